/*
 * Resolves the placement id an AdRequestTask needs before it loads ads, as a state machine resumed
 * by LoadEvent and TaskResultEvent. It either takes the placement given in the request params or,
 * in key-value mode, sends the key-value map as a KvSettingRequest and reads the matching
 * placement from KvMediationStore. In both cases it then enqueues a MediationSettingRequest for
 * that placement. It finishes by unregistering and calling the host's start() on success, or
 * addLog() with its notes on failure.
 */
package com.ucweb.union.ads.mediation.task;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.queue.TaskResultEvent;
import com.ucweb.union.ads.usetting.KvSettingRequest;
import com.ucweb.union.ads.usetting.MediationSettingRequest;
import com.ucweb.union.ads.mediation.config.model.KvMediationStore;
import com.ucweb.union.base.event.model.LoadEvent;
import com.ucweb.union.base.param.ParamMap;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.base.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public final class ParamsTask {
    final RequestHost host;
    private String log = "";
    /**
     * Mode 10 uses the given placement, 11 derives it from the key-values, and 12 means neither
     * route fits.
     */
    private int mode;
    /**
     * Holds the key-value values joined by AdEnvironment, and serves as the lookup key into
     * KvMediationStore once the setting request returns.
     */
    private String requestBody;
    private Map paramMap;
    private int state;

    public ParamsTask(RequestHost requestHost) {
        this.host = requestHost;
    }

    // Resolves the request parameters step by step until one waits for an event (result 1) or no state is left
    private int runStateMachine(int result) {
        do {
            int current = this.state;
            this.state = 0;
            switch (current) {
                case 1:
                    this.state = 2;
                    result = 0;
                    break;
                case 2: {
                    ParamMap params = this.host.getParams();
                    String placementId = this.host.getPlacementId();
                    // Unless param 104 is true, a caller-supplied placement id is dropped, which
                    // leaves only the key-value route.
                    if (!(Boolean) ParamMap.read(params, 104, false)) {
                        params.map.remove(101);
                    }
                    boolean hasPlacement = ParamMap.has(params, 101);
                    boolean hasKeyValues = ParamMap.has(params, 103);
                    int afterTaskMode;
                    // Example: host placement setting "key_value" with key 103 set and 101 absent
                    // gives mode 11. Otherwise a present 101 gives mode 10 and an absent one gives
                    // 12, even under "key_value".
                    switch (placementId) {
                        case "key_value":
                            if (!hasPlacement && hasKeyValues) {
                                afterTaskMode = 11;
                                break;
                            }
                            // falls through
                        default:
                            afterTaskMode = hasPlacement ? 10 : 12;
                            break;
                    }
                    this.mode = afterTaskMode;
                    int nextState;
                    switch (this.mode) {
                        case 12:
                            this.log += "[mismatch request mode]";
                            result = -1;
                            nextState = 9;
                            break;
                        default:
                            nextState = 3;
                            result = 0;
                            break;
                    }
                    this.state = nextState;
                    break;
                }
                case 3: {
                    boolean valid;
                    switch (this.mode) {
                        case 10:
                            // Mode 10 also requires the placement string to be non-empty, not just
                            // present.
                            valid = !StringUtils.isEmpty((String) this.host.getParams().get(101, null));
                            break;
                        case 11:
                            this.paramMap = (Map) this.host.getParams().get(103, null);
                            // A missing key-value map and an empty one are both rejected.
                            valid = this.paramMap != null && !this.paramMap.isEmpty();
                            if (valid) {
                                Map map = this.paramMap;
                                this.requestBody = AdEnvironment.joinValues(new ArrayList(map.values()));
                            }
                            break;
                        default:
                            valid = false;
                            break;
                    }
                    if (!valid) {
                        this.log += "[invalid request params]";
                    }
                    this.state = valid ? 4 : 9;
                    result = valid ? 0 : -1;
                    break;
                }
                case 4: {
                    int nextState;
                    // Key-value mode first asks for its placement (state 5), while direct mode
                    // goes straight to the mediation request (state 7).
                    switch (this.mode) {
                        case 11:
                            nextState = 5;
                            break;
                        default:
                            nextState = 7;
                            break;
                    }
                    this.state = nextState;
                    result = 0;
                    break;
                }
                case 5:
                    // State 6 is set before enqueueing, so the TaskResultEvent, whenever it
                    // arrives, resumes at the lookup step.
                    this.state = 6;
                    this.host.getTaskQueue().enqueue(new KvSettingRequest(this.host.getRequestId(), this.host.getAppId(), this.requestBody, this.paramMap));
                    result = 1;
                    break;
                case 6: {
                    int nextState;
                    switch (result) {
                        case 0: {
                            // A failed lookup leaves "" in key 101, which state 7 then treats as a
                            // failure without adding a log note.
                            String placementId = ServiceLocator.get(KvMediationStore.class).getString(this.requestBody, "");
                            this.host.getParams().put(101, placementId);
                            nextState = 7;
                            break;
                        }
                        default:
                            nextState = 9;
                            break;
                    }
                    this.state = nextState;
                    break;
                }
                case 7: {
                    // State 8 is set up front, so both the empty-placement failure and a later
                    // TaskResultEvent pass through it to state 9.
                    this.state = 8;
                    String placementId = (String) this.host.getParams().get(101, null);
                    if (StringUtils.isEmpty(placementId)) {
                        result = -1;
                        break;
                    }
                    this.host.getTaskQueue().enqueue(new MediationSettingRequest(this.host.getRequestId(), this.host.getAppId(), placementId));
                    result = 1;
                    break;
                }
                case 8:
                    // Passes the current result on unchanged: -1 from state 7, or the 0 or -1 from
                    // the TaskResultEvent.
                    this.state = 9;
                    break;
                case 9:
                    // Unregistering before the handoff keeps later events with the same request id
                    // from driving this finished task.
                    this.host.getBus().unregister(this);
                    switch (result) {
                        case 0:
                            this.host.start();
                            // The state is 0 here, so continue ends the loop, and the host's own
                            // machine has already run inside start().
                            continue;
                        default:
                            this.host.addLog(this.log);
                            continue;
                    }
                default:
                    break;
            }
        } while (result != 1 && this.state != 0);
        return result;
    }

    public final void onEventMainThread(LoadEvent loadEvent) {
        if (loadEvent.isFor(this)) {
            this.state = loadEvent.state;
            runStateMachine(loadEvent.result);
        }
    }

    public final void onEventMainThread(TaskResultEvent resultEvent) {
        if (resultEvent.id.equals(this.host.getRequestId())) {
            // Queue results are matched by request id only. Code 1000 becomes 0 and any other code
            // becomes -1, and the run resumes at the state stored before waiting (6 or 8).
            runStateMachine(resultEvent.code == 1000 ? 0 : -1);
        }
    }
}
