/*
 * Sends each request through HttpURLConnection on the worker pool and hands the outcome to the
 * callback on that pool thread. Before sending, route moves URLs of the listed service hosts onto
 * the gateway base when one is set, keeping their path and query.
 */
package com.ucweb.union.gateway;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.base.thread.ThreadPools;
import com.ucweb.union.base.util.StringUtils;
import com.ucweb.union.net.NetCallback;
import com.ucweb.union.net.NetClient;
import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.NetworkResponse;
import com.ucweb.union.net.Request;
import com.ucweb.union.net.http.UserAgentProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's HTTP client. Requests to the SDK's own service hosts go to the gateway base URL when
 * one is set (AdEnvironment.getGatewayUrl), so that the whole SDK can be pointed at another server.
 */
public final class Gateway implements NetClient {
    /** The service hosts the SDK names. */
    private static final String[] HOSTS = {"settings.example", "log.adsdk.example", "applog.adsdk.example"};
    /**
     * Applied to the connect and to the read separately.
     */
    private static final int TIMEOUT_MS = 15000;

    @Override
    public Call newCall(final Request request) {
        return new Call() {
            @Override
            public void enqueue(final NetCallback callback) {
                ThreadPools.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        NetworkResponse response;
                        // Any I/O or runtime failure becomes onFailure; a null message turns into
                        // the text "null".
                        try {
                            response = send(request);
                        } catch (IOException | RuntimeException e) {
                            callback.onFailure(request, new NetworkException(String.valueOf(e.getMessage()), e));
                            return;
                        }
                        // Reached for every status the server returns, error codes included.
                        callback.onResponse(response);
                    }
                });
            }
        };
    }

    /** The address request.url is sent to. */
    static String route(String url) {
        String base = AdEnvironment.getGatewayUrl();
        // A null or empty base leaves every URL as it is.
        if (!StringUtils.isEmpty(base)) {
            for (String host : HOSTS) {
                for (String scheme : new String[]{"http://", "https://"}) {
                    // The host must be followed by a slash, so a URL with a port or with nothing
                    // after the host stays as it is; the match is case-sensitive.
                    if (url.startsWith(scheme + host + "/")) {
                        // Trailing slashes are dropped from base and url is kept from its path on:
                        // a base ending in "//" and a URL whose path is /v1?a=1 give the base
                        // without those slashes followed by /v1?a=1.
                        return base.replaceAll("/+$", "") + url.substring(scheme.length() + host.length());
                    }
                }
            }
        }
        return url;
    }

    private static NetworkResponse send(Request request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(route(request.url)).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(request.method);
            conn.setRequestProperty("User-Agent", UserAgentProvider.getUserAgent());
            if (request.body != null) {
                // Output must be enabled before getOutputStream is called.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.body.contentType.toString());
                OutputStream out = conn.getOutputStream();
                out.write(request.body.content);
                out.close();
            }
            int code = conn.getResponseCode();
            // Codes of 400 and up are read from the error stream, since getInputStream throws for
            // them; a null error stream leaves the body empty.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            return new NetworkResponse(code, body.toByteArray());
        } finally {
            // Runs whether the send succeeds or throws.
            conn.disconnect();
        }
    }
}
