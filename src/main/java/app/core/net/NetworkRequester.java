/*
 * Runs HTTP requests described by RequestConfig on four worker threads and posts each result to
 * its listener on the main thread. execute wraps the config in a Call, records it in calls and
 * submits it. The Call builds the URL or form body, sends the request, then copies the response
 * into destFile or into a string. finish removes the call and posts the result. cancelRequests
 * marks matching calls cancelled, so neither the result nor any queued progress post reaches a
 * listener.
 */
package app.core.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.core.util.LogUtil;

/**
 * Sends requests with HttpURLConnection on worker threads and answers each listener on the main thread.
 */
public class NetworkRequester {
    private static final NetworkRequester INSTANCE = new NetworkRequester();
    private static final int TIMEOUT = 15000;

    /**
     * At most four requests run at once; the rest wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In-flight calls, guarded by their own monitor and used only to find calls by tag.
     */
    private final List<Call> calls = new ArrayList<>();

    public static NetworkRequester getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the request (send, request and execute are one job).
     */
    public void execute(RequestConfig config) {
        Call call = new Call(config);
        synchronized (calls) {
            calls.add(call);
        }
        // The call is listed before it is submitted so a cancel can find it. A cancel that arrives
        // before future is set still sets cancelled, which keeps the listener from being called.
        call.future = executor.submit(call);
    }

    public void send(RequestConfig config) {
        execute(config);
    }

    public void request(RequestConfig config) {
        execute(config);
    }

    /**
     * Cancels the pending requests with this tag: their listeners are not called.
     */
    public void cancelRequests(String tag) {
        // Walks backwards so removal by index skips nothing. A null tag matches no call.
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                Call call = calls.get(i);
                if (tag != null && tag.equals(call.config.tag)) {
                    call.cancelled = true;
                    if (call.future != null) {
                        // Interrupts a running call or drops a queued one. The cancelled flag is
                        // what suppresses the callbacks.
                        call.future.cancel(true);
                    }
                    calls.remove(i);
                }
            }
        }
    }

    public void cancel(String tag) {
        cancelRequests(tag);
    }

    /**
     * cancelled is checked when the post runs, so a cancel made after the post but before delivery
     * still silences the listener.
     */
    private void finish(final Call call, final boolean success, final String response) {
        synchronized (calls) {
            calls.remove(call);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.cancelled && call.config.listener != null) {
                    call.config.listener.onComplete(success, response);
                }
            }
        });
    }

    /**
     * Encodes with UTF-8 form rules and turns null values into empty ones; {q: "a b", n: null}
     * gives "q=a+b&n=". The order follows the map's iteration.
     */
    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private class Call implements Runnable {
        final RequestConfig config;
        volatile boolean cancelled;
        Future<?> future;

        Call(RequestConfig config) {
            this.config = config;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                String url = config.url;
                String form = null;
                if (config.params != null && !config.params.isEmpty()) {
                    if (config.isPost && config.body == null) {
                        form = encode(config.params);
                    } else {
                        url = url + (url.contains("?") ? "&" : "?") + encode(config.params);
                    }
                }
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setUseCaches(config.useCache);
                if (config.headers != null) {
                    for (Map.Entry<String, String> h : config.headers.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                String payload = config.body != null ? config.body : form;
                if (config.isPost) {
                    conn.setRequestMethod("POST");
                    if (payload != null) {
                        // The form content type is added only when the caller's headers did not
                        // set one.
                        if (form != null && conn.getRequestProperty("Content-Type") == null) {
                            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        }
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        out.write(payload.getBytes("UTF-8"));
                        out.close();
                    }
                }
                int code = conn.getResponseCode();
                // Any status outside 200 to 299 is a failure with a null response, and the body is
                // not read.
                if (code < 200 || code >= 300) {
                    finish(this, false, null);
                    return;
                }
                InputStream in = conn.getInputStream();
                // -1 when the server sends no length; it is passed on as the progress total.
                long total = conn.getContentLength();
                if (config.destFile != null) {
                    File parent = config.destFile.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(config.destFile);
                    try {
                        copy(in, out, total);
                    } finally {
                        out.close();
                        in.close();
                    }
                    // Reports failure when the copy stopped because of a cancel.
                    finish(this, !cancelled, config.destFile.getAbsolutePath());
                } else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        copy(in, out, total);
                    } finally {
                        in.close();
                    }
                    // Decoded with the charset named in Content-Type, or UTF-8 when none is given.
                    finish(this, !cancelled, out.toString(charset(conn.getContentType())));
                }
            } catch (Exception e) {
                LogUtil.debug("request failed: " + config.url + " " + e);
                finish(this, false, null);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        /**
         * cancelled is checked before every read, and each buffer posts one progress update, which
         * is dropped if the call is cancelled by then.
         */
        private void copy(InputStream in, OutputStream out, final long total) throws Exception {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (config.progressListener != null) {
                    final long current = done;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!cancelled) {
                                config.progressListener.onProgress(current, total);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Matches "charset=" in any case and strips quotes; 'text/html; charset="ISO-8859-1"' gives
     * ISO-8859-1, and no charset gives UTF-8.
     */
    private static String charset(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }
}
