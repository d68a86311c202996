/*
 * Watches a NorvoViaView's play-state changes to report stalled playback and streams that never
 * start. The constructor records a start time, posts a runnable on the main looper that rechecks
 * about once a second, and registers a listener. Play state 3 cancels that polling, while states 6
 * and 7 bracket a buffering interval that is timed, queued, pruned to the last 60 seconds and then
 * scored. Events go to the Event passed to SetOnEvent, and Destroy removes the listener and any
 * pending check.
 */
package xyz.doikki.norvovia;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedList;

import belletor.Logger;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Stalled and fault stream detector for NorvoVia
 *
 * Rules:
 * - STATE_BUFFERING: record start time; on STATE_BUFFERED, count ++ and duration
 * - STATE_BUFFERED: compute BUFFERING->BUFFERED duration
 *   - Duration >= 1000ms, if within 60s count >= 6 then callback (time in ms)
 *   - Or total duration > 6000ms callback
 * - Fault stream: no STATE_PLAYING within 8000ms after creation -> REASON_FAULT_STREAM
 */
public class StalledExceptionChecker implements NorvoViaExceptionChecker {

    private static final int STALL_COUNT_THRESHOLD = 6;
    private static final long STALL_DURATION_MIN_MS = 1000L;
    private static final long TOTAL_STALL_TIME_THRESHOLD_MS = 6000L;
    private static final long WINDOW_MS = 60000L;

    private static final int REASON_STALLED = 2;
    private static final int REASON_FAULT_STREAM = 3;

    private static final long FAULT_STREAM_CHECK_INTERVAL_MS = 1000L;
    private static final long FAULT_STREAM_TIMEOUT_MS = 8000L;

    /**
     * One finished buffering interval: elapsedTimestamp is when buffering began, in elapsed
     * realtime, and durationMs is how long it lasted.
     */
    public static class StallRecord {
        final long elapsedTimestamp;
        final long durationMs;

        public StallRecord(long elapsedTimestamp, long durationMs) {
            this.elapsedTimestamp = elapsedTimestamp;
            this.durationMs = durationMs;
        }
    }

    private final Handler handler_ = new Handler(Looper.getMainLooper());
    private final LinkedList<StallRecord> stallRecords_ = new LinkedList<>();
    private NorvoViaView norvoViaView_;
    private BaseVideoView.OnStateChangeListener listener_;
    private NorvoViaExceptionChecker.Event event_;
    private long bufferingStartElapsed_;
    private long startElapsed_;
    private boolean playingReached_;
    private boolean faultStreamChecked_;
    private final Runnable faultStreamRunnable_ = new Runnable() {
        @Override
        public void run() {
            checkFaultStream();
        }
    };

    public StalledExceptionChecker(NorvoViaView view) {
        norvoViaView_ = view;
        startElapsed_ = SystemClock.elapsedRealtime();
        // The first fault check runs one second after construction, and checkFaultStream reposts
        // itself until playing is reached or the timeout passes.
        handler_.postDelayed(faultStreamRunnable_, FAULT_STREAM_CHECK_INTERVAL_MS);
        listener_ = new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // 3: playing
                if (playState == 3) {
                    playingReached_ = true;
                    handler_.removeCallbacks(faultStreamRunnable_);
                }
                // 6: buffering, 7: buffered
                if (playState == 6) {
                    onBufferring();
                } else if (playState == 7) {
                    onBuffered();
                }
            }
        };
        norvoViaView_.addOnStateChangeListener(listener_);
    }

    @Override
    public void SetOnEvent(Event e) {
        event_ = e;
    }

    @Override
    public void Destroy() {
        // Removing the runnable stops pending fault checks; nulling the listener and view makes a
        // second Destroy skip the unregister step.
        handler_.removeCallbacks(faultStreamRunnable_);
        stallRecords_.clear();
        if (norvoViaView_ != null && listener_ != null) {
            norvoViaView_.removeOnStateChangeListener(listener_);
            listener_ = null;
            norvoViaView_ = null;
        }
    }

    private void onBufferring() {
        // Only the first buffering state since the last buffered one sets the start, so repeated
        // state-6 events do not restart the timer.
        if (bufferingStartElapsed_ == 0) {
            bufferingStartElapsed_ = SystemClock.elapsedRealtime();
        }
    }

    private void onBuffered() {
        // A buffered state with no recorded buffering start is ignored; resetting the start to
        // zero below lets the next buffering begin a fresh interval.
        if (bufferingStartElapsed_ > 0L) {
            long now = SystemClock.elapsedRealtime();
            long duration = now - bufferingStartElapsed_;
            bufferingStartElapsed_ = 0L;
            Logger.logE("player buffered, duration=" + duration + "ms");
            // now - duration is the buffering start, so records are windowed by when each stall
            // began.
            stallRecords_.addLast(new StallRecord(now - duration, duration));
            cleanupStaleRecords();
            checkStall();
        }
    }

    /**
     * Scores every record still in the window and reports on each buffered event while either
     * threshold holds. Example: four stalls of 1600 ms total 6400 ms, over 6000, and trigger even
     * though the count is four; six stalls of exactly 1000 ms meet the count of six while their
     * 6000 ms total does not pass the duration test.
     */
    private void checkStall() {
        int countOverOneSec = 0;
        long totalDuration = 0;
        for (StallRecord r : stallRecords_) {
            totalDuration += r.durationMs;
            if (r.durationMs >= STALL_DURATION_MIN_MS) {
                countOverOneSec++;
            }
        }
        boolean countTrigger = countOverOneSec >= STALL_COUNT_THRESHOLD;
        boolean durationTrigger = totalDuration > TOTAL_STALL_TIME_THRESHOLD_MS;
        if (countTrigger || durationTrigger) {
            String msg = "player stalled, countOverOneSec:" + countOverOneSec + " totalDuration:" + totalDuration;
            Logger.logE(msg);
            if (event_ != null)
                event_.OnException(REASON_STALLED, msg);
        }
    }

    private void cleanupStaleRecords() {
        long cutoff = SystemClock.elapsedRealtime() - WINDOW_MS;
        // Records are appended in time order, so stale ones sit at the head and the loop can stop
        // at the first one inside the window.
        while (!stallRecords_.isEmpty() && stallRecords_.getFirst().elapsedTimestamp < cutoff) {
            stallRecords_.removeFirst();
        }
    }

    private void checkFaultStream() {
        if (playingReached_) return;

        long now = SystemClock.elapsedRealtime();

        // Checks run roughly once a second, so the fault event fires on the first check after more
        // than 8000 ms, about nine seconds in, and is not rescheduled.
        if (now - startElapsed_ > FAULT_STREAM_TIMEOUT_MS) {
            faultStreamChecked_ = true;
            String msg = "fault stream: no STATE_PLAYING after " + FAULT_STREAM_TIMEOUT_MS + "ms";
            Logger.logE(msg);
            if (event_ != null)
                event_.OnException(REASON_FAULT_STREAM, msg);
            return;
        }

        // Reschedule
        if (!faultStreamChecked_)
            handler_.postDelayed(faultStreamRunnable_, FAULT_STREAM_CHECK_INTERVAL_MS);
    }
}
