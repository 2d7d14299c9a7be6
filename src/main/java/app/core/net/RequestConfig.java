package app.core.net;

import java.io.File;
import java.util.Map;

/**
 * One HTTP request for NetworkRequester.
 */
public class RequestConfig {
    public String url;
    // Query parameters of a GET; form fields of a POST without body.
    public Map<String, String> params;
    public ResponseListener listener;
    public ProgressListener progressListener;
    // Requests with the same tag are cancelled together.
    public String tag;
    public boolean isPost;
    public String body;
    public Map<String, String> headers;
    public boolean useCache;
    public String cacheKey;
    // When set, the response body is written to this file and the answer is its path.
    public File destFile;
    public Object extras;

    /**
     * Gets (success, response text) on the main thread. Override one of the three names: one job.
     */
    public abstract static class ResponseListener {

        public void onComplete(boolean success, String response) {
            onResponse(success, response);
        }

        public void onResponse(boolean success, String response) {
            onResult(success, response);
        }

        public void onResult(boolean success, String response) {
        }
    }

    /**
     * Bytes received so far and the total (-1 when unknown), on the main thread.
     */
    public interface ProgressListener {
        void onProgress(long current, long total);
    }
}
