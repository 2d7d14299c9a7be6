/*
 * Keeps a list of download tasks in memory, mirrors each one in a SQLite table, runs the HTTP
 * transfers on a cached thread pool and reports every change to listeners on the main thread. A
 * request enters through add, which may first go through its own listener's confirmation; enqueue
 * then stores it as pending. enqueue, pause, resume, delete, Task.resume and a task's finish each
 * post an UpdateConfigTask to the single executor, whose schedule call moves pending tasks to
 * running up to the task limit. The tasks list is guarded by the manager's monitor, and row
 * updates go through save on the executor. A running Task checks its stop flag and generation
 * number on every buffer, so pause, delete or a restart can end a transfer without taking a lock.
 */
package app.core.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadConfig;
import com.sysazo.downloader.DownloadQuery;
import com.sysazo.downloader.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.core.download.AddConfirmCallback;
import lib.core.download.DownloadListCallback;
import lib.core.download.NetworkConfirmCallback;
import phx.hot.browser.R;

/**
 * The download engine: a task list kept in a small database, HTTP downloads on worker threads
 * (config.taskNum at a time, resumed with Range when config.resumable), and listeners told on the
 * main thread. Bookkeeping runs on {@link #executor}. Each task shows a notification whose tap opens
 * the download list (BrowserActivity's extra from_notification).
 */
public class DownloadManager {

    /**
     * Set by init. getInstance falls back to a manager that has no context, config or store until
     * init replaces it.
     */
    private static DownloadManager instance;
    private static final String CHANNEL_ID = "download";

    public DownloadConfig config;
    /** One thread for the task list, the database and config changes. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Unbounded pool: the limit on concurrent downloads comes from schedule counting running
     * tasks, not from the pool size.
     */
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so main-thread loops over the listeners do not throw when a listener is added
     * or removed from another thread.
     */
    private final List<DownloadListCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Oldest first: LoadTask puts stored tasks at the front in id order and enqueue appends.
     * Guarded by the manager's monitor.
     */
    private final List<Task> tasks = new ArrayList<>();
    private Context context;
    private Store store;

