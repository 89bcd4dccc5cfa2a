package com.ucweb.union.ads;

import static org.junit.Assert.*;

import com.ucweb.union.ads.common.holder.AdsGlobals;
import com.ucweb.union.ads.mediation.MediationParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Stops and forgets this test's server; the SDK's own state is cleared by the next test's
     * serve, not here.
     */
    @After
    public void stop() {
        SdkHost.stop();
    }

    @Test
    public void startRunsToReadyAndStartsQueuedLoads() throws Exception {
        StandInServer server = SdkHost.serve(null);
        SdkHost.setDebug(true);
        UnionAdsSdk.start(SdkHost.app(), "ninja24jumper");
        InterstitialAd ad = new InterstitialAd(SdkHost.app());
        Heard heard = new Heard();
        ad.setAdListener(heard);
        ad.loadAd(SdkHost.placement("ninja_interstitial"));
        // Checked right after start returns, so the start runs asynchronously, and the
        // interstitial load issued before it finishes must still report loaded once the started
        // state is reached.
        assertFalse(SdkHost.started());
        SdkHost.await(SdkHost::started);
        // The values at 100 to 102 are those the shipped data file gives for ninja24jumper; key 3
        // only has to be set.
        assertEquals("allow_list", AdsGlobals.prefs.store.get(100, null));
        assertEquals("key_value", AdsGlobals.prefs.store.get(101, null));
        assertEquals(new HashSet<>(Arrays.asList("ninja_interstitial", "ninja_banner", "ninja_native")),
                AdsGlobals.prefs.store.get(102, null));
        assertNotNull(AdsGlobals.prefs.store.get(3, null));
        SdkHost.await(() -> heard.has("loaded"));
        //the debug build's page-view record reaches the app log collector
        SdkHost.await(() -> server.received("/collect").stream().anyMatch(l -> l.startsWith("lt=pv")));
    }

    @Test
    public void secondStartWithAnotherAppChangesNothing() throws Exception {
        SdkHost.started(null);
        // The SDK is already started for ninja24jumper; starting again under another app id must
        // leave that start in place.
        UnionAdsSdk.start(SdkHost.app(), "some_other_app");
        InterstitialAd ad = new InterstitialAd(SdkHost.app());
        Heard heard = new Heard();
        ad.setAdListener(heard);
        ad.loadAd(SdkHost.placement("ninja_interstitial"));
        // Waits on the listener's ended(0), then requires the recorded events to be exactly the
        // one loaded.
        SdkHost.await(() -> heard.ended(0));
        assertEquals(Collections.singletonList("loaded"), heard.events);
    }

    @Test
    public void unreachableOrRefusingServerStillCompletes() throws Exception {
        SdkHost.serve(null);
        // The app id is not in the served data, yet start still ends started, with nothing stored
        // at 100.
        UnionAdsSdk.start(SdkHost.app(), "unknown_app");
        SdkHost.await(SdkHost::started);
        assertNull(AdsGlobals.prefs.store.get(100, null));
        // serve resets the SDK and points it at a new server, and stop then closes that server, so
        // the second start reaches nothing and must still complete.
        SdkHost.serve(null);
        SdkHost.stop();
        UnionAdsSdk.start(SdkHost.app(), "ninja24jumper");
        SdkHost.await(SdkHost::started);
        assertNull(AdsGlobals.prefs.store.get(100, null));
    }

    @Test
    public void payloadThatDoesNotDecryptCompletesWithoutConfig() throws Exception {
        // Made first only to lend its public key; it is stopped before start, and union.config.key
        // is set after serve.
        StandInServer other = new StandInServer(StandInServer.defaultData(), 0);
        SdkHost.serve(null);
        System.setProperty("union.config.key", other.publicKey());
        other.stop();
        UnionAdsSdk.start(SdkHost.app(), "ninja24jumper");
        SdkHost.await(SdkHost::started);
        // Exactly one config fetch reaches the serving server, and with the other server's key
        // nothing is stored at 100.
        assertEquals(1, SdkHost.server.received("/usetting/v1/fetch_config").size());
        assertNull(AdsGlobals.prefs.store.get(100, null));
    }

    @Test
    public void freshAppDataIsNotFetchedAgain() throws Exception {
        StandInServer server = SdkHost.serve(null);
        UnionAdsSdk.start(SdkHost.app(), "ninja24jumper");
        SdkHost.await(SdkHost::started);
        //a second start with the settings kept: nothing is sent, the stored payload is decoded
        AdsGlobals.prefs.store.map.clear();
        // Only the prefs map, the loader's bus registration and its listeners are cleared, unlike
        // SdkHost.reset, so what ServiceLocator keeps survives into the second start.
        com.ucweb.union.ads.init.InitStateMachine loader = com.ucweb.union.ads.core.AdController.getInstance().sdkLoader;
        loader.eventBus.unregister(loader);
        loader.listeners.clear();
        UnionAdsSdk.start(SdkHost.app(), "ninja24jumper");
        SdkHost.await(SdkHost::started);
        // Still one fetch across both starts, yet 100 holds the same value, so it came from what
        // was kept.
        assertEquals(1, server.received("/usetting/v1/fetch_config").size());
        assertEquals("allow_list", AdsGlobals.prefs.store.get(100, null));
    }

    @Test
    public void releaseBuildRegistersOnlyItsOneCache() throws Exception {
        StandInServer server = SdkHost.serve(null);
        // Without the debuggable flag, unlike the first test, which expects a page-view record at
        // /collect.
        SdkHost.setDebug(false);
        UnionAdsSdk.start(SdkHost.app(), "ninja24jumper");
        SdkHost.await(SdkHost::started);
        AdEnvironment.send("PVBusinessUnion", new MediationParams());
        AdEnvironment.send("EVCoreProductMediation", new MediationParams("a", "b"));
        // Six tracked events with values 0 to 5, after one page-view and one mediation event.
        for (int i = 0; i < 6; i++) {
            AdEnvironment.trackEvent("probe", "p", "a", i);
        }
        // At least two client.log requests must arrive, the first carrying the probe action, while
        // /collect must receive none.
        SdkHost.await(() -> server.received("/log/client.log").size() >= 2);
        assertTrue(server.received("/log/client.log").get(0).contains("ev_ac=probe"));
        assertEquals(Collections.emptyList(), server.received("/collect"));
    }
}
