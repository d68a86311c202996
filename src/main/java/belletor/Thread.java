/*
 * A named worker loop that runs queued Runnables on a single java.lang.Thread. addTask queues work
 * under a lock, and the loop swaps out the whole queue and runs it in order. It idles in 10 ms
 * sleeps while the queue is empty. stop clears the running flag, waits for the loop to exit, and
 * drains once more. The class shares its name with java.lang.Thread, so the platform class is
 * always written fully qualified.
 */
package belletor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Thread {

    private String tag;
    private java.lang.Thread thread;
    private boolean running;
    private List<Runnable> tasks;
    private ReentrantLock mutex;

    public Thread(String tag) {
        this.tag = tag;
        this.thread = new java.lang.Thread(() -> {
            this.main();
        });
        this.running = false;
        this.tasks = new ArrayList<>();
        this.mutex = new ReentrantLock();
    }

    /**
     * After running turns false, one last runTasks executes the tasks queued by then.
     */
    private void main() {
        while (this.running) {
            this.runTasks();
            this.mutex.lock();
            boolean isEmpty = this.tasks.isEmpty();
            this.mutex.unlock();
            if (isEmpty) {
                try {
                    java.lang.Thread.sleep(10);
                } catch (InterruptedException e) {
                    java.lang.Thread.currentThread().interrupt();
                }
            }
        }
        this.runTasks();
    }

    /**
     * Swaps in an empty list under the lock and runs the batch outside it. Tasks can therefore
     * call addTask without blocking, and what they add runs in the next batch.
     */
    private void runTasks() {
        this.mutex.lock();
        List<Runnable> myTasks = this.tasks;
        this.tasks = new ArrayList<>();
        this.mutex.unlock();
        for (Runnable task : myTasks) {
            task.run();
        }
    }

    public void addTask(Runnable r) {
        this.mutex.lock();
        this.tasks.add(r);
        this.mutex.unlock();
    }

    /**
     * Exposed so that callers can guard their own shared data with the same lock that addTask
     * uses.
     */
    public ReentrantLock mutex() {
        return this.mutex;
    }

    public void start() {
        NativeLog.d("default", this.tag + " thread start");
        this.running = true;
        this.thread.start();
    }

    /**
     * Blocks until the loop and its final drain finish, including any sleeping task.
     */
    public void stop() {
        this.running = false;
        // 等待线程结束
        try {
            this.thread.join();
        } catch (InterruptedException e) {
            // 记录日志
            NativeLog.d("default", "主线程 join 被中断！");
            // 保证线程的中断状态得以保持
            java.lang.Thread.currentThread().interrupt();
        }
    }
}
