/*
 * Checks the SDK's log pipeline under Robolectric: records reaching the collector, rotation of
 * cache files between the "work" and "stash" directories under the SDK root, how many backups each
 * cache keeps, resending of refused uploads, reuse of the app-log uuid, and dropping of records
 * for names that have no cache. Each test brings up the server through SdkHost, and the @After
 * hook stops it again. Files on disk are checked through files(), which returns the matching names
 * in sorted order.
 */
package com.ucweb.union.ads;

import static org.junit.Assert.*;

import android.net.Uri;

import com.ucweb.union.ads.common.log.LogRegistry;
import com.ucweb.union.ads.common.log.cache.LogFileCache;
import com.ucweb.union.ads.common.log.event.AppLogRequest;
import com.ucweb.union.ads.common.prefs.AdsPreferences;
import com.ucweb.union.ads.mediation.MediationParams;
import com.ucweb.union.ads.mediation.config.EcbddProduct;
import com.ucweb.union.ads.mediation.config.EcpmdProduct;
import com.ucweb.union.ads.mediation.config.PbudProduct;
import com.ucweb.union.base.service.ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    /**
     * Runs after every test, failed ones included, so no server or SDK state carries into the next
     * test.
     */
    @After
    public void stop() {
        SdkHost.stop();
    }

    /**
     * Lists the names in root/dir that begin with cache plus "_", such as "ECPMD_0_105.log" for
     * "ECPMD". File.list gives null when the directory does not exist, and that becomes an empty
     * array so counts read 0 instead of throwing.
     */
    static String[] files(String dir, String cache) {
        String[] names = new File(AdEnvironment.getRootDir(), dir).list((d, n) -> n.startsWith(cache + "_"));
        names = names != null ? names : new String[0];
        Arrays.sort(names);
        return names;
    }

    /**
     * Gives a string of exactly length x characters, so a write can be sized against a cache's
     * rotation threshold.
     */
    static String line(int length) {
        return String.join("", Collections.nCopies(length, "x"));
    }

    @Test
    public void anAdLoadsRecordsReachTheCollector() throws Exception {
        // The listener is attached only so the load runs as it would in an app; the await polls
        // until a client.log line shows the receive event for this placement from the union
        // source.
        StandInServer server = SdkHost.started(null);
        Heard heard = new Heard();
        InterstitialAd ad = new InterstitialAd(SdkHost.app());
        ad.setAdListener(heard);
        ad.loadAd(SdkHost.placement("ninja_interstitial"));
        SdkHost.await(() -> server.received("/log/client.log").stream()
                .anyMatch(l -> l.contains("ev_ac=ad_receive") && l.contains("pub=ninja_interstitial") && l.contains("src=union")));
    }

    @Test
    public void cachesRotateTrimAndArchive() throws Exception {
        SdkHost.serve(null);
        // With uploads refused, rotated files stay in stash where they can be counted.
        SdkHost.server.acceptLogs = false;
        //every write rotates a clear-all cache
        ((LogFileCache) ServiceLocator.get(PbudProduct.class)).write("pv");
        assertEquals(0, files("work", "PBUD").length);
        assertEquals(1, files("stash", "PBUD").length);
        //a trimming cache rotates once its file passes its size: 512 bytes stay, 513 rotate
        File work = new File(AdEnvironment.getRootDir(), "work");
        work.mkdirs();
        // An empty leftover work file makes the first write archive it, which gives the first
        // ECBDD file in stash.
        new File(work, "ECBDD_old.log").createNewFile();
        LogFileCache ecbdd = (LogFileCache) ServiceLocator.get(EcbddProduct.class);
        // 511 characters stay within the 512-byte limit, so the new work file is kept; the empty
        // write that follows is expected to take it past the limit and rotate it, giving a second
        // stash file.
        ecbdd.write(line(511));
        assertEquals("the old work file is archived", 1, files("stash", "ECBDD").length);
        assertEquals(1, files("work", "ECBDD").length);
        ecbdd.write("");
        assertEquals(2, files("stash", "ECBDD").length);
        //backups: kept all in mode -1024, else trimmed to the 20 newest
        File stash = new File(AdEnvironment.getRootDir(), "stash");
        // Creates 25 backups for each cache with rising modification times, so _100 is the oldest
        // and _124 the newest.
        for (int i = 0; i < 25; i++) {
            for (String cache : new String[]{"ECBDD", "ECPMD"}) {
                File f = new File(stash, cache + "_0_" + (100 + i) + ".log");
                f.createNewFile();
                f.setLastModified(1000000L * (i + 1));
            }
        }
        ecbdd.write(line(600));
        // ECBDD keeps every backup: 2 from earlier, plus 25 created, plus 1 rotated by this
        // 600-character write, gives 28.
        assertEquals(28, files("stash", "ECBDD").length);
        ((LogFileCache) ServiceLocator.get(EcpmdProduct.class)).write(line(64 * 1024));
        String[] kept = files("stash", "ECPMD");
        // ECPMD trims: 25 created plus the new rotation makes 26, cut to the 20 newest. The
        // rotation is newest, so 19 created files survive, _106 to _124, and _100 to _105 are
        // deleted.
        assertEquals(20, kept.length);
        assertFalse(Arrays.asList(kept).contains("ECPMD_0_105.log"));
        assertTrue(Arrays.asList(kept).contains("ECPMD_0_106.log"));
    }

    @Test
    public void aRefusedUploadIsKeptAndSentAgain() throws Exception {
        StandInServer server = SdkHost.serve(null);
        server.acceptLogs = false;
        // Maps the name to the PBUD cache, so submit has a file to write and upload.
        LogRegistry.INSTANCE.register("PVBusinessUnion", PbudProduct.class);
        LogRegistry.INSTANCE.submit("PVBusinessUnion", new MediationParams());
        SdkHost.await(() -> server.received("refused").contains("/collect"));
        String[] kept = files("stash", "PBUD");
        assertEquals(1, kept.length);
        //a later submit sends it again, once its refused upload has finished
        server.acceptLogs = true;
        // The submit is repeated on each poll, and the wait ends when the first kept file has left
        // stash.
        SdkHost.await(() -> {
            LogRegistry.INSTANCE.submit("PVBusinessUnion", new MediationParams());
            return !Arrays.asList(files("stash", "PBUD")).contains(kept[0]);
        });
        // At least the refused upload and the accepted resend.
        assertTrue(server.received("/collect").size() >= 2);
    }

    @Test
    public void appLogUuidIsMadeOnceAndKept() throws Exception {
        SdkHost.serve(null);
        // Two separately built requests carry the same uuid, and it matches the stored preference,
        // so it is made once and then read back.
        String first = Uri.parse(new AppLogRequest("app", "tag", null).buildUrl()).getQueryParameter("uuid");
        String second = Uri.parse(new AppLogRequest("app", "tag", null).buildUrl()).getQueryParameter("uuid");
        assertEquals(first, second);
        assertEquals(first, ((AdsPreferences) ServiceLocator.get(AdsPreferences.class)).getString("union^uid", null));
    }

    @Test
    public void aRecordForANameWithoutCacheIsDropped() throws Exception {
        SdkHost.serve(null);
        LogRegistry.INSTANCE.submit("NoSuchLog", new MediationParams("a", "b"));
        // No cache is registered for "NoSuchLog", so nothing is written and the root directory is
        // never created, which makes list() return null.
        assertNull(new File(AdEnvironment.getRootDir()).list());
    }
}
