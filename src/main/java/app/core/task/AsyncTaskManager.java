package app.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.util.LogUtil;

/**
 * Runs a TaskCallback's background part on a worker thread and delivers its result on the main thread.
 */
public class AsyncTaskManager {
    private static final AsyncTaskManager INSTANCE = new AsyncTaskManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AsyncTaskManager getInstance() {
        return INSTANCE;
    }

    public <T> void execute(final TaskCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = callback.doInBackground();
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                final T data = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPostExecute(data);
                    }
                });
            }
        });
    }

    /**
     * Override one background method (doInBackground or load: one job under two names) and one
     * result method (onPostExecute or onResult), which runs on the main thread.
     */
    public abstract static class TaskCallback<T> {

        public T doInBackground() {
            return load();
        }

        public T load() {
            return null;
        }

        public void onPostExecute(T result) {
            onResult(result);
        }

        public void onResult(T result) {
        }
    }
}
