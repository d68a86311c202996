/*
 * Builds a NorvoViaLifecycle in the constructor and exposes it through the VZH5Player string
 * interface. Lifecycle callbacks become HTML5-style event names such as "play", "pause" and
 * "ended" for the registered H5EventListener, while errors and time updates pass through with
 * their values. Each getter serializes one player value into a one-key JSON object. Each setter
 * parses a JSON object, applies one field and reports whether it did. play hands the lifecycle
 * whatever list setSources stored, so setSources has to come first.
 */
package xyz.doikki.norvovia;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import belletor.Logger;
import belletor.VPlayerConfig;

/**
 * Adapts a NorvoViaLifecycle to the H5 string API. Every player access runs on the main thread:
 * commands are posted asynchronously, while getters and setters block for their result.
 */
public class VZH5PlayerImpl implements VZH5Player {
    /**
     * Shared by all instances; every post and blocking wait goes through the main looper.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    NorvoViaView playerView_;
    NorvoVia player_;
    /**
     * Written only by setSources; play passes it to the lifecycle, and it is null if setSources
     * never ran.
     */
    List<NorvoViaSource> sources_;
    /**
     * The default config the lifecycle is built with; setConfig later replaces both this reference
     * and the lifecycle's own.
     */
    VPlayerConfig config_ = new VPlayerConfig();
    /**
     * Called directly by every constructor callback, so it has to be set through
     * SetOnH5EventListener before the lifecycle starts firing events.
     */
    H5EventListener h5EventListener_;

    public VZH5PlayerImpl(NorvoViaView norvoViaView) {
        playerView_ = norvoViaView;
        // The lifecycle starts with the default config; setConfig hands it a later one.
        NorvoViaLifecycle lifecycle = new NorvoViaLifecycle(config_, playerView_);
        // OnEof maps to "ended", OnCanPlayThrough to "canplaythrough", and the other state
        // callbacks to their lowercased names; OnError and OnTimeUpdate keep their own listener
        // methods.
        lifecycle.AddEventListener(new NorvoVia.NorvoViaEventListener() {
            @Override
            public void OnCanPlayThrough() {
                h5EventListener_.OnEvent("canplaythrough");
            }

            @Override
            public void OnEof() {
                h5EventListener_.OnEvent("ended");
            }

            @Override
            public void OnError(int err, String msg) {
                h5EventListener_.OnError(err, msg);
            }

            @Override
            public void OnPause() {
                h5EventListener_.OnEvent("pause");
            }

            @Override
            public void OnPlay() {
                h5EventListener_.OnEvent("play");
            }

            @Override
            public void OnPlaying() {
                h5EventListener_.OnEvent("playing");
            }

            @Override
            public void OnTimeUpdate(long pts) {
                h5EventListener_.OnTimeUpdate(pts);
            }

            @Override
            public void OnWaiting() {
                h5EventListener_.OnEvent("waiting");
            }
        });
        // Held as NorvoVia for every call; setConfig casts it back to reach the lifecycle's config
        // field.
        player_ = lifecycle;
    }

