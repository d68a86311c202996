/*
 * Emits one fake exception report for testing. A single-thread scheduler runs a task after five
 * seconds; the task cancels its own periodic future and posts OnException(0, "test exception") to
 * the main looper. The callback must be installed with SetOnEvent before then, and Destroy stops
 * the scheduler.
 */
package xyz.doikki.norvovia;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TestExceptionChecker implements NorvoViaExceptionChecker {
    ScheduledFuture<?> task_;
    private ScheduledExecutorService executor_;
    NorvoViaExceptionChecker.Event event_;

    Timer timer_ = new Timer();
    Handler mainHandler_ = new Handler(Looper.getMainLooper());


    public TestExceptionChecker(){
        // Reports a single test exception on the main thread after 5 seconds
        executor_ = Executors.newSingleThreadScheduledExecutor();
        task_ = executor_
                .scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // cancel(false) lets the current run finish while stopping every later
                        // run; task_ is already assigned here because the first run comes five
                        // seconds after scheduling.
                        task_.cancel(false);
                        mainHandler_.post(() -> event_.OnException(0, "test exception"));
                    }
                }, 5,5, TimeUnit.SECONDS);
    }
    @Override
    public void Destroy() {
        if(task_ != null && !task_.isCancelled()){
            // cancel(true) interrupts a run in progress; shutdown then lets the executor thread
            // end.
            task_.cancel(true);
        }
        timer_.cancel();
        if(executor_ != null){
            executor_.shutdown();
        }
    }

    @Override
    public void SetOnEvent(Event event) {
        event_ = event;
    }
}
