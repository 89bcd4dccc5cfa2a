/*
 * Drives one ad request as a state machine. A ParamsTask first resolves the parameters, then the
 * placement is checked against the host's allow policy, and the placement's mediation queue is
 * tried one advertiser at a time until an adapter loads. Each entry point (start, addLog, the two
 * event handlers and TimeoutRunnable) sets the state field and calls runStateMachine with a
 * result: 0 go on or success, 1 wait, 2 soft miss, -1 hard failure. The task gets LoadEvent and
 * AdEvent through the host's bus, and it unregisters itself once it reports through reportLoaded
 * or reportError.
 */
package com.ucweb.union.ads.mediation.task;

import android.content.Context;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.common.queue.TaskQueue;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.BaseAdProvider;
import com.ucweb.union.ads.mediation.factory.AdapterFactory;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.ads.mediation.config.model.MediationStore;
import com.ucweb.union.base.event.EventBus;
import com.ucweb.union.base.event.model.LoadEvent;
import com.ucweb.union.base.param.ParamMap;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.base.executor.BackgroundExecutor;
import com.ucweb.union.base.util.StringUtils;

import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AdRequestTask implements RequestHost {
    /**
     * Each adapter gets 60 seconds after load() before TimeoutRunnable forces the timeout state.
     */
    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);
    public final AdTaskHost host;
    final String requestId;
    private ParamsTask paramsTask;
    private final ParamMap params;
    private final Context context;
    /**
     * Holds the next step to run, with 0 meaning idle; it is package-private so TimeoutRunnable
     * can set it to 7.
     */
    int state;
    AdConfig mediation;
    private BaseAdProvider adapter;
    /**
     * Holds the placement's mediation configs, polled front first; each skipped or failed entry
     * hands over to the next one.
     */
    private Queue mediations;
    /**
     * Collects bracketed notes that end up in reportError; some checks replace it instead of
     * appending to it.
     */
    private String log = "";
    private String placementId;
    private final Runnable timeoutTask = new TimeoutRunnable(this);

    public AdRequestTask(AdTaskHost adTaskHost, String requestId, ParamMap paramMap, Context context) {
        this.host = adTaskHost;
        this.requestId = requestId;
        this.params = paramMap;
        this.context = context;
    }

    public final boolean isBusRegistered() {
        return this.host.getBus().isRegistered(this);
    }

    @Override
    public final String getRequestId() {
        return this.requestId;
    }

    @Override
    public final String getAppId() {
        return this.host.getAppId();
    }

    @Override
    public final EventBus getBus() {
        return this.host.getBus();
    }

    @Override
    public final TaskQueue getTaskQueue() {
        return this.host.getTaskQueue();
    }

    @Override
    public final ParamMap getParams() {
        return this.params;
    }

    @Override
    public final String getPlacementId() {
        return (String) this.host.getParam(101, "placement_id");
    }

    @Override
    public final void start() {
        // Called by ParamsTask once the parameters are resolved; state 3 with result 0 moves on to
        // the placement check.
        this.state = 3;
        runStateMachine(0);
    }

    @Override
    public final void addLog(String message) {
        // Failure path from ParamsTask: state 3 with result -1 adds a part-error mark and reports
        // error 1002. Example: a mismatch gives the log "[mismatch request mode][task part
        // error(-1)]".
        this.state = 3;
        this.log += message;
        runStateMachine(-1);
    }

    // Runs the request steps until one waits for an event (result 1) or no state is left
    int runStateMachine(int result) {
        do {
            int current = this.state;
            // Because the state is cleared first, any step that sets no new state leaves the loop
            // idle, and the machine then waits for an event or the timeout.
            this.state = 0;
            switch (current) {
                case 1:
                    // Stores the host's extra parameter under key 105 before ParamsTask runs; the
                    // native union adapter later reads it from there.
                    this.params.put(105, this.host.getExtraParam());
                    this.paramsTask = new ParamsTask(this);
                    this.state = 2;
                    result = 0;
                    break;
                case 2: {
                    ParamsTask paramsTask = this.paramsTask;
                    EventBus bus = paramsTask.host.getBus();
                    // The registration check keeps a repeated run of state 2 from registering
                    // ParamsTask twice or posting a second start event.
                    if (!bus.isRegistered(paramsTask)) {
                        bus.register(paramsTask);
                        bus.post(new LoadEvent(paramsTask, 1, 0));
                    }
                    // Result 1 stops the loop, and ParamsTask later resumes this task through
                    // start() or addLog().
                    result = 1;
                    break;
                }
                case 3:
                    switch (result) {
                        case 0:
                            this.state = 4;
                            // In a do-while, continue jumps to the loop test, so state 4 runs in
                            // the same call.
                            continue;
                        default:
                            this.log += "[task part error(" + result + ")]";
                            this.state = 9;
                            continue;
                    }
                case 4:
                    this.placementId = (String) ParamMap.read(this.params, 101, null);
                    if (StringUtils.isEmpty(this.placementId)) {
                        // This assigns rather than appends, so any earlier log text is dropped.
                        this.log = "[invalid placement]";
                        this.state = 9;
                        result = -1;
                        break;
                    } else {
                        int nextState;
                        // Host setting 100 selects the placement policy and defaults to
                        // "deny_all", so a host without it rejects every request; any value other
                        // than the two allow strings also denies.
                        switch ((String) this.host.getParam(100, "deny_all")) {
                            case "allow_all":
                                nextState = 5;
                                result = 0;
                                break;
                            case "allow_list":
                                String placement = this.placementId;
                                // Host setting 102 is a Set of allowed placement ids, separate
                                // from request param 102, and a null set is logged as an empty
                                // list. Example: with the set {"p1"}, placement "p2" ends with
                                // "[disallow placement]".
                                Set set = (Set) this.host.getParam(102, null);
                                if (set != null) {
                                    if (set.contains(placement)) {
                                        nextState = 5;
                                        result = 0;
                                        break;
                                    } else {
                                        this.log = "[disallow placement]";
                                        result = -1;
                                        nextState = 9;
                                        break;
                                    }
                                }
                                this.log = "[empty placement list]";
                                result = -1;
                                nextState = 9;
                                break;
                            default:
                                this.log = "[deny all]";
                                result = -1;
                                nextState = 9;
                                break;
                        }
                        this.state = nextState;
                        break;
                    }
                case 5: {
                    // Param 103, the key-value map, is also sent along with the stats and tracking
                    // events.
                    AdEnvironment.stat("ad_request", this.placementId, (Map) this.params.get(103, null));
                    this.mediations = ServiceLocator.get(MediationStore.class).parseItems(this.placementId);
                    int nextState;
                    if (this.mediations == null || this.mediations.isEmpty()) {
                        this.log = "[empty mediation]";
                        result = -1;
                        nextState = 9;
                    } else {
                        nextState = 6;
                        result = 0;
                    }
                    this.state = nextState;
                    break;
                }
                case 6:
                    this.mediation = (AdConfig) this.mediations.poll();
                    // Only a config state of 1 counts as enabled; a disabled entry is a soft miss
                    // with result 2, so the next mediation is tried.
                    if (this.mediation.getInt("state") != 1) {
                        this.state = 8;
                        this.log += "[" + this.mediation.getString("advertiser") + "/disable]";
                        result = 2;
                        break;
                    } else {
                        AdapterFactory adapterFactory = this.host.getAdapterFactory();
                        String id = this.requestId;
                        AdConfig adConfig = this.mediation;
                        ParamMap paramMap = this.params;
                        BaseAdProvider baseAdProvider = null;
                        // An advertiser string that matches none of these cases leaves the adapter
                        // null, and it is then handled like a factory that lacks that advertiser.
                        switch (adConfig.getString("advertiser")) {
                            case "adcolony":
                                baseAdProvider = adapterFactory.createAdColonyAdapter(id, adConfig);
                                break;
                            case "admob":
                                baseAdProvider = adapterFactory.createAdmobAdapter(id, adConfig, paramMap);
                                break;
                            case "facebook":
                                baseAdProvider = adapterFactory.createFacebookAdapter(id, adConfig, paramMap);
                                break;
                            case "union":
                                baseAdProvider = adapterFactory.createUnionAdapter(id, adConfig, paramMap);
                                break;
                            case "unity":
                                baseAdProvider = adapterFactory.createUnityAdapter(id, adConfig);
                                break;
                            case "vungle":
                                baseAdProvider = adapterFactory.createVungleAdapter(id, adConfig);
                                break;
                        }
                        if (baseAdProvider != null) {
                            baseAdProvider.eventBus = this.host.getBus();
                            baseAdProvider.context = this.context;
                        }
                        this.adapter = baseAdProvider;
                        if (this.adapter == null) {
                            this.state = 8;
                            this.log += "[" + this.mediation.getString("advertiser") + "/missing adapter]";
                            result = 2;
                            break;
                        } else {
                            AdEnvironment.log("AdRequestTask", "Ad[%s] start to load ad[%s](%s/%s)",
                                    new Object[]{this.requestId, this.mediation.getString("advertiser"), this.mediation.getString("app_id"), this.mediation.getString("placement_id")});
                            // The timeout is scheduled before load(), so state 8 cancels it even
                            // when the adapter answers inside load().
                            BackgroundExecutor.postDelayed(this.timeoutTask, TIMEOUT_MS);
                            AdEnvironment.trackEvent("ad_send", this.placementId, this.adapter.getAdvertiser(), (Map) this.params.get(103, null));
                            this.adapter.load();
                            // The state is already 0 while the adapter loads, so the loop stops
                            // until an AdEvent sets state 8 or the timeout sets state 7.
                            result = 1;
                            break;
                        }
                    }
                case 7:
                    this.log += "[" + this.mediation.getString("advertiser") + "/Timeout]";
                    // The timed-out adapter is released, and the timeout counts as a soft miss
                    // (result 2), the same as a disabled entry.
                    this.adapter = null;
                    this.state = 8;
                    result = 2;
                    break;
                case 8: {
                    int nextState;
                    // Result 0 ends in success. Any other result moves to the next mediation if
                    // one is queued, resetting result to 0 so it runs; otherwise it goes to state
                    // 9 keeping the last result. Example: an adapter error (-1) with an empty
                    // queue reports 1002.
                    switch (result) {
                        case 0:
                            nextState = 9;
                            break;
                        default:
                            boolean hasMore = !this.mediations.isEmpty();
                            if (hasMore) {
                                nextState = 6;
                            } else {
                                nextState = 9;
                            }
                            if (hasMore) {
                                result = 0;
                            }
                            break;
                    }
                    // The timeout is cancelled on every pass through state 8, whether that pass
                    // came from an AdEvent, a skip or the timeout itself.
                    BackgroundExecutor.cancel(this.timeoutTask);
                    this.state = nextState;
                    break;
                }
                case 9:
                    switch (result) {
                        case 0:
                            this.host.reportLoaded(this.requestId, this.adapter);
                            break;
                        default:
                            // Error 1001 is reported only when the last attempt was a soft miss
                            // (result 2); any -1 gives 1002. Example: the first entry is disabled
                            // and the second fails with a non-1001 error, so 1002 is reported.
                            this.host.reportError(this.requestId, result == 2 ? 1001 : 1002, this.log);
                            break;
                    }
                    // Unregistering after the report stops later events from reaching this
                    // finished task.
                    this.host.getBus().unregister(this);
                    break;
                default:
                    break;
            }
        } while (result != 1 && this.state != 0);
        return result;
    }

    public void onEventMainThread(LoadEvent loadEvent) {
        // The event's state and result are copied in, so a LoadEvent can start the machine at any
        // state, such as 1.
        if (loadEvent.isFor(this)) {
            this.state = loadEvent.state;
            runStateMachine(loadEvent.result);
        }
    }

    public void onEventMainThread(AdEvent adEvent) {
        // Result starts at -1, so an error event without an AdError, or an unknown event code,
        // counts as a hard failure.
        int result = -1;
        // Events from other requests, or from an adapter other than the current one, are ignored.
        if (adEvent.requestId.equals(this.requestId) && adEvent.isFrom(this.adapter)) {
            switch (adEvent.code) {
                case 1000:
                    AdError adError = adEvent.error;
                    if (adError != null) {
                        this.log += "[" + this.mediation.getString("advertiser") + "/" + adError.getCode() + ":" + adError.getMessage() + "]";
                        // Only adapter error code 1001 becomes a soft miss (2); every other error
                        // code stays -1.
                        if (adError.getCode() == 1001) {
                            result = 2;
                        }
                    }
                    break;
                case 1001:
                    result = 0;
                    break;
                default:
                    break;
            }
            // Every matched event, success or failure, passes through state 8, so the timeout is
            // cancelled and the next mediation can be tried.
            this.state = 8;
            runStateMachine(result);
        }
    }
}
