/*
 * Routes log records by name to file caches and uploads each cache's backup files. submit writes a
 * record to its cache, then posts every backup of that cache through the gateway. Each backup is
 * claimed in the uploading set so only one send of it runs at a time, and the claim is released
 * when the call ends or setup fails. A backup is deleted only when its request accepts the answer,
 * so the rest stay for the next submit.
 */
package com.ucweb.union.ads.common.log;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.holder.AdsGlobals;
import com.ucweb.union.ads.common.log.cache.LogFileCache;
import com.ucweb.union.ads.common.log.event.LogRecord;
import com.ucweb.union.ads.common.log.event.LogRequest;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.gateway.Gateway;
import com.ucweb.union.net.MediaType;
import com.ucweb.union.net.NetCallback;
import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.NetworkResponse;
import com.ucweb.union.net.Request;
import com.ucweb.union.net.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * Log caches by name. A record submitted under a name is written to that name's cache, and the
 * cache's backups are then uploaded, each through a new LogRequest of the cache's entry class, and
 * deleted once the request accepts the answer.
 */
public enum LogRegistry {
    INSTANCE;

    private final Map<String, LogFileCache> caches = new ConcurrentHashMap<>();
    /** Backups being uploaded, so none is sent twice at once. */
    private final Set<File> uploading = new HashSet<>();
    private final Gateway gateway = new Gateway();

    /** Registers the one instance of cacheClass under name, replacing an earlier one. */
    public void register(String name, Class cacheClass) {
        // The instance from ServiceLocator is cast to LogFileCache, so a class of another type
        // fails here with ClassCastException.
        caches.put(name, (LogFileCache) ServiceLocator.get(cacheClass));
    }

    /** Writes record to the cache registered under name; a name without a cache drops it. */
    public void submit(String name, LogRecord record) {
        LogFileCache cache = caches.get(name);
        if (cache == null) {
            AdEnvironment.log("LogRegistry", "no cache for %s", name);
            return;
        }
        try {
            cache.write(record.toString());
        } catch (IOException e) {
            AdEnvironment.log("LogRegistry", "write to %s failed: %s", name, e.getMessage());
            return;
        }
        // Each successful write uploads all the cache's backups, not just this record. A failed
        // write uploads nothing.
        upload(cache);
    }

    private void upload(LogFileCache cache) {
        for (final File file : cache.listBackups()) {
            synchronized (uploading) {
                // add returns false when another pass already holds this backup, so concurrent
                // submits skip it instead of sending it twice.
                if (!uploading.add(file)) {
                    continue;
                }
            }
            final LogRequest request;
            final byte[] body;
            try {
                // The request is built by reflection from the cache's entry class, which needs a
                // public (String, String, LogFileCache) constructor; it is given the prefs string
                // and the cache's tag.
                request = (LogRequest) cache.getEntryClass().getConstructor(String.class, String.class, LogFileCache.class)
                        .newInstance(AdsGlobals.prefs.getString(), cache.getTag(), cache);
                String url = request.buildUrl();
                byte[] content = Files.readAllBytes(file.toPath());
                // The URL picks the encoding: one containing zip=gzip gets a compressed body, and
                // any other gets the file's bytes unchanged.
                body = url.contains("zip=gzip") ? gzip(content) : content;
                gateway.newCall(Request.builder().url(url)
                        .method("POST", RequestBody.create(MediaType.parse("text/plain"), body)).build())
                        .enqueue(new NetCallback() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                if (request.isSuccess(response)) {
                                    // A backup is removed only on an accepted answer; a rejected
                                    // one stays for a later pass.
                                    file.delete();
                                }
                                done(file);
                            }

                            @Override
                            public void onFailure(Request r, NetworkException error) {
                                done(file);
                            }
                        });
            } catch (ReflectiveOperationException | IOException e) {
                AdEnvironment.log("LogRegistry", "upload of %s failed: %s", file.getName(), e.getMessage());
                // A failure before enqueueing releases the claim here, because no callback will
                // run to do it.
                done(file);
            }
        }
    }

    private void done(File file) {
        synchronized (uploading) {
            uploading.remove(file);
        }
    }

    /**
     * Closing the stream writes the gzip trailer, so the bytes are taken only after close.
     */
    private static byte[] gzip(byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream zip = new GZIPOutputStream(out);
        zip.write(content);
        zip.close();
        return out.toByteArray();
    }
}
