/*
 * Drives SDK start-up as an integer state machine: 1 leads to 2 (init every listener with the
 * context), then 3 (start every listener), 4 (advertising ID lookup off-thread), 5 (queue the
 * app-data settings request), 6 (branch on its result), 7 (config fetch off-thread), 8 (store
 * config values), 9 and finally 10 (mark done and call the callback). Each async step returns 1 to
 * leave the loop. Later, one of the onEventMainThread handlers sets the next state and passes in a
 * result code. The context and the listeners must be filled in before a LoadEvent reaches state 1
 * or 2.
 */
package com.ucweb.union.ads.init;

import android.content.Context;

import com.ucweb.union.ads.common.holder.AdsGlobals;
import com.ucweb.union.ads.common.queue.TaskResultEvent;
import com.ucweb.union.ads.common.queue.TaskQueue;
import com.ucweb.union.ads.usetting.AppDataSettingRequest;
import com.ucweb.union.ads.mediation.config.fetch.ConfigFetcher;
import com.ucweb.union.ads.mediation.config.fetch.FetchResult;
import com.ucweb.union.ads.mediation.config.model.AppDataStore;
import com.ucweb.union.base.event.EventBus;
import com.ucweb.union.base.event.model.LoadEvent;
import com.ucweb.union.base.init.Initializer;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.base.thread.ThreadPools;

import java.util.ArrayList;
import java.util.List;

public final class InitStateMachine
  extends AdsGlobals
{
  private final InitCallback callback;
  public Context context;
  public final EventBus eventBus;
  public final List<Initializer> listeners;
  private final TaskQueue queue;
  /**
   * Next state to run; runStateMachine sets it to 0 before each step, so the loop continues only
   * when a step assigns a successor.
   */
  private int state;
  /**
   * Used in state 4; its run posts a LoadEvent for state 5 back to this machine.
   */
  private final Runnable stateRunnable = new IdLoadRunnable(this);
  /**
   * Fetch started in state 7; read in state 8, then set back to null.
   */
  private ConfigFetcher task;
  
  public InitStateMachine(InitCallback callback, EventBus eventBus, TaskQueue queue)
  {
    this.callback = callback;
    this.eventBus = eventBus;
    this.queue = queue;
    this.listeners = new ArrayList<>();
  }
  
  // Runs states until one waits for an async result (1) or no next state is set.
  private int runStateMachine(int result)
  {
    do
    {
      int current = this.state;
      // Because of this reset, unknown states and state 10 end the loop: nothing assigns them a
      // successor.
      this.state = 0;
      switch (current)
      {
      default: 
        break;
      case 2: 
        // Every listener gets init before any listener gets start, since state 3 only runs after
        // this loop has finished.
        for (Initializer listener : this.listeners) {
          listener.init(this.context);
        }
        this.state = 3;
        result = 0;
        break;
      case 3: 
        for (Initializer listener : this.listeners) {
          listener.start();
        }
        this.state = 4;
        result = 0;
        break;
      case 1: 
        this.state = 2;
        result = 0;
        break;
      case 4: 
        // Returning 1 leaves the loop so the caller's thread is not held during the lookup.
        ThreadPools.get().execute(this.stateRunnable);
        result = 1;
        break;
      case 5: 
        // The queue answers with a TaskResultEvent whose id matches this key, and that handler
        // re-enters at state 6.
        this.queue.enqueue(new AppDataSettingRequest(prefs.getString()));
        result = 1;
        break;
      case 6: 
        // This result comes from the TaskResultEvent handler: 0 (server code 1000) goes on to the
        // config fetch at 7, and any other value skips straight to completion at 10.
        switch (result)
        {
        default: 
          this.state = 10;
          break;
        case 0: 
          this.state = 7;
          break;
        }
        break;
      case 7: 
        this.task = new ConfigFetcher(this.eventBus, prefs.getString(), ServiceLocator.get(AppDataStore.class));
        // The FetchResult handler below resumes the machine at state 8.
        ThreadPools.get().execute(this.task);
        result = 1;
        break;
      case 8: 
        switch (result)
        {
        default: 
          this.state = 10;
          break;
        case 0: 
          // On success, keys 100 and 101 get two config fields, or null when no config was parsed,
          // and key 102 gets the placement IDs.
          prefs.put(100, this.task.config == null ? null : this.task.config.optString("placement_id_verify_mode"));
          prefs.put(101, this.task.config == null ? null : this.task.config.optString("ad_request_mode"));
          prefs.put(102, this.task.getPlacementIds());
          this.state = 9;
          break;
        }
        // Cleared on both branches so the finished fetch is not kept.
        this.task = null;
        break;
      case 9: 
        this.state = 10;
        result = 0;
        break;
      case 10: 
        // After this step the state stays 0, so the loop ends and returns the last result, for
        // example -1 when state 6 failed.
        prefs.store.put(2, true);
        this.callback.onComplete();
      }
    } while ((result != 1) && (this.state != 0));
    return result;
  }
  
  public final void onEventMainThread(LoadEvent loadEvent)
  {
    // Handles only events addressed to this machine; the event's state and result seed the loop,
    // as IdLoadRunnable does with 5 and 0.
    if (loadEvent.isFor(this))
    {
      this.state = loadEvent.state;
      runStateMachine(loadEvent.result);
    }
  }
  
  public final void onEventMainThread(TaskResultEvent resultEvent)
  {
    // Matches the id against the same prefs value that state 5 passed to AppDataSettingRequest,
    // which uses it as its queue id; code 1000 becomes 0 and any other code becomes -1.
    if (resultEvent.id.equals(prefs.getString()))
    {
      this.state = 6;
      runStateMachine(resultEvent.code == 1000 ? 0 : -1);
    }
  }
  
  public final void onEventMainThread(FetchResult fetchResult)
  {
    // Any FetchResult on the bus resumes the machine at state 8; success maps to 0 and failure to
    // -1.
    this.state = 8;
    runStateMachine(fetchResult.success ? 0 : -1);
  }
}
