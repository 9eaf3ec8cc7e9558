/*
 * Loads images for the UI in three ways: remote images through Glide, and scaled chart bitmaps and
 * decoded drawable resources on one shared background thread. loadChart and decodeAsync fill a
 * Task and put it on the WorkerThread's bounded queue; the worker runs execute, which reads or
 * fills this loader's SparseArray caches and then posts the task to a main-looper Handler, whose
 * callback calls onFinished, so results reach callers on the main thread. The singleton's
 * constructor reads AppContextHolder2.appContext, so that must be set before the first getInstance
 * call.
 */
package app.location;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.global.weather.mvp.ui.widget.ChartData;

import app.util.JsonUtils;
import app.util.LogUtils2;

import app.context.AppContextHolder2;

import strings.StringLookup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 图片、统计图、大图加载器
 *
 */
public final class ImageLoader {
    private static final String TAG = StringLookup.lookup("");

    private LayoutInflater inflater;
    /**
     * Scaled chart bitmaps keyed by drawable resource id alone, so a cached bitmap keeps the size
     * of the request that first decoded it; like decodeCache it is only touched inside execute on
     * the worker thread, which matters because SparseArray is not synchronized.
     */
    private SparseArray<Bitmap> chartCache;
    /**
     * Unscaled decoded resources keyed by resource id; filled only on successful decodes.
     */
    private SparseArray<Bitmap> decodeCache;

