// Stand-in for the Aliyun player SDK (a player device): plain, lets the app's code run.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Plays no pixels or sound: it reads the length of the source it is given (an HLS playlist's
 * segment lengths, or the media's duration metadata; a VOD id falls back to DEFAULT_DURATION_MS),
 * then moves a clock while started and reports state, position and completion on the main looper.
 */
final class DevicePlayer implements AliPlayer {
    private static final long DEFAULT_DURATION_MS = 60_000;
    private static final long POSITION_INTERVAL_MS = 500;
    private static final int SNAPSHOT_SIZE = 320;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    private String uri;
    private long previewMs;
    private int state = idle;
    private int generation;
    private MediaInfo mediaInfo;
    private long endMs;
    private long position;
    private long clockAt;
    private float speed = 1f;
    private boolean autoPlay;
    private boolean loop;
    private boolean mute;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnStateChangedListener onStateChangedListener;
    private OnSnapShotListener onSnapShotListener;

    @Override
    public void setDataSource(UrlSource source) {
        reset();
        uri = source.getUri();
        previewMs = 0;
        setState(initalized);
    }

    @Override
    public void setDataSource(VidSts source) {
        reset();
        uri = null;
        VidPlayerConfigGen config = source.getPlayConfig();
        previewMs = config == null ? 0 : config.getPreviewTime() * 1000L;
        setState(initalized);
    }

    /**
     * The holder is ignored, and so is the surface in setSurface. The Aliyun player renders video
     * onto the given surface; nothing is drawn here.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public void prepare() {
        if (state != initalized && state != stopped) {
            return;
        }
        final int prepareGeneration = generation;
        final String source = uri;
        if (source != null && isRemote(source)) {
            new Thread(() -> {
                long duration = probeDuration(source);
                handler.post(() -> onDurationKnown(prepareGeneration, duration));
            }, "DevicePlayer-prepare").start();
        } else {
            // A source that cannot be read or probed still prepares, with DEFAULT_DURATION_MS. The
            // Aliyun player reports a load failure through its error listener instead.
            long duration = source == null ? DEFAULT_DURATION_MS : probeDuration(source);
            handler.post(() -> onDurationKnown(prepareGeneration, duration));
        }
    }

    private void onDurationKnown(int prepareGeneration, long duration) {
        if (prepareGeneration != generation) {
            return;
        }
        mediaInfo = new MediaInfo();
        mediaInfo.setDuration((int) duration);
        endMs = previewMs > 0 ? Math.min(previewMs, duration) : duration;
        position = 0;
        setState(prepared);
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        if (autoPlay && state == prepared) {
            start();
            info(InfoCode.AutoPlayStart, 0);
        }
    }

    @Override
    public void start() {
        if (state == completion) {
            if (position >= endMs) {
                position = 0;
            }
        } else if (state != prepared && state != paused) {
            return;
        }
        clockAt = SystemClock.uptimeMillis();
        setState(started);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, POSITION_INTERVAL_MS);
    }

    @Override
    public void pause() {
        if (state != started) {
            return;
        }
        advance();
        handler.removeCallbacks(tick);
        setState(paused);
    }

    @Override
    public void stop() {
        if (state == idle) {
            return;
        }
        generation++;
        handler.removeCallbacks(tick);
        position = 0;
        setState(stopped);
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onInfoListener = null;
        onStateChangedListener = null;
        onSnapShotListener = null;
    }

    private void reset() {
        generation++;
        handler.removeCallbacks(tick);
        mediaInfo = null;
        position = 0;
        endMs = 0;
        setState(idle);
    }

    @Override
    public void seekTo(long target) {
        if (mediaInfo == null) {
            return;
        }
        // The seek takes effect at once and reports only a CurrentPosition info. The Aliyun player
        // seeks asynchronously and signals the end of a seek through a seek-complete listener,
        // which this stub lacks.
        position = Math.max(0, Math.min(target, endMs));
        clockAt = SystemClock.uptimeMillis();
        info(InfoCode.CurrentPosition, position);
    }

    private void tick() {
        if (state != started) {
            return;
        }
        advance();
        if (position < endMs) {
            info(InfoCode.CurrentPosition, position);
            handler.postDelayed(tick, POSITION_INTERVAL_MS);
            return;
        }
        position = endMs;
        info(InfoCode.CurrentPosition, position);
        if (loop) {
            position = 0;
            clockAt = SystemClock.uptimeMillis();
            info(InfoCode.LoopingStart, 0);
            handler.postDelayed(tick, POSITION_INTERVAL_MS);
            return;
        }
        setState(completion);
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        position = Math.min(endMs, position + (long) ((now - clockAt) * speed));
        clockAt = now;
    }

    private void info(InfoCode code, long value) {
        if (onInfoListener == null) {
            return;
        }
        InfoBean bean = new InfoBean();
        bean.setCode(code);
        bean.setExtraValue(value);
        onInfoListener.onInfo(bean);
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }

    private static boolean isRemote(String source) {
        String scheme = Uri.parse(source).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private static long probeDuration(String source) {
        String path = Uri.parse(source).getPath();
        if (path != null && path.toLowerCase().endsWith(".m3u8")) {
            long playlist = playlistDuration(source);
            if (playlist > 0) {
                return playlist;
            }
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(isRemote(source) ? source : localPath(source));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null && Long.parseLong(duration) > 0) {
                return Long.parseLong(duration);
            }
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        return DEFAULT_DURATION_MS;
    }

    private static long playlistDuration(String source) {
        double seconds = 0;
        try (InputStream in = isRemote(source) ? new URL(source).openStream() : new FileInputStream(localPath(source));
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#EXTINF:")) {
                    String value = line.substring("#EXTINF:".length());
                    int comma = value.indexOf(',');
                    seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return (long) (seconds * 1000);
    }

    private static String localPath(String source) {
        return source.startsWith("file:") ? Uri.parse(source).getPath() : source;
    }

    @Override
    public long getDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean isLoop() {
        return loop;
    }

    @Override
    public void setSpeed(float speed) {
        if (state == started) {
            advance();
        }
        this.speed = speed;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setMute(boolean mute) {
        // The flag is only stored, whereas the Aliyun player silences its audio output.
        this.mute = mute;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    /**
     * The config is dropped, whereas the Aliyun player uses it to cache played media locally.
     */
    @Override
    public void setCacheConfig(CacheConfig config) {
    }

    /** The device draws no frames, so a snapshot is a black frame. */
    @Override
    public void snapshot() {
        if (mediaInfo == null) {
            return;
        }
        handler.post(() -> {
            if (onSnapShotListener != null) {
                Bitmap frame = Bitmap.createBitmap(SNAPSHOT_SIZE, SNAPSHOT_SIZE * 9 / 16, Bitmap.Config.ARGB_8888);
                onSnapShotListener.onSnapShot(frame, frame.getWidth(), frame.getHeight());
            }
        });
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    @Override
    public void setOnSnapShotListener(OnSnapShotListener listener) {
        onSnapShotListener = listener;
    }
}
