package com.ucweb.union.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.ucweb.union.ads.common.holder.AdsGlobals;
import com.ucweb.union.ads.core.AdController;
import com.ucweb.union.ads.init.InitStateMachine;
import com.ucweb.union.base.param.ParamMap;
import com.ucweb.union.base.service.ServiceLocator;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stub.server.StandInServer;

/**
 * Test side of the SDK: a stand-in server the SDK is pointed at, a clean SDK between tests (its
 * singletons outlive a test in Robolectric's sandbox), and waiting for its asynchronous steps.
 */
public final class SdkHost {
    static StandInServer server;

    /** A fresh server on data (null: the shipped data file), the SDK pointed at it and reset. */
    public static StandInServer serve(JSONObject data) throws Exception {
        stop();
        server = new StandInServer(data != null ? data : StandInServer.defaultData(), 0);
        server.configureSdk();
        reset();
        return server;
    }

    /**
     * The shipped data with placements (JSON: placement id to its mediation entries, whose state,
     * app id, mode and refresh interval default to 1, the app, 1 and 0) allowed for the app.
     */
    static JSONObject data(String placements) throws Exception {
        JSONObject data = StandInServer.defaultData();
        JSONObject given = new JSONObject(placements.replace('\'', '"'));
        org.json.JSONArray ids = data.getJSONObject("apps").getJSONObject("ninja24jumper").getJSONArray("placement_ids");
        for (java.util.Iterator<String> it = given.keys(); it.hasNext(); ) {
            String id = it.next();
            org.json.JSONArray entries = given.getJSONArray(id);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject e = entries.getJSONObject(i);
                for (String[] d : new String[][]{{"state", "1"}, {"mode", "1"}, {"refresh_interval", "0"}}) {
                    e.put(d[0], e.optInt(d[0], Integer.parseInt(d[1])));
                }
                e.put("app_id", e.optString("app_id", "ninja24jumper"));
            }
            data.getJSONObject("placements").put(id, new JSONObject().put("advertisers", entries));
            ids.put(id);
        }
        return data;
    }

    /** A started SDK on data. */
    static StandInServer started(JSONObject data) throws Exception {
        StandInServer s = serve(data);
        UnionAdsSdk.start(app(), "ninja24jumper");
        await(SdkHost::started);
        return s;
    }

    /** A load request for the placement id (101), used as given (104). */
    static ParamMap placement(String id) {
        ParamMap request = new ParamMap();
        request.put(101, id);
        request.put(104, true);
        return request;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setDebug(boolean debug) {
        ApplicationInfo info = app().getApplicationInfo();
        info.flags = debug ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /** Forgets the last start, the stored settings and the log caches. */
    static void reset() throws Exception {
        AdEnvironment.context = app();
        InitStateMachine loader = AdController.getInstance().sdkLoader;
        if (loader.eventBus.isRegistered(loader)) {
            loader.eventBus.unregister(loader);
        }
        loader.listeners.clear();
        AdsGlobals.prefs.store.map.clear();
        //the controllers go back to not started
        Field state = com.ucweb.union.ads.mediation.controller.AdController.class.getDeclaredField("state");
        state.setAccessible(true);
        AdController c = AdController.getInstance();
        for (Object controller : new Object[]{c.bannerHandler, c.interstitialHandler, c.nativeHandler}) {
            state.setInt(controller, 0);
            //with no ads of earlier tests waiting to load
            for (String name : new String[]{"adRefs", "loadingAds", "loadedAds"}) {
                Field ads = com.ucweb.union.ads.mediation.controller.AdController.class.getDeclaredField(name);
                ads.setAccessible(true);
                ((java.util.Map) ads.get(controller)).clear();
            }
        }
        //and the settings queue forgets a request that an earlier test left waiting
        Field queueField = AdController.class.getDeclaredField("taskQueue");
        queueField.setAccessible(true);
        com.ucweb.union.ads.common.queue.TaskQueue queue = (com.ucweb.union.ads.common.queue.TaskQueue) queueField.get(c);
        Field tasks = queue.getClass().getDeclaredField("tasks");
        tasks.setAccessible(true);
        ((java.util.Queue) tasks.get(queue)).clear();
        if (loader.eventBus.isRegistered(queue)) {
            loader.eventBus.unregister(queue);
        }
        //the last test's network calls end first
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) com.ucweb.union.base.thread.ThreadPools.get();
        for (int i = 0; i < 200 && pool.getActiveCount() > 0; i++) {
            Thread.sleep(10);
        }
        //the bus's main thread poster forgets the last test's events, and its delivery message
        //that Robolectric dropped with that test's looper queue
        Field bus = com.ucweb.union.base.event.EventBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        Field poster = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        Object mainPoster = poster.get(bus.get(loader.eventBus));
        Field active = mainPoster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.setBoolean(mainPoster, false);
        Field pending = mainPoster.getClass().getDeclaredField("queue");
        pending.setAccessible(true);
        Object queued = pending.get(mainPoster);
        for (String end : new String[]{"head", "tail"}) {
            Field f = queued.getClass().getDeclaredField(end);
            f.setAccessible(true);
            f.set(queued, null);
        }
        //stores and caches are made again for this test's app
        Field instances = ServiceLocator.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((java.util.Map) instances.get(null)).clear();
    }

    public static boolean started() {
        return Boolean.TRUE.equals(AdsGlobals.prefs.store.get(2, false));
    }

    /** Runs the main looper until condition holds, failing after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