    private Handler handler;
    /**
     * Runs on the main looper: every message a task sends carries the task itself in obj, so this
     * just casts it back and lets the task deliver its own result.
     */
    private Handler.Callback callbackHandler = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Task task = (Task) msg.obj;
            task.onFinished();
            return true;
        }
    };

    private Resources resources;
    private WorkerThread worker;

    // 统计图视图创建完成的回调接口
    public interface ChartCallback {
        public void onChartViewFinished(ArrayList<Bitmap> positiveBitmaps, ArrayList<Bitmap> negativeBitmaps);
    }

    // 大图解码完成的结果回调
    public interface DecodeCallback {
        public void onDecodeFinished(Bitmap bitmap);
    }

    /**
     * 单例模式的图片加载器
     *
     * @return 图片加载器的实例
     */
    public static ImageLoader getInstance() {
        // The holder class is initialised only on this first call, and class initialisation builds
        // the instance exactly once even when several threads call at the same moment.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Makes the loader at start, once the application context is set, so that the first chart or
     * image does not wait for it.
     */
    public static void init(Context context) {
        // The context argument is not used; calling getInstance is enough to run the constructor,
        // which takes its context from AppContextHolder2.
        getInstance();
    }

    /**
     * Shows the image at url in the view, with the placeholder until it has come (and if it does
     * not come).
     */
    public void display(Context context, String url, int placeholderResId, ImageView view) {
        // With no context or view the request is dropped; the same resource serves as placeholder
        // while loading and as the image on error.
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(view);
    }

    /**
     * 异步加载图片统计图
     *
     * @param listPositive
     *            图片统计数据
     * @param listNegative
     *            另一组图片统计数据
     * @param width
     *            创建的图片宽度
     * @param height
     *            创建的图片高度
     * @param callback
     *            图表创建成功的回调接口
     */
    public void loadChart(ArrayList<ChartData> listPositive, ArrayList<ChartData> listNegative, int width,
            int height, ChartCallback callback) {
        // A null callback fails here in the caller's thread instead of later inside the handler on
        // the main thread.
        if (callback == null) {
            throw new NullPointerException(StringLookup.lookup(""));
        }
        ChartTask task = new ChartTask();
        String positive_json = JsonUtils.toJson(listPositive);
        String negative_json = JsonUtils.toJson(listNegative);
        task.owner = this;
        task.positiveData = JsonUtils.fromJsonList(positive_json, ChartData.class);
        task.negativeData = JsonUtils.fromJsonList(negative_json, ChartData.class);
        // Held weakly, so a callback the caller no longer references can be collected and the
        // finished result is then silently dropped.
        task.callback = new WeakReference<>(callback);
        task.chartWidth = width;
        task.chartHeight = height;
        // The queue holds at most ten tasks, so this blocks the calling thread while it is full.
        worker.enqueue(task);
    }

    /**
     * 异步解码图片资源
     *
     * @param drawableId
     *            Drawable的在R 中定义的id
     * @param callback
     *            图片解码成功后的回调接口
     */
    public void decodeAsync(int drawableId, DecodeCallback callback) {
        if (callback == null) {
            throw new NullPointerException(StringLookup.lookup(""));
        }
        DecodeTask task = new DecodeTask();
        task.owner = this;
        task.resId = drawableId;
        // Unlike the chart callback this one is held strongly, so it stays reachable until
        // onFinished runs.
        task.callback = callback;
        worker.enqueue(task);
    }

    private ImageLoader() {
        inflater = new ViewInflater(AppContextHolder2.appContext);
        // Bound to the main looper whatever thread creates the loader, which is what moves every
        // onFinished call onto the main thread.
        handler = new Handler(Looper.getMainLooper(), callbackHandler);
        worker = WorkerThread.getInstance();
        resources = AppContextHolder2.appContext.getResources();
        // These are only starting capacities; SparseArray grows as more resource ids are cached.
        chartCache = new SparseArray<>(14);
        decodeCache = new SparseArray<>(20);
    }

    /**
     * 后台工作线程，依次执行队列中的任务
     */
    private static class WorkerThread extends Thread {
        /**
         * Created and started during class initialisation, which happens on the first getInstance
         * call from the ImageLoader constructor; one thread serves every task, so tasks run
         * strictly one after another in queue order.
         */
        private static final WorkerThread INSTANCE;
        static {
            INSTANCE = new WorkerThread();
            INSTANCE.start();
        }

        private ArrayBlockingQueue<Task> queue;

        private WorkerThread() {
            queue = new ArrayBlockingQueue<Task>(10);
        }

        static WorkerThread getInstance() {
            return INSTANCE;
        }

        /**
         * 入队操作
         * <p>
         * 将任务放入{@link #queue}队列，队列已满时阻塞
         */
        public void enqueue(Task task) {
            try {
                queue.put(task);
            } catch (InterruptedException e) {
                // An interrupt while waiting for room becomes an unchecked exception and the task
                // is not queued.
                throw new RuntimeException(StringLookup.lookup(""), e);
            }
        }

        @Override
        public void run() {
            // On Android larger values mean lower priority, so 9 runs the worker well below the
            // default of 0 and leaves the UI thread ahead of it.
            android.os.Process.setThreadPriority(9);
            while (true) {
                Task task;
                try {
                    //使用线程安全的ArrayBlockQueue集合，则不需要加同步代码锁
                    task = queue.take();
                } catch (InterruptedException e) {
                    LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup("") + e);
                    // An interrupt while waiting for work is logged and the loop goes back to
                    // waiting instead of ending the thread.
                    continue;
                }
                task.execute();
            }
        }
    }

    /**
     * 任务接口，定义两个基本方法，任务的执行与任务的完成回调
     * <p>
     * 任务是作为后台线程中对相应的操作进行处理， 由onFinished 将数据分发给调用方
     */
    private static interface Task {

        /**
         * Runs on the worker thread and must end by posting the task to the owner's handler, or
         * onFinished is never called.
         */
        void execute();

        /**
         * Runs on the main thread after execute has stored its result in the task's fields.
         */
        void onFinished();
    }

    /**
     * 单例内部类 单例模式下延迟加载所需的内部类
     */
    private static final class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    private static class ViewInflater extends LayoutInflater {
        private final static String[] classPrefixes = {
                StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")
        };

        public ViewInflater(Context context) {
            super(context);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new ViewInflater(newContext);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // Each prefix is tried in array order; a class missing under one prefix moves on to
            // the next, and only when all fail does the base inflater try the name.
            for (String prefix : classPrefixes) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }
            return super.onCreateView(name, attrs);
        }
    }

    // 将图片缩放到指定宽高
    private static Bitmap scaleBitmap(Context context, Bitmap origin, int newWidth, int newHeight) {
        // Giving the bitmap the screen density keeps later drawing from rescaling it a second
        // time.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        origin.setDensity(displayMetrics.densityDpi);
        int width = origin.getWidth();
        int height = origin.getHeight();
        // Width and height are scaled independently, so the aspect ratio is not kept: a 100x50
        // image asked for 200x200 gets factors 2.0 and 4.0.
        float wf = (float) newWidth / width;
        float hf = (float) newHeight / height;
        Matrix m = new Matrix();
        m.postScale(wf, hf);
        // Filtering is on for smoother scaling; the result is a new bitmap of about newWidth by
        // newHeight.
        return Bitmap.createBitmap(origin, 0, 0, width, height, m, true);
    }

    /**
     * 生成统计图所需图片的任务
     */
    private static class ChartTask implements Task {
        ImageLoader owner;
        ArrayList<ChartData> positiveData;
        ArrayList<ChartData> negativeData;
        ArrayList<Bitmap> positiveBitmaps;
        ArrayList<Bitmap> negativeBitmaps;
        WeakReference<ChartCallback> callback;

        int chartWidth;
        int chartHeight;

        @Override
        public void execute() {
            // A resource id appearing several times, in either list, resolves to the same cached
            // Bitmap object after its first decode.
            positiveBitmaps = new ArrayList<Bitmap>();
            for (ChartData data : positiveData) {
                Bitmap bitmap = owner.chartCache.get(data.statusImageId);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(owner.resources, data.statusImageId);
                    // 缩放到指定大小后缓存
                    bitmap = scaleBitmap(AppContextHolder2.appContext, bitmap, chartWidth, chartHeight);
                    owner.chartCache.put(data.statusImageId, bitmap);
                }
                positiveBitmaps.add(bitmap);
            }

            negativeBitmaps = new ArrayList<Bitmap>();
            for (ChartData data : negativeData) {
                Bitmap bitmap = owner.chartCache.get(data.statusImageId);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(owner.resources, data.statusImageId);
                    // 缩放到指定大小后缓存
                    bitmap = scaleBitmap(AppContextHolder2.appContext, bitmap, chartWidth, chartHeight);
                    owner.chartCache.put(data.statusImageId, bitmap);
                }
                negativeBitmaps.add(bitmap);
            }
            // The task itself is the message payload, so the lists built above travel with it to
            // handleMessage on the main thread.
            Message.obtain(owner.handler, 0, this).sendToTarget();

        }

        @Override
        public void onFinished() {
            ChartCallback cb = callback.get();
            // A collected callback means nobody is waiting for these bitmaps, so they are dropped.
            if (null == cb) {
                return;
            }
            cb.onChartViewFinished(positiveBitmaps, negativeBitmaps);
        }

    }

    /**
     * 实现Task接口 用于解码图片资源
     *
     */
    private static class DecodeTask implements Task {
        ImageLoader owner;
        int resId;
        DecodeCallback callback;
        Bitmap bitmap;

        @Override
        public void execute() {
            // A cache hit skips decoding; a failed decode, whether it threw or returned null,
            // caches nothing, so a later call tries again.
            bitmap = owner.decodeCache.get(resId);
            if (bitmap == null) {
                try {
                    bitmap = BitmapFactory.decodeResource(owner.resources, resId);
                } catch (Exception e) {
                    LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup("") + e);
                }
                if (bitmap != null) {
                    owner.decodeCache.put(resId, bitmap);
                }
            }
            Message.obtain(owner.handler, 0, this).sendToTarget();
        }

        @Override
        public void onFinished() {
            // The bitmap can be null when decoding failed, so callbacks must handle a null result.
            callback.onDecodeFinished(bitmap);
        }

    }

}
