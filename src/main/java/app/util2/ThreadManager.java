/*
 * Hands out two lazily created, process-wide executors: a fixed five-thread pool for general work
 * and a one-thread pool for serialized work.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理工具类
 */
public class ThreadManager {

    /**
     * 主线程 Handler
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile static ExecutorService normalExecutor;
    private volatile static ExecutorService singleExecutor;


    /**
     * 获取普通线程池
     */
    public synchronized static ExecutorService getNormalExecutor(){
        // Both getters are synchronized, so concurrent first calls create only one pool. Core and
        // maximum sizes are both 5 and the queue is unbounded, so extra tasks wait in the queue
        // rather than adding threads or being rejected.
        if(normalExecutor == null){
            Logger.logInfo("ThreadManager", "[" + Process.myPid() + "][" + Process.myTid() + "]"+" init normal executor ...");
            normalExecutor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return normalExecutor;
    }


    public synchronized static ExecutorService getSingleExecutor(){
        if(singleExecutor == null){
            Logger.logInfo("ThreadManager", "[" + Process.myPid() + "][" + Process.myTid() + "]"+" init single executor ...");
            // A single worker over a FIFO queue runs submitted tasks one at a time, in submission
            // order.
            singleExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return singleExecutor;
    }

}
