package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ucweb.union.ads.AdData;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdListener;
import com.ucweb.union.ads.BannerAd;
import com.ucweb.union.ads.InterstitialAd;
import com.ucweb.union.ads.NativeAd;
import com.ucweb.union.ads.UnionAdsSdk;
import com.ucweb.union.base.param.ParamMap;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StandInServer;

/** The ads SDK in short: start it, then a banner, an interstitial and a native ad. */
public class SdkExample {
    /**
     * Exit status 0 only when every test in Example succeeded.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Example.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Example {
        /**
         * Set by onAdLoaded and shared by all three ads; waitFor clears it after each wait.
         */
        boolean loaded;
        /**
         * One listener serves the three ads; only onAdLoaded changes state, the other callbacks
         * just print.
         */
        final AdListener listener = new AdListener() {
            public void onAdLoaded(Object ad) { loaded = true; }
            public void onAdShowed(Object ad) { System.out.println("  showed"); }
            public void onAdClosed(Object ad) { System.out.println("  closed"); }
            public void onAdClicked(Object ad) { System.out.println("  clicked"); }
            public void onAdError(Object ad, AdError error) { System.out.println("  error " + error); }
        };

        @Test
        public void run() throws Exception {
            //the stand-in servers, with the SDK's two settings pointed at them
            StandInServer server = new StandInServer(StandInServer.defaultData(), 0);
            server.configureSdk();
            Application app = RuntimeEnvironment.getApplication();
            // Nothing waits for the start to finish, so the banner load below may be issued while
            // the start is still running.
            UnionAdsSdk.start(app, "ninja24jumper");

            BannerAd banner = new BannerAd(app);
            banner.setAdListener(listener);
            banner.loadAd(request("ninja_banner"));
            waitFor(() -> loaded);
            System.out.println("banner view: " + banner.getView().getClass().getSimpleName());

            InterstitialAd interstitial = new InterstitialAd(app);
            interstitial.setAdListener(listener);
            interstitial.loadAd(request("ninja_interstitial"));
            waitFor(() -> loaded);
            // Shown only after its load was heard; the show is seen through the activity it
            // starts, which the app's shadow records.
            interstitial.showAd();
            System.out.println("interstitial shown: " + shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());

            NativeAd nativeAd = new NativeAd(app);
            nativeAd.setAdListener(listener);
            nativeAd.loadAd(request("ninja_native"));
            waitFor(() -> loaded);
            // Read only after the native load was heard.
            AdData data = nativeAd.getAdData();
            System.out.println("native: " + data.getTitle() + " / " + data.getDescription() + " / " + data.getCallToAction()
                    + " / " + data.getRating() + " / " + data.getIcon().url);
            nativeAd.reportImpression();
            nativeAd.reportClick();
            // Waits for the click request alone; the print then lists what both the impression and
            // click endpoints received.
            waitFor(() -> server.received("/union/click").size() == 1);
            System.out.println("native impression and click reported: " + server.received("/union/imp") + " " + server.received("/union/click"));
            server.stop();
        }

        //101 the placement id, 104 use it as given
        static ParamMap request(String placement) {
            ParamMap request = new ParamMap();
            request.put(101, placement);
            request.put(104, true);
            return request;
        }

        //the SDK answers on the main thread, which the host runs; waits at most 10 s
        void waitFor(BooleanSupplier done) throws InterruptedException {
            // At most 1000 rounds of idling the main looper and sleeping 10 ms, about 10 s; on
            // timeout it returns without failing.
            for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Cleared even after a timeout, so each later wait needs a fresh onAdLoaded.
            loaded = false;
        }
    }
}
