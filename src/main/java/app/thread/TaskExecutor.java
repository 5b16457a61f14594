/*
 * Runs Runnables on a single shared thread pool that is created on first use and sized from the
 * CPU count, with thread names numbered from threadCounter. execute falls back to a fresh unnamed
 * thread when the pool is missing or rejects the task.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @className: TaskExecutor
 * @description: 核心任务执行器。
 * 负责管理应用的工作线程池，用于执行异步任务。
 */
public final class TaskExecutor {
    public static final TaskExecutor INSTANCE = new TaskExecutor();

    public ExecutorService executor;
    public final AtomicInteger threadCounter = new AtomicInteger(0);


    private Thread newThread(Runnable r) {
        // getAndIncrement gives ids 0, 1, 2 and so on, in creation order across all pool threads.
        int threadId = threadCounter.getAndIncrement();
        return new Thread(r, "TaskExecutor-" + threadId);
    }



    /**
     * Synchronized so that concurrent first calls build only one pool. With 8 processors the pool
     * has 8 core threads and can grow to 10. Idle extra threads end after 60 seconds, and the
     * queue holds 90 tasks.
     */
    public final synchronized ExecutorService getExecutor() {
        final int coreSize = Runtime.getRuntime().availableProcessors();
        if (executor == null) {
            try {
                // 使用线程工厂为线程编号命名。
                executor = new ThreadPoolExecutor(
                        coreSize,
                        coreSize + 2,
                        60L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingDeque<>((coreSize + 1) * 10),
                        r -> newThread(r)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return executor;
    }

    /**
     * 异步线程执行的唯一入口。
     * @param run 需要执行的Runnable任务
     */
    public void execute(final Runnable run) {
        final ExecutorService currentExecutor = getExecutor();
        if (currentExecutor != null) {
            try {
                // ThreadPoolExecutor queues tasks beyond the core threads and only grows toward
                // the maximum once the queue is full. A task that arrives when both are full is
                // rejected with an exception, which sends it to the fallback.
                currentExecutor.execute(run);
            } catch (Exception e) {
                // 回退机制，如果 ExecutorService 已关闭或已满，确保任务也能执行。
                Thread fallbackThread = new Thread(run);
                fallbackThread.start();
            }
        } else {
            // 线程池创建失败时直接新建线程执行。
            Thread fallbackThread = new Thread(run);
            fallbackThread.start();
        }
    }
}
