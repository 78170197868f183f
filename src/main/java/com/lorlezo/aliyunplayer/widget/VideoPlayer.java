/*
 * Wraps an AliPlayer behind the InterVideoPlayer calls inside one FrameLayout, with a SurfaceView
 * for the picture and an optional controller view stacked on top. The player object is built
 * lazily by start and dropped by releasePlayer, so every control method first checks it for null.
 * Player callbacks write the shared state field and pass state changes, prepared media info and
 * info events on to the controller. The is-queries read that field. ScreenFull and ScreenSmall
 * swap between the saved layout size and match-parent.
 */
package com.lorlezo.aliyunplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.VidSts;
import com.lorlezo.aliyunplayer.controller.BaseVideoPlayerController;
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer;

/**
 * A small video player for a question's explanation video: a picture surface under its controller.
 * setUp names the video; the player is made when playing starts and released when the page changes.
 */
public class VideoPlayer extends FrameLayout implements InterVideoPlayer {

    private final SurfaceView surfaceView;
    private BaseVideoPlayerController controller;
    private AliPlayer player;
    private VidSts source;
    /**
     * Last state reported by the player's state listener. It is reset to idle on release, so
     * isIdle is true before the first start and after a release.
     */
    private int state = IPlayer.idle;
    /**
     * Guards ScreenFull and ScreenSmall so the small size is saved once and restored only after
     * going full.
     */
    private boolean full;
    private int smallWidth;
    private int smallHeight;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The surface can appear and vanish on its own schedule. If a player exists, it is
        // attached to or detached from the holder here. If not, createPlayer attaches the holder
        // itself.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (player != null) {
                    player.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    /**
     * Any previous controller view is removed. The new one is detached from a former parent first,
     * since addView throws for a view that still has one. It is added last so it draws above the
     * surface.
     */
    public void setController(BaseVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setVideoPlayer(this);
        if (controller.getParent() != null) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(VidSts source) {
        this.source = source;
    }

    private void createPlayer() {
        // Auto-play is on, so the prepare in start is enough to begin playback. The listeners read
        // the controller field when they fire, so a controller set later still gets the events.
        player = AliPlayerFactory.createAliPlayer(getContext());
        player.setAutoPlay(true);
        player.setDisplay(surfaceView.getHolder());
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                state = newState;
                if (controller != null) {
                    controller.onPlayStateChanged(newState);
                }
            }
        });
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (controller != null) {
                    controller.setMediaInfo(player.getMediaInfo());
                }
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (controller != null) {
                    controller.sourceVideoPlayerInfo(infoBean);
                }
            }
        });
    }

    @Override
    public void start() {
        // Without a source from setUp, start does nothing.
        if (source == null) {
            return;
        }
        if (player == null) {
            createPlayer();
        }
        // The source is set again on every call, so start on an existing player reloads the video.
        player.setDataSource(source);
        player.prepare();
    }

    @Override
    public void restart() {
        // The branch depends on the last reported state. No player or idle goes through start
        // (create, set source, prepare). Stopped needs prepare again, which auto-play turns into
        // playback. Any other state, such as paused, resumes with player.start.
        if (player == null || state == IPlayer.idle) {
            start();
        } else if (state == IPlayer.stopped) {
            player.prepare();
        } else {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            // Nulling the field makes the next start build a new player. The state is reset even
            // when there was no player, so isIdle reads true.
            player.release();
            player = null;
        }
        state = IPlayer.idle;
    }

    public void release() {
        releasePlayer();
        if (controller != null) {
            // Unlike releasePlayer, this also destroys the controller.
            controller.destroy();
        }
    }

    public void pageChangeRelease() {
        // With a controller the work goes to controller.reset; only without one is the player
        // released here.
        if (controller != null) {
            controller.reset();
        } else {
            releasePlayer();
        }
    }

    @Override
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override
    public void snapshot() {
        if (player != null) {
            player.snapshot();
        }
    }

    @Override
    public void ScreenFull() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Calls while already full, or without layout params, do nothing, so a second call cannot
        // overwrite the saved size. Example: a 360 x 200 view goes to MATCH_PARENT x MATCH_PARENT,
        // and ScreenSmall brings it back to 360 x 200.
        if (params != null && !full) {
            full = true;
            smallWidth = params.width;
            smallHeight = params.height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    @Override
    public void ScreenSmall() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && full) {
            full = false;
            params.width = smallWidth;
            params.height = smallHeight;
            setLayoutParams(params);
        }
    }

    @Override
    public boolean isIdle() {
        return state == IPlayer.idle;
    }

    @Override
    public boolean isPrepared() {
        return state == IPlayer.prepared;
    }

    @Override
    public boolean isPlaying() {
        return state == IPlayer.started;
    }

    @Override
    public boolean isPaused() {
        return state == IPlayer.paused;
    }

    @Override
    public boolean isCompleted() {
        return state == IPlayer.completion;
    }
}