    /**
     * Keeps the application context so the long-lived manager holds no Activity. LoadTask is
     * queued before any other executor job, so later queries and scheduling see the stored tasks.
     */
    public static synchronized void init(Context context, DownloadConfig config) {
        DownloadManager manager = new DownloadManager();
        manager.context = context.getApplicationContext();
        manager.config = config;
        manager.store = new Store(manager.context);
        manager.executor.execute(manager.new LoadTask());
        instance = manager;
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Duplicates are ignored so each listener gets each event once.
     */
    public void addListener(DownloadListCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the request's listener to confirm it (name, folder); without a listener it is queued
     * at once.
     */
    public void add(final DownloadRequest request) {
        // confirm hands back enqueue's result: the new id, or 0, -1 or -2 when the request is
        // refused.
        final AddConfirmCallback callback = new AddConfirmCallback() {
            @Override
            public int confirm(DownloadRequest request) {
                return enqueue(request);
            }

            @Override
            public void finish() {
                // Nothing is held for a request while the user decides.
            }
        };
        // With no listener, enqueue runs on the caller's thread and its result is dropped.
        if (request.getListener() == null) {
            enqueue(request);
            return;
        }
        // The listener is asked on the main thread. It answers through callback.confirm, which
        // enqueues the request at that point.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onDownloadAddConfirm(request, callback);
            }
        });
    }

    /** See AddConfirmCallback.confirm for the result. */
    int enqueue(DownloadRequest request) {
        // The request's path wins over its file name, and either may be relative.
        String path = TextUtils.isEmpty(request.getPath()) ? request.getFileName() : request.getPath();
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // A relative value is placed under config.savePath; for example "a/b.zip" becomes
        // savePath/a/b.zip.
        if (!file.isAbsolute()) {
            file = new File(config.savePath, path);
        }
        // A file counts as taken if it is on disk or is the path of any task, including a pending
        // one whose file does not exist yet.
        if ((file.exists() || isTaken(file)) && !request.isOverwrite()) {
            if (!config.autoRename) {
                return -1;
            }
            String name = file.getName();
            // dot is the last '.' unless it is at index 0 or missing; then the suffix is empty.
            // "movie.mp4" tries "movie(1).mp4", then "movie(2).mp4"; ".bashrc" becomes
            // ".bashrc(1)".
            int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
            for (int i = 1; file.exists() || isTaken(file); i++) {
                // Each candidate is built from the original name, so the numbers do not pile up:
                // the result is "movie(2).mp4", not "movie(1)(2).mp4".
                file = new File(file.getParentFile(), name.substring(0, dot) + "(" + i + ")" + name.substring(dot));
            }
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Only a folder with no usable space at all is refused with -2; the file's size is not
        // compared.
        if (dir != null && dir.exists() && dir.getUsableSpace() <= 0) {
            return -2;
        }
        DownloadBean bean = new DownloadBean();
        bean.setUrl(request.getUrl());
        bean.setReferer(request.getReferer());
        bean.setPath(file.getAbsolutePath());
        bean.setFileName(file.getName());
        bean.setMimeType(request.getMimeType());
        bean.setStatus(DownloadBean.STATUS_PENDING);
        bean.setCreateTime(System.currentTimeMillis());
        Task task = new Task(bean, request.getListener());
        task.overwrite = request.isOverwrite();
        // The overwrite removal, the insert and the add happen under one lock, so schedule and
        // find never see the list half changed.
        synchronized (this) {
            if (request.isOverwrite()) {
                // The old task of this file gives way to the new one.
                for (Task old : new ArrayList<>(tasks)) {
                    if (file.getAbsolutePath().equals(old.bean.getPath())) {
                        old.stop = true;
                        tasks.remove(old);
                        store.delete(old.bean.getId());
                    }
                }
            }
            // The id is the SQLite row id. With AUTOINCREMENT, the ids of deleted tasks are not
            // handed out again.
            bean.setId(store.insert(bean));
            tasks.add(task);
        }
        notifyStatus(task);
        executor.execute(new UpdateConfigTask(this));
        return bean.getId();
    }

    /** Answers with every task, newest first, through onDownloadListLoaded. */
    public void query(final DownloadQuery query) {
        // Runs on the single executor, so a query made after init is answered only after LoadTask
        // has filled the list. The query is not used to filter; it is passed back to the
        // listeners.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<DownloadBean> beans = new ArrayList<>();
                synchronized (DownloadManager.this) {
                    for (int i = tasks.size() - 1; i >= 0; i--) {
                        // Copies are taken under the lock, so the main thread reads a snapshot
                        // while workers keep updating the live beans.
                        beans.add(tasks.get(i).bean.copy());
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadListCallback listener : listeners) {
                            // Each listener gets its own list, so one listener changing it does
                            // not affect the others.
                            listener.onDownloadListLoaded(query, new ArrayList<>(beans));
                        }
                    }
                });
            }
        });
    }

    /**
     * Any status but success becomes paused, including failed and already paused. A running worker
     * sees stop at its next read and returns.
     */
    public void pause(int id) {
        Task task = find(id);
        if (task != null && task.bean.getStatus() != DownloadBean.STATUS_SUCCESS) {
            task.stop = true;
            task.bean.setStatus(DownloadBean.STATUS_PAUSED);
            save(task);
            notifyStatus(task);
            executor.execute(new UpdateConfigTask(this));
        }
    }

    public void resume(int id) {
        Task task = find(id);
        // A running task is excluded so a second worker never starts. A task waiting for network
        // becomes pending again, and because networkConfirmed is still false it asks for mobile
        // data once more.
        if (task != null && task.bean.getStatus() != DownloadBean.STATUS_SUCCESS
                && task.bean.getStatus() != DownloadBean.STATUS_RUNNING) {
            task.bean.setStatus(DownloadBean.STATUS_PENDING);
            save(task);
            notifyStatus(task);
            executor.execute(new UpdateConfigTask(this));
        }
    }

    /** Removes the tasks (a running one stops); their files stay. */
    public void delete(int[] ids) {
        // The notification id is the task id, matching showNotification. Unknown ids are skipped.
        synchronized (this) {
            for (int id : ids) {
                Task task = find(id);
                if (task != null) {
                    task.stop = true;
                    tasks.remove(task);
                    store.delete(id);
                    if (context != null) {
                        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
                    }
                }
            }
        }
        executor.execute(new UpdateConfigTask(this));
    }

    /**
     * Gives the task a new file name in the same folder; the file is renamed here unless
     * fileAlreadyRenamed.
     */
    public void renameTask(int id, String name, boolean fileAlreadyRenamed) {
        // If the file is not on disk, only the record changes. If renameTo fails, nothing changes.
        Task task = find(id);
        if (task == null) {
            return;
        }
        File file = new File(task.bean.getPath());
        File renamed = new File(file.getParentFile(), name);
        if (!fileAlreadyRenamed && file.exists() && !file.renameTo(renamed)) {
            return;
        }
        task.bean.setPath(renamed.getAbsolutePath());
        task.bean.setFileName(name);
        save(task);
        notifyStatus(task);
    }

    /** The folder new requests with a bare file name go to. */
    public void updateDownloadPath(String path) {
        // Only later enqueue calls use this folder; existing tasks keep their absolute paths.
        if (config != null) {
            config.savePath = path;
        }
    }

    /**
     * Compares absolute path strings against every task, whatever its status.
     */
    private synchronized boolean isTaken(File file) {
        for (Task task : tasks) {
            if (file.getAbsolutePath().equals(task.bean.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The monitor is reentrant, so delete and LoadTask can call this while they already hold it.
     */
    synchronized Task find(int id) {
        for (Task task : tasks) {
            if (task.bean.getId() == id) {
                return task;
            }
        }
        return null;
    }

    /**
     * The row is written later, on the executor, with whatever values the bean holds when the job
     * runs.
     */
    void save(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                store.update(task.bean);
            }
        });
    }

    /**
     * The copy fixes the state at call time. The task's own listener is called only when it is not
     * registered, so it is never told twice.
     */
    void notifyStatus(Task task) {
        final DownloadBean bean = task.bean.copy();
        final DownloadListCallback own = task.listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListCallback listener : listeners) {
                    listener.onDownloadStatusChanged(bean);
                }
                if (own != null && !listeners.contains(own)) {
                    own.onDownloadStatusChanged(bean);
                }
                showNotification(bean);
            }
        });
    }

    /** The task's progress while it runs, else its status; a tap opens the download list. */
    void showNotification(DownloadBean bean) {
        // Context is null only on a manager created by getInstance before init.
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created once, on first use, at low importance so updates make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.base_download), NotificationManager.IMPORTANCE_LOW));
        }
        int text;
        switch (bean.getStatus()) {
            case DownloadBean.STATUS_RUNNING:
                text = R.string.download_status_downloading;
                break;
            case DownloadBean.STATUS_SUCCESS:
                text = R.string.download_complete;
                break;
            case DownloadBean.STATUS_FAILED:
                text = R.string.download_status_failed;
                break;
            case DownloadBean.STATUS_PAUSED:
                text = R.string.download_status_paused;
                break;
            default:
                text = R.string.download_status_waiting;
                break;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_notification", true);
        // A running task shows an ongoing notification with progress. Other states can be
        // dismissed and disappear on tap.
        boolean running = bean.getStatus() == DownloadBean.STATUS_RUNNING;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(running ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(bean.getFileName())
                .setContentText(context.getString(text))
                .setOngoing(running)
                .setAutoCancel(!running)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(context, bean.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        if (running) {
            // Percent is computed in long before the cast; for example, 30 of 120 bytes gives 25.
            // An unknown total (-1) gives an indeterminate bar.
            builder.setProgress(100, bean.getTotalBytes() > 0 ? (int) (bean.getDownloadedBytes() * 100 / bean.getTotalBytes()) : 0,
                    bean.getTotalBytes() <= 0);
        }
        manager.notify(bean.getId(), builder.build());
    }

    boolean isMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only for a connected cellular network. With no active network this returns false,
        // so schedule does not hold tasks back.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Starts pending tasks, oldest first, while fewer than config.taskNum run. */
    synchronized void schedule() {
        int running = 0;
        for (Task task : tasks) {
            if (task.bean.getStatus() == DownloadBean.STATUS_RUNNING) {
                running++;
            }
        }
        for (final Task task : tasks) {
            if (running >= Math.max(config.taskNum, 1)) {
                break;
            }
            if (task.bean.getStatus() != DownloadBean.STATUS_PENDING) {
                continue;
            }
            // WAITING_NETWORK is not pending, so later passes skip the task until Task.resume or
            // resume sets it back to pending. Both kinds of listener get the same callback object.
            if (!task.networkConfirmed && isMobileNetwork()) {
                // Held until the user allows mobile data (Task.resume) or refuses (Task.cancel).
                task.bean.setStatus(DownloadBean.STATUS_WAITING_NETWORK);
                final DownloadBean bean = task.bean.copy();
                final DownloadListCallback own = task.listener;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NetworkConfirmCallback callback = new NetworkConfirmCallback(task);
                        if (own != null && !listeners.contains(own)) {
                            own.onDownloadNetworkConfirm(bean, callback);
                        }
                        for (DownloadListCallback listener : listeners) {
                            listener.onDownloadNetworkConfirm(bean, callback);
                        }
                    }
                });
                notifyStatus(task);
                continue;
            }
            // Clears a stop left over from an earlier pause, which would otherwise end this new
            // run at once.
            task.stop = false;
            // A run cut off while it waited for data ends when it wakes up: it is not this run.
            task.generation++;
            task.bean.setStatus(DownloadBean.STATUS_RUNNING);
            notifyStatus(task);
            workers.execute(task);
            running++;
        }
    }

    /** Starts what may start now; after a change of {@link #config} the task number takes effect at once. */
    public static class UpdateConfigTask implements Runnable {

        private final DownloadManager manager;

        public UpdateConfigTask(DownloadManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.schedule();
        }
    }

    /** Reads the stored tasks; those cut off by the end of the process come back paused. */
    class LoadTask implements Runnable {
        @Override
        public void run() {
            // Rows come back in id order, so the oldest comes first.
            List<DownloadBean> beans = store.loadAll();
            synchronized (DownloadManager.this) {
                int index = 0;
                for (DownloadBean bean : beans) {
                    if (find(bean.getId()) != null) {
                        // Added while the list was read: it is there already.
                        continue;
                    }
                    // Running, pending and waiting tasks become paused in memory, so nothing
                    // starts by itself after a restart. The row keeps its old status until the
                    // next save.
                    if (bean.getStatus() != DownloadBean.STATUS_SUCCESS && bean.getStatus() != DownloadBean.STATUS_FAILED) {
                        bean.setStatus(DownloadBean.STATUS_PAUSED);
                    }
                    // index keeps loaded tasks ahead of any enqueued while loading, in id order.
                    tasks.add(index++, new Task(bean, null));
                }
            }
        }
    }

    /**
     * One download. The bean is shared with listeners only through copies. stop and generation are
     * written by other threads while run reads them.
     */
    class Task implements Runnable, NetworkConfirmCallback.Task {

        final DownloadBean bean;
        final DownloadListCallback listener;
        volatile boolean stop;
        volatile int generation;
        boolean overwrite;
        /**
         * Set once the user allows mobile data and kept for later runs, so the question is not
         * asked again.
         */
        boolean networkConfirmed;

        Task(DownloadBean bean, DownloadListCallback listener) {
            this.bean = bean;
            this.listener = listener;
        }

        @Override
        public void resume() {
            // The status changes without a save; the row catches up at the next save, such as the
            // one in finish.
            networkConfirmed = true;
            bean.setStatus(DownloadBean.STATUS_PENDING);
            executor.execute(new UpdateConfigTask(DownloadManager.this));
        }

        @Override
        public void cancel() {
            // Refusing mobile data pauses the task.
            pause(bean.getId());
        }

        @Override
        public void run() {
            // Captures this run's number. If the task is paused and resumed before this worker
            // notices, schedule raises generation, for example from 3 to 4, and this worker stops
            // writing at its next buffer.
            final int run = generation;
            HttpURLConnection connection = null;
            try {
                File file = new File(bean.getPath());
                // The file is deleted only on the first run, then the flag is cleared so resumed
                // runs keep the partial data.
                if (overwrite) {
                    file.delete();
                    overwrite = false;
                }
                // Resumes at the file's length; 1000 bytes on disk sends "Range: bytes=1000-".
                long start = config.resumable && file.exists() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(bean.getUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (!TextUtils.isEmpty(bean.getReferer())) {
                    connection.setRequestProperty("Referer", bean.getReferer());
                }
                if (start > 0) {
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = connection.getResponseCode();
                // A 416 with an offset means the range starts past the end, so the file is taken
                // as complete.
                if (code == 416 && start > 0) {
                    // The file is already whole.
                    if (!stop && run == generation) {
                        finish(DownloadBean.STATUS_SUCCESS);
                    }
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    // Stopped or superseded runs leave the status to whoever stopped them.
                    if (!stop && run == generation) {
                        finish(DownloadBean.STATUS_FAILED);
                    }
                    return;
                }
                // 200 means the server sent the whole file despite Range, so the offset is dropped
                // and the file is opened without append, which truncates it.
                if (code == HttpURLConnection.HTTP_OK) {
                    start = 0;
                }
                if (bean.getMimeType() == null && connection.getContentType() != null) {
                    // Drops the parameters; "text/html; charset=utf-8" gives "text/html". This is
                    // used only when the request gave no type.
                    bean.setMimeType(connection.getContentType().split(";")[0].trim());
                }
                long length = connection.getContentLengthLong();
                // Total is offset plus remaining, for example 1000 + 4000 = 5000, or -1 when the
                // length is unknown.
                bean.setTotalBytes(length > 0 ? start + length : -1);
                bean.setDownloadedBytes(start);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                long lastNotify = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, start > 0)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Checked before writing, so a chunk read after pause or delete is
                        // dropped. The return still closes both streams and runs the finally
                        // block.
                        if (stop || run != generation) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        bean.setDownloadedBytes(bean.getDownloadedBytes() + n);
                        // At most one update every 500 ms; the first buffer always notifies
                        // because lastNotify starts at 0.
                        if (System.currentTimeMillis() - lastNotify > 500) {
                            lastNotify = System.currentTimeMillis();
                            notifyStatus(this);
                        }
                    }
                }
                if (!stop && run == generation) {
                    // Makes the total exact, which also gives unknown-length downloads their real
                    // size.
                    bean.setTotalBytes(bean.getDownloadedBytes());
                    finish(DownloadBean.STATUS_SUCCESS);
                }
            } catch (Exception e) {
                if (!stop && run == generation) {
                    finish(DownloadBean.STATUS_FAILED);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // A stopped run saves the bytes it reached. Runs that finish save through finish.
                if (stop) {
                    save(this);
                }
            }
        }

        /**
         * Persists, reports, then reschedules so the next pending task can take the freed slot.
         */
        void finish(int status) {
            bean.setStatus(status);
            save(this);
            notifyStatus(this);
            executor.execute(new UpdateConfigTask(DownloadManager.this));
        }
    }

    /** The task list on disk. */
    static class Store extends SQLiteOpenHelper {

        Store(Context context) {
            // Version 1 with an empty onUpgrade: the schema is only ever created.
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column order matters: loadAll reads the columns by index 0 to 9 from a query of all
            // columns.
            db.execSQL("CREATE TABLE tasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, referer TEXT, path TEXT,"
                    + " mime TEXT, name TEXT, status INTEGER, total INTEGER, downloaded INTEGER, created INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        int insert(DownloadBean bean) {
            // The row id is narrowed to int to serve as the task and notification id.
            return (int) getWritableDatabase().insert("tasks", null, values(bean));
        }

        void update(DownloadBean bean) {
            getWritableDatabase().update("tasks", values(bean), "_id = ?", new String[]{String.valueOf(bean.getId())});
        }

        void delete(int id) {
            getWritableDatabase().delete("tasks", "_id = ?", new String[]{String.valueOf(id)});
        }

        List<DownloadBean> loadAll() {
            List<DownloadBean> beans = new ArrayList<>();
            try (Cursor c = getReadableDatabase().query("tasks", null, null, null, null, null, "_id")) {
                while (c.moveToNext()) {
                    DownloadBean bean = new DownloadBean();
                    bean.setId(c.getInt(0));
                    bean.setUrl(c.getString(1));
                    bean.setReferer(c.getString(2));
                    bean.setPath(c.getString(3));
                    bean.setMimeType(c.getString(4));
                    bean.setFileName(c.getString(5));
                    bean.setStatus(c.getInt(6));
                    bean.setTotalBytes(c.getLong(7));
                    bean.setDownloadedBytes(c.getLong(8));
                    bean.setCreateTime(c.getLong(9));
                    beans.add(bean);
                }
            }
            return beans;
        }

        /**
         * _id is left out, so insert lets SQLite assign it and update never changes it.
         */
        private static ContentValues values(DownloadBean bean) {
            ContentValues values = new ContentValues();
            values.put("url", bean.getUrl());
            values.put("referer", bean.getReferer());
            values.put("path", bean.getPath());
            values.put("mime", bean.getMimeType());
            values.put("name", bean.getFileName());
            values.put("status", bean.getStatus());
            values.put("total", bean.getTotalBytes());
            values.put("downloaded", bean.getDownloadedBytes());
            values.put("created", bean.getCreateTime());
            return values;
        }
    }
}