    /** 在UI线程执行任务（异步，无返回值） */
    private void runOnUiThread(Runnable task) {
        // On the main thread the task runs inline, so calls made from the UI take effect before
        // returning; from any other thread the task is queued and this returns at once.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    /** 在UI线程执行任务（同步，有返回值） */
    private <T> T runOnUiThreadBlocking(Callable<T> task) {
        // On the main thread the task must run inline: posting it and then waiting on get() would
        // block the very looper that has to run it, and the call would never return.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                return task.call();
            } catch (Exception e) {
                // Checked exceptions from the task are rethrown unchecked so callers of the
                // getters and setters see a plain RuntimeException.
                throw new RuntimeException(e);
            }
        } else {
            FutureTask<T> futureTask = new FutureTask<>(task);
            MAIN_HANDLER.post(futureTask);
            try {
                // Blocks the calling thread until the main looper has run the task; an exception
                // inside the task arrives as ExecutionException and is wrapped the same way as in
                // the inline case.
                return futureTask.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** 安全解析JSON字符串，避免异常 */
    private static JSONObject parse(String json) {
        // Null, empty and malformed input all yield an empty object, so the setter's lookup of its
        // required key then throws JSONException and the setter returns false.
        if (json == null || json.isEmpty()) return new JSONObject();
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger.logE("VZH5PlayerImpl.parse JSONException:", e.getMessage());
            return new JSONObject();
        }
    }

    @Override
    public void SetOnH5EventListener(H5EventListener listener) {
        // Off the main thread the new listener takes effect only once the post runs, so events
        // fired before then still go to the previous one.
        runOnUiThread(() -> {
            h5EventListener_ = listener;
        });
    }

    @Override
    public void setConfig(VPlayerConfig config) {
        runOnUiThread(() -> {
            // The lifecycle was built with the default config, so its field is overwritten as well
            // to make it see the new one.
            config_ = config;
            ((NorvoViaLifecycle) player_).config_ = config;
        });
    }
    @Override
    public void setSources(List<NorvoViaSource> sources) {
        runOnUiThread(() -> {
            // Only stored; nothing starts until play hands the list to the lifecycle.
            sources_ = sources;
        });
    }

    @Override
    public void destroy() {
        runOnUiThread(() -> {
            Logger.logI("VZH5PlayerImpl.destroy");
            player_.Destroy();
        });
    }

    @Override
    public void play() {
        runOnUiThread(() -> {
            Logger.logI("VZH5PlayerImpl.play");
            // Posts from one thread run in order, so calling setSources before play from that
            // thread guarantees the list is seen here.
            player_.Play(sources_);
        });
    }

    @Override
    public void resume() {
        runOnUiThread(() -> {
            Logger.logI("VZH5PlayerImpl.resume");
            player_.Resume();
        });
    }

    @Override
    public void pause() {
        runOnUiThread(() -> {
            Logger.logI("VZH5PlayerImpl.pause");
            player_.Pause();
        });
    }

    /* ------------------ get_系列接口 ------------------ */
    @Override
    public String get_videoWidth() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                // Every getter returns a single-key object, for example {"videoWidth":1280}; if
                // put fails, the error is logged and "{}" is returned.
                jsonObject.put("videoWidth", player_.GetWidth());
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.get_videoWidth JSONException:", e.getMessage());
            }
            return jsonObject.toString();
        });
    }

    @Override
    public String get_videoHeight() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("videoHeight", player_.GetHeight());
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.get_videoHeight JSONException:", e.getMessage());
            }
            return jsonObject.toString();
        });
    }

    @Override
    public String get_currentsource() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = new JSONObject();
            // With no current source the result is "{}"; otherwise each nullable string becomes ""
            // so every key is present, while index, videoCodec, sarNum, sarDen and orderno are
            // copied as stored.
            NorvoViaSource src = player_.getCurrentSource();
            if (src != null) {
                try {
                    jsonObject.put("index", src.sourceIndex);
                    jsonObject.put("src", src.url != null ? src.url : "");
                    jsonObject.put("type", src.type != null ? src.type : "");
                    jsonObject.put("tag", src.tag != null ? src.tag : "");
                    jsonObject.put("videoCodec", src.videoCodec);
                    jsonObject.put("sar_num", src.sarNum);
                    jsonObject.put("sar_den", src.sarDen);
                    jsonObject.put("orderno", src.orderno);
                    jsonObject.put("ext", src.ext != null ? src.ext : "");
                } catch (JSONException e) {
                    Logger.logE("VZH5PlayerImpl.get_currentsource JSONException:", e.getMessage());
                }
            }
            return jsonObject.toString();
        });
    }

    @Override
    public String get_duration() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("duration", player_.GetDuration());
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.get_duration JSONException:", e.getMessage());
            }
            return jsonObject.toString();
        });
    }

    @Override
    public String get_currentTime() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("currentTime", player_.GetCurrentTime());
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.get_currentTime JSONException:", e.getMessage());
            }
            return jsonObject.toString();
        });
    }

    @Override
    public String get_buffered() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonBuffer = new JSONObject();
            NorvoVia.BufferRange bufferRange = player_.GetBuffered();
            // A null range yields "{}" with no start or end keys, which the caller can tell apart
            // from {"start":0,"end":0}.
            if (bufferRange != null) {
                try {
                    jsonBuffer.put("start", bufferRange.start);
                    jsonBuffer.put("end", bufferRange.end);
                } catch (JSONException e) {
                    Logger.logE("VZH5PlayerImpl.get_buffered JSONException:", e.getMessage());
                }
            }
            return jsonBuffer.toString();
        });
    }

    @Override
    public String get_volume() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("volume", player_.GetVolume());
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.get_volume JSONException:", e.getMessage());
            }
            return jsonObject.toString();
        });
    }

    @Override
    public String get_pause() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pause", player_.IsPaused());
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.get_pause JSONException:", e.getMessage());
            }
            return jsonObject.toString();
        });
    }

    @Override
    public String get_loop() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("loop", player_.IsLoop());
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.get_loop JSONException:", e.getMessage());
            }
            return jsonObject.toString();
        });
    }

    @Override
    public String get_muted() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("muted", player_.IsMuted());
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.get_muted JSONException:", e.getMessage());
            }
            return jsonObject.toString();
        });
    }

    @Override
    public String get_speed() {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("speed", player_.GetSpeed());
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.get_speed JSONException:", e.getMessage());
            }
            return jsonObject.toString();
        });
    }

    /* ------------------ set_系列接口 ------------------ */
    @Override
    public boolean set_volume(String volume) {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = parse(volume);
            try {
                // Expects an object such as {"volume":0.5}, which gives 0.5f. A missing or
                // non-numeric "volume" throws JSONException, which is logged and turned into
                // false, leaving the volume unchanged.
                float vol = (float) jsonObject.getDouble("volume");
                Logger.logI("VZH5PlayerImpl.set_volume: " + vol);
                player_.SetVolume(vol);
                return true;
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.set_volume JSONException:", e.getMessage());
            }
            return false;
        });
    }

    @Override
    public boolean set_muted(String muted) {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = parse(muted);
            try {
                // "muted" must hold a boolean such as true; for {} or malformed text the player is
                // not touched and false is returned.
                boolean mu = jsonObject.getBoolean("muted");
                Logger.logI("VZH5PlayerImpl.set_muted: " + mu);
                player_.SetMuted(mu);
                return true;
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.set_muted JSONException:", e.getMessage());
            }
            return false;
        });
    }

    @Override
    public boolean set_loop(String loop) {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = parse(loop);
            try {
                // Same pattern as set_muted: {"loop":true} turns looping on and returns true, and
                // anything without a boolean "loop" returns false.
                boolean lp = jsonObject.getBoolean("loop");
                Logger.logI("VZH5PlayerImpl.set_loop: " + lp);
                player_.SetLoop(lp);
                return true;
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.set_loop JSONException:", e.getMessage());
            }
            return false;
        });
    }

    @Override
    public boolean set_speed(String speed) {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = parse(speed);
            try {
                // {"speed":1.5} sets 1.5f; the value is handed to the player without range checks
                // here.
                float spd = (float) jsonObject.getDouble("speed");
                Logger.logI("VZH5PlayerImpl.set_speed: " + spd);
                player_.SetSpeed(spd);
                return true;
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.set_speed JSONException:", e.getMessage());
            }
            return false;
        });
    }

    @Override
    public boolean set_currentTime(String currentTime) {
        return runOnUiThreadBlocking(() -> {
            JSONObject jsonObject = parse(currentTime);
            try {
                // The number is passed to Seek as read, with no unit conversion, so
                // {"currentTime":30} seeks to 30.
                long t = jsonObject.getLong("currentTime");
                Logger.logI("VZH5PlayerImpl.seek to " + t + "s");
                player_.Seek(t);
                return true;
            } catch (JSONException e) {
                Logger.logE("VZH5PlayerImpl.set_currentTime JSONException:", e.getMessage());
            }
            return false;
        });
    }
}
