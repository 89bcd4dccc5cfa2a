/*
 * Loads InterstitialAd, BannerAd and NativeAd through mediation against the server started by
 * SdkHost, with placement data given as JSON, and checks the listener callbacks, the activities
 * opened and the reports the server receives. load() attaches the shared Heard listener and waits
 * until a load or an error shows up among the events recorded after the call. opened() takes the
 * next intent the app started. The cases cover each advertiser, fallthrough across entries,
 * timeouts, placement policy, and errors raised before start, without a network, or with empty
 * mediation. The @After hook stops the server after every test.
 */
package com.ucweb.union.ads;

import static org.junit.Assert.*;
import static com.ucweb.union.ads.SdkHost.placement;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ucweb.union.ads.common.holder.AdsGlobals;
import com.ucweb.union.base.param.ParamMap;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty event list.
     */
    final Heard heard = new Heard();

    @After
    public void stop() {
        SdkHost.stop();
    }

    /**
     * Takes alternating keys and values, so keyValues("screen", "game_over") gives a single entry;
     * an odd count reads past the end of the array and throws.
     */
    static ParamMap keyValues(String... kv) {
        Map<String, String> kvs = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            kvs.put(kv[i], kv[i + 1]);
        }
        ParamMap request = new ParamMap();
        request.put(103, kvs);
        return request;
    }

    <T extends BaseAd> T load(T ad, ParamMap request) throws InterruptedException {
        // Records the count before loading, so ended() looks only at this load's events and not at
        // events already on the shared listener.
        int from = heard.events.size();
        ad.setAdListener(heard);
        ad.loadAd(request);
        SdkHost.await(() -> heard.ended(from));
        return ad;
    }

    /**
     * Gives the data URI of the next started intent, such as a market link, or else its component
     * class name, or null when none is pending. Each call consumes one intent, so a second call
     * sees the next one.
     */
    String opened() {
        Intent i = shadowOf(SdkHost.app()).getNextStartedActivity();
        return i == null ? null : i.getData() != null ? i.getData().toString() : i.getComponent().getClassName();
    }

    @Test
    public void interstitialByPlacementAndByKeyValuesShowsThroughActivity() throws Exception {
        StandInServer server = SdkHost.started(null);
        load(new InterstitialAd(SdkHost.app()), keyValues("screen", "game_over"));
        assertEquals(Arrays.asList("loaded"), heard.events);
        // The key-value request is expected to cause exactly one fetch_pid call.
        assertEquals(1, server.received("/usetting/v1/fetch_pid").size());
        InterstitialAd ad = load(new InterstitialAd(SdkHost.app()), placement("ninja_interstitial"));
        // Robolectric only records the intent that showAd starts, so the test builds
        // InterstitialActivity from that intent and runs it through setup to get the showed
        // callback.
        ad.showAd();
        Intent shown = shadowOf(SdkHost.app()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.ucweb.union.ads.union.InterstitialActivity> activity =
                Robolectric.buildActivity(com.ucweb.union.ads.union.InterstitialActivity.class, shown).setup();
        SdkHost.await(() -> heard.has("showed"));
        // Clicks the last child of the content root, which should open the featured app's market
        // link and fire clicked.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.get().findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals("market://details?id=com.solnelio.hututu.ninjafeatured", opened());
        // Destroying the activity is what produces the closed callback.
        activity.pause().stop().destroy();
        SdkHost.await(() -> heard.has("closed"));
        // Both ads report loaded, and the shown ad then adds showed, clicked and closed.
        assertEquals(Arrays.asList("loaded", "loaded", "showed", "clicked", "closed"), heard.events);
        SdkHost.await(() -> server.received("/union/click").size() == 1 && server.received("/union/imp").size() == 1);
        //a second show of the same ad is an error
        ad.showAd();
        SdkHost.await(() -> heard.error != null);
        // Showing an ad that has already been shown reports code 1002.
        assertEquals(1002, heard.error.getCode());
    }

    @Test
    public void everyAdvertiserLoadsAndShowsAnInterstitial() throws Exception {
        SdkHost.started(SdkHost.data("{'p_admob':[{'advertiser':'admob','placement_id':'u1'}],"
                + "'p_facebook':[{'advertiser':'facebook','placement_id':'f1'}],"
                + "'p_adcolony':[{'advertiser':'adcolony','placement_id':'z1'}],"
                + "'p_unity':[{'advertiser':'unity','placement_id':'zone1'}],"
                + "'p_vungle':[{'advertiser':'vungle','placement_id':'v1'}]}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String p : new String[]{"p_admob", "p_facebook", "p_adcolony", "p_unity", "p_vungle"}) {
            // Clearing the events each round makes the assertion see only this placement's load,
            // and p in the message names the one that failed.
            heard.events.clear();
            InterstitialAd ad = load(new InterstitialAd(activity), placement(p));
            assertEquals(p, Arrays.asList("loaded"), heard.events);
            ad.showAd();
            SdkHost.await(() -> heard.has("showed"));
        }
    }

    @Test
    public void bannerViewsForUnionAdmobAndFacebook() throws Exception {
        StandInServer server = SdkHost.started(SdkHost.data("{'p_admob':[{'advertiser':'admob','placement_id':'u1'}],"
                + "'p_facebook':[{'advertiser':'facebook','placement_id':'f1'}]}"));
        BannerAd union = load(new BannerAd(SdkHost.app()), placement("ninja_banner"));
        assertTrue(union.getView() instanceof android.webkit.WebView);
        // Waits for the union banner's impression report before the next loads begin.
        SdkHost.await(() -> server.received("/union/imp").size() == 1);
        assertTrue(load(new BannerAd(SdkHost.app()), placement("p_admob")).getView() instanceof com.google.android.gms.ads.AdView);
        assertTrue(load(new BannerAd(SdkHost.app()), placement("p_facebook")).getView() instanceof com.a.a.g);
        //the union banner shows when its page finishes, which Robolectric's WebView never does
        assertEquals(Arrays.asList("loaded", "loaded", "showed", "loaded", "showed"), heard.events);
    }

    @Test
    public void nativeDataAndBroadcastReports() throws Exception {
        StandInServer server = SdkHost.started(SdkHost.data("{'p_admob':[{'advertiser':'admob','placement_id':'u1'}],"
                + "'p_facebook':[{'advertiser':'facebook','placement_id':'f1','mode':2}]}"));
        NativeAd union = load(new NativeAd(SdkHost.app()), placement("ninja_native"));
        AdData data = union.getAdData();
        assertEquals("Ninja Jumper 2", data.getTitle());
        assertEquals("Jump higher than ever.", data.getDescription());
        assertEquals("Install", data.getCallToAction());
        assertEquals(4.5, data.getRating(), 0);
        assertEquals("https://cdn.ads.example/ninja2/icon.png", data.getIcon().url);
        assertEquals(1200, data.getImages().get(0).width);
        // The impression gives showed and the click gives clicked, opens the market link and is
        // reported to /union/click.
        union.reportImpression();
        union.reportClick();
        SdkHost.await(() -> heard.has("clicked"));
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), heard.events);
        assertEquals("market://details?id=com.solnelio.hututu.ninjafeatured", opened());
        SdkHost.await(() -> server.received("/union/imp").size() == 1 && server.received("/union/click").size() == 1);
        // The admob native title is built from the placement id in the config.
        assertEquals("App for u1", load(new NativeAd(SdkHost.app()), placement("p_admob")).getAdData().getTitle());
        // Clearing the events first makes the wait for showed refer only to the facebook ad's
        // impression.
        heard.events.clear();
        NativeAd facebook = load(new NativeAd(SdkHost.app()), placement("p_facebook"));
        assertEquals("Ad for f1", facebook.getAdData().getTitle());
        facebook.reportImpression();
        SdkHost.await(() -> heard.has("showed"));
    }

    /**
     * xhdpi gives a density of 2, so the 640x100 px size reported later appears as 320x50 dp.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void unionNoFillAndBannerWebViewNavigation() throws Exception {
        StandInServer server = SdkHost.started(null);
        // Gives both mediation log names a cache, so their records reach /collect, which the later
        // waits check; a name without a cache is dropped, as LogTest shows.
        com.ucweb.union.ads.common.log.LogRegistry.INSTANCE.register("EVCoreBusinessMediation", com.ucweb.union.ads.mediation.config.PbudProduct.class);
        com.ucweb.union.ads.common.log.LogRegistry.INSTANCE.register("EVCoreProductMediation", com.ucweb.union.ads.mediation.config.PbudProduct.class);
        // Asking NativeAd for ninja_banner ends in union's no fill, code 1001.
        load(new NativeAd(SdkHost.app()), placement("ninja_banner"));
        assertEquals(1001, heard.error.getCode());
        assertTrue(heard.error.getMessage().contains("[union/1001:No fill]"));
        android.webkit.WebView view = (android.webkit.WebView) load(new BannerAd(SdkHost.app()), placement("ninja_banner")).getView();
        org.robolectric.shadows.ShadowWebView web = shadowOf(view);
        assertTrue(web.getLastLoadData().data.contains("Ninja Jumper 2"));
        //a script redirect is logged, not opened
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://redirect.example/");
        assertNull(opened());
        SdkHost.await(() -> server.received("/collect").stream().anyMatch(l -> l.contains("url=https://redirect.example/") && l.contains("popup=0")));
        //resources loaded: sizes in dp at the screen's density, and the URLs loaded so far
        web.getWebViewClient().onLoadResource(view, "https://cdn.ads.example/banner.png");
        ((com.ucweb.union.ads.common.web.ResourcesLoadStateWatcher) web.getJavascriptInterface("resourcesLoadStateWatcher")).onLoaded(640, 100);
        SdkHost.await(() -> server.received("/collect").stream().anyMatch(l -> l.contains("dp_size=320x50") && l.contains("px_size=640x100") && l.contains("urls=https://cdn.ads.example/banner.png")));
        //the first URL of a popup window is handed on, the next is not
        android.webkit.WebView.WebViewTransport transport = view.new WebViewTransport();
        web.getWebChromeClient().onCreateWindow(view, false, true,
                android.os.Message.obtain(new android.os.Handler(Looper.getMainLooper()), 0, transport));
        android.webkit.WebView popup = transport.getWebView();
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://popup.example/1");
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://popup.example/2");
        assertEquals("https://popup.example/1", opened());
        assertNull(opened());
        //a user's click opens its URL
        view.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://click.example/");
        assertEquals("https://click.example/", opened());
    }

    @Test
    public void placementPolicy() throws Exception {
        SdkHost.started(null);
        // Each case gives the policy, the one listed placement and the expected single event. Only
        // allow_all, or allow_list naming ninja_interstitial, loads; for example allow_list
        // listing "other" gives error 1002.
        String[][] cases = {{"allow_all", "other", "loaded"}, {"allow_list", "ninja_interstitial", "loaded"},
                {"allow_list", "other", "error 1002"}, {"deny_all", "ninja_interstitial", "error 1002"}};
        for (String[] c : cases) {
            AdsGlobals.prefs.store.put(100, c[0]);
            AdsGlobals.prefs.store.put(102, new HashSet<>(Collections.singletonList(c[1])));
            heard.events.clear();
            heard.error = null;
            load(new InterstitialAd(SdkHost.app()), placement("ninja_interstitial"));
            assertEquals(c[0] + " " + c[1], Arrays.asList(c[2]), heard.events);
        }
    }

    @Test
    public void entriesFallThroughInOrderAndAllFailingReportsTheLog() throws Exception {
        // In p_mix the entries are tried in order: admob with state 0, the unknown advertiser,
        // facebook with an empty id and union's no_slot are all passed over, and the last union
        // entry loads.
        JSONObject data = SdkHost.data("{'p_mix':[{'advertiser':'admob','placement_id':'u1','state':0},"
                + "{'advertiser':'unknown','placement_id':'x'},{'advertiser':'facebook','placement_id':''},"
                + "{'advertiser':'union','placement_id':'no_slot'},{'advertiser':'union','placement_id':'p_mix'}],"
                + "'p_fail':[{'advertiser':'union','placement_id':'no_slot'},{'advertiser':'facebook','placement_id':''}],"
                + "'p_other':[{'advertiser':'facebook','placement_id':''},{'advertiser':'union','placement_id':'no_slot'}]}");
        JSONObject ads = data.getJSONObject("union_ads");
        // Copies ninja_interstitial's union ad under p_mix, so p_mix's last entry has a slot to
        // fill.
        ads.put("p_mix", ads.get("ninja_interstitial"));
        SdkHost.started(data);
        load(new InterstitialAd(SdkHost.app()), placement("p_mix"));
        assertEquals(Arrays.asList("loaded"), heard.events);
        load(new InterstitialAd(SdkHost.app()), placement("p_fail"));
        // The message joins each failed entry's reason in order, and the code comes from the last
        // entry: facebook's 1001 here, and union's 1002 for p_other below.
        assertEquals(1001, heard.error.getCode());
        assertEquals("[union/1002:no slot for no_slot][facebook/1001:No fill]", heard.error.getMessage());
        heard.error = null;
        load(new InterstitialAd(SdkHost.app()), placement("p_other"));
        assertEquals(1002, heard.error.getCode());
    }

    @Test
    public void anAdapterThatNeverAnswersTimesOutAndTheNextEntryLoads() throws Exception {
        SdkHost.started(SdkHost.data("{'p_slow':[{'advertiser':'adcolony','placement_id':'z1','refresh_interval':600000}],"
                + "'p_then':[{'advertiser':'adcolony','placement_id':'z2','refresh_interval':600000},"
                + "{'advertiser':'facebook','placement_id':'f1'}],"
                + "'p_last':[{'advertiser':'adcolony','placement_id':'z3','refresh_interval':600000},"
                + "{'advertiser':'union','placement_id':'no_slot'}]}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdListener(heard);
        ad.loadAd(placement("p_slow"));
        // Each poll moves the main looper clock ahead by 1 s, so the adapter's timeout can fire
        // without a real wait.
        SdkHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return heard.ended(0);
        });
        assertEquals("[adcolony/Timeout]", heard.error.getMessage());
        //the entry after a timeout loads, or fails inside load(), and the request ends there
        heard.events.clear();
        InterstitialAd next = new InterstitialAd(activity);
        next.setAdListener(heard);
        next.loadAd(placement("p_then"));
        InterstitialAd last = new InterstitialAd(activity);
        last.setAdListener(heard);
        last.loadAd(placement("p_last"));
        // Both requests run at once, and the wait ends when two events have arrived.
        SdkHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return heard.events.size() == 2;
        });
        // Moving the clock on 61 s more gives any late callback time to arrive. The sorted list
        // still holds only p_then's facebook load and p_last's no_slot error, so each request
        // ended once; sorting hides the order between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Arrays.asList("error 1002", "loaded"), heard.events.stream().sorted().collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void loadErrorsBeforeStartWithoutNetworkAndWithoutMediation() throws Exception {
        SdkHost.serve(null);
        InterstitialAd ad = new InterstitialAd(SdkHost.app());
        ad.setAdListener(heard);
        ad.loadAd(placement("ninja_interstitial"));
        // With only the server up and the SDK not started, the error is reported during loadAd
        // itself, so no wait is needed.
        assertEquals(1002, heard.error.getCode());
        //a class that is no ad type is not routed
        com.ucweb.union.ads.core.AdController.getInstance().dispatchAd(String.class, ad);
        JSONObject data = StandInServer.defaultData();
        data.getJSONObject("union_ads").put("union_only", new JSONObject());
        SdkHost.started(data);
        // allow_all keeps the policy from refusing union_only, so its empty mediation is what
        // fails.
        AdsGlobals.prefs.store.put(100, "allow_all");
        load(new InterstitialAd(SdkHost.app()), placement("union_only"));
        assertEquals("[empty mediation]", heard.error.getMessage());
        load(new InterstitialAd(SdkHost.app()), placement("ninja_interstitial"));
        load(new InterstitialAd(SdkHost.app()), placement("ninja_interstitial"));
        // Two loads of the same placement fetch its config only once, so the config is reused
        // after the first fetch.
        assertEquals(1, Collections.frequency(SdkHost.server.received("/usetting/v1/fetch_config"), "ninja_interstitial"));
        // With no active network the load ends with code 1000.
        shadowOf((ConnectivityManager) SdkHost.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        heard.error = null;
        load(new InterstitialAd(SdkHost.app()), placement("ninja_interstitial"));
        assertEquals(1000, heard.error.getCode());
    }
}
