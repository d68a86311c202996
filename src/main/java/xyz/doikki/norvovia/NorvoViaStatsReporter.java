/*
 * Collects playback quality figures for a NorvoViaView and logs them about once per minute. A
 * state listener registered in the constructor starts one-second polling on the main looper at
 * STATE_PLAYING. It stops polling on states other than playing, buffering and buffered, and counts
 * stalls as BUFFERING-to-BUFFERED intervals. Each poll samples frame rate and TCP speed; once
 * WINDOW_MS of wall-clock time has passed since the last report, it logs the window and clears the
 * counters. Destroy stops polling and detaches the listener.
 */
package xyz.doikki.norvovia;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import belletor.Logger;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class NorvoViaStatsReporter {

    // Report every 1 min
    private static final long WINDOW_MS = 60 * 1000;
    // Polling interval
    private static final long POLL_MS = 1000;

    private final NorvoViaView norvoViaView_;
    private final Handler handler_;

    /**
     * Wall-clock start of the current window. It is also the reference for onFirstFrame, which
     * therefore measures from construction until the first report moves it.
     */
    private long lastReportTime_;
    private boolean isCounting_;
    private boolean firstFrameRecorded_;
    private BaseVideoView.OnStateChangeListener listener_;

    private int stallCount_;
    private long totalStallDurationMs_;
    /**
     * Zero means no stall is open. It is set at the first BUFFERING and cleared at BUFFERED, on
     * the elapsed-realtime clock.
     */
    private long bufferingStartElapsed_;

    private int fpsSampleCount_;
    private float fpsTotal_;
    /**
     * Min sentinels start at the largest value and max sentinels at the smallest, so the first
     * positive sample replaces both.
     */
    private float fpsMin_ = Float.MAX_VALUE;
    private float fpsMax_ = Float.MIN_VALUE;

    private int tcpSampleCount_;
    private long tcpTotal_;
    private long tcpMin_ = Long.MAX_VALUE;
    private long tcpMax_ = Long.MIN_VALUE;

    public NorvoViaStatsReporter(NorvoViaView norvoViaView) {
        norvoViaView_ = norvoViaView;
        handler_ = new Handler(Looper.getMainLooper());
        lastReportTime_ = System.currentTimeMillis();

        listener_ = new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == BaseVideoView.STATE_PLAYING) {
                    startCounting();
                    return;
                }

                if (playState == BaseVideoView.STATE_BUFFERING) {
                    // Repeated BUFFERING states keep the first start time, so one stall is counted
                    // once.
                    if (bufferingStartElapsed_ == 0) {
                        bufferingStartElapsed_ = SystemClock.elapsedRealtime();
                    }
                    return;
                }

                if (playState == BaseVideoView.STATE_BUFFERED) {
                    // A BUFFERED with no earlier BUFFERING adds nothing. Stall counting runs
                    // whether or not polling is active.
                    if (bufferingStartElapsed_ > 0) {
                        stallCount_++;
                        totalStallDurationMs_ += SystemClock.elapsedRealtime() - bufferingStartElapsed_;
                        bufferingStartElapsed_ = 0;
                    }
                    return;
                }

                // Any other state ends polling but keeps the collected samples for the next
                // report.
                stopCounting();
            }
        };
        norvoViaView.addOnStateChangeListener(listener_);
    }

    public void Destroy() {
        stopCounting();
        if (norvoViaView_ != null && listener_ != null) {
            norvoViaView_.removeOnStateChangeListener(listener_);
            listener_ = null;
        }
    }

    private void startCounting() {
        // The guard keeps a second PLAYING from posting a parallel poll chain.
        if (isCounting_) return;
        isCounting_ = true;
        handler_.post(pollRunnable_);
    }

    private void stopCounting() {
        isCounting_ = false;
        handler_.removeCallbacks(pollRunnable_);
    }

    private final Runnable pollRunnable_ = new Runnable() {
        @Override
        public void run() {
            if (!isCounting_) return;

            float fps = norvoViaView_.getVideoFps();
            // Non-positive readings are skipped, so they affect neither averages nor extremes.
            if (fps > 0) {
                fpsSampleCount_++;
                fpsTotal_ += fps;
                if (fps < fpsMin_) fpsMin_ = fps;
                if (fps > fpsMax_) fpsMax_ = fps;
            }

            long tcpSpeed = norvoViaView_.getTcpSpeed();
            if (tcpSpeed > 0) {
                tcpSampleCount_++;
                tcpTotal_ += tcpSpeed;
                if (tcpSpeed < tcpMin_) tcpMin_ = tcpSpeed;
                if (tcpSpeed > tcpMax_) tcpMax_ = tcpSpeed;
            }

            checkReport();
            // Reposting itself each second keeps polling going until stopCounting removes the
            // pending run.
            handler_.postDelayed(this, POLL_MS);
        }
    };

    private void checkReport() {
        long now = System.currentTimeMillis();
        // The window only advances during polls. A window that spans a pause is reported at the
        // first poll after resuming, and its logged length includes the pause.
        if (now - lastReportTime_ >= WINDOW_MS) {
            report(now);
            reset(now);
        }
    }

    private void report(long now) {
        long windowDuration = now - lastReportTime_;
        String duration = " in last " + (windowDuration / 1000) + "s";

        boolean hasFps = fpsSampleCount_ > 0;
        boolean hasTcp = tcpSampleCount_ > 0;

        // Stalls are logged even without fps or TCP samples; with neither kind of sample, no Stats
        // line is written.
        if (stallCount_ > 0) {
            Logger.logE("StatsStalled: count=" + stallCount_ + " totalDuration=" + totalStallDurationMs_ + "ms" + duration);
        }

        if (!hasFps && !hasTcp) return;

        StringBuilder sb = new StringBuilder("Stats: ");

        if (hasFps) {
            float avgFps = fpsTotal_ / fpsSampleCount_;
            sb.append("fps(avg=").append(String.format("%.1f", avgFps))
                    .append(" min=").append(String.format("%.1f", fpsMin_))
                    .append(" max=").append(String.format("%.1f", fpsMax_))
                    .append(") ");
        }

        if (hasTcp) {
            // Integer average: totals of 2500 over 3 samples log avg=833.
            long avgTcp = tcpTotal_ / tcpSampleCount_;
            sb.append("tcp(avg=").append(avgTcp).append("Kbps")
                    .append(" min=").append(tcpMin_).append("Kbps")
                    .append(" max=").append(tcpMax_).append("Kbps")
                    .append(") ");
        }

        sb.append(duration);

        Logger.logAI(sb.toString());
    }

    /**
     * Runs after every check that reaches the window, even when report logged nothing.
     * bufferingStartElapsed_ is kept, so a stall that spans the boundary counts in the next
     * window.
     */
    private void reset(long now) {
        stallCount_ = 0;
        totalStallDurationMs_ = 0;
        fpsSampleCount_ = 0;
        fpsTotal_ = 0;
        fpsMin_ = Float.MAX_VALUE;
        fpsMax_ = Float.MIN_VALUE;
        tcpSampleCount_ = 0;
        tcpTotal_ = 0;
        tcpMin_ = Long.MAX_VALUE;
        tcpMax_ = Long.MIN_VALUE;
        lastReportTime_ = now;
    }

    public void onFirstFrame() {
        // Logs only once per reporter instance.
        if (!firstFrameRecorded_) {
            firstFrameRecorded_ = true;
            Logger.logI("FirstFrame: " + (System.currentTimeMillis() - lastReportTime_) + "ms");
        }
    }
}
