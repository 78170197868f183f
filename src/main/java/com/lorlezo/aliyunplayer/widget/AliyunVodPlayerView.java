/*
 * Stacks a SurfaceView, a GestureView, a marquee label, the ControlView, the SpeedView, the
 * TipsView and the PlayCompletedView in that order, so later ones draw over earlier ones, and
 * drives one AliPlayer created in the constructor. Player callbacks update the cached media info,
 * position and player state and refresh the overlays. Control, gesture, speed, tip and orientation
 * callbacks call back into start, pause, seekTo, snapshot and changeScreenMode. setVidSts or
 * setLocalSource resets the overlays and prepares a source. onStop and onResume pause and resume
 * across the host's lifecycle, and onDestroy releases the player.
 */
package com.lorlezo.aliyunplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.lorlezo.aliyunplayer.constants.PlayParameter;
import com.lorlezo.aliyunplayer.listener.OnCompletedListener;
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.util.OrientationWatchDog;
import com.lorlezo.aliyunplayer.view.control.ControlView;
import com.lorlezo.aliyunplayer.view.gesture.GestureView;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.view.speed.SpeedView;
import com.lorlezo.aliyunplayer.view.tipsview.PlayCompletedView;
import com.lorlezo.aliyunplayer.view.tipsview.TipsView;

/**
 * The lesson player: a picture surface with the controls, speed column, tips, a marquee and the
 * played-to-the-end view over it, steering one Aliyun player. The advert a lesson may carry
 * (PlayParameter.IS_VIDEO) is not shown: the lesson starts at once and the advert listener is told the
 * advert is over.
 */
public class AliyunVodPlayerView extends RelativeLayout {

    /**
     * Only supplies the color handed to the ControlView; Blue has the same value SpeedView uses
     * for the chosen speed.
     */
    public enum Theme {
        Blue(0xFF00C1DE);

        private final int color;

        Theme(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public interface OnScreenBrightnessListener {
        /**
         * Receives the level in the 0 to 255 range that the left-side drag keeps it within.
         */
        void onScreenBrightness(int brightness);
    }

    public interface RePlayListener {
        void rePlay();
    }

    /**
     * Exposed as a public field; its listeners are all set in initListeners.
     */
    public ControlView mControlView;
    private final SurfaceView surfaceView;
    private final GestureView gestureView;
    private final SpeedView speedView;
    private final TipsView tipsView;
    private final PlayCompletedView playCompletedView;
    private final TextView marqueeView;
    private final OrientationWatchDog orientationWatchDog;
    /**
     * Created once in initPlayer and released in onDestroy, after which nothing in this class
     * creates a new one.
     */
    private AliPlayer player;

    /**
     * Null until the player reports prepared and cleared again whenever a new source is set;
     * getDuration reports 0 while it is null.
     */
    private MediaInfo mediaInfo;
    /**
     * Last position from the player's info callback or from seekTo, reset to 0 for a new source.
     */
    private long currentPosition;
    /**
     * Mirror of the player's last reported state; the play button, double tap and onStop read it
     * instead of asking the player.
     */
    private int playerState = IPlayer.idle;
    /**
     * Set by onStop only when it paused a playing video, so onResume restarts play only in that
     * case.
     */
    private boolean playingWhenStopped;
    /**
     * True while the user drags the seek bar, so position reports from the player don't move the
     * thumb under the finger.
     */
    private boolean seeking;
    /**
     * Starts at 128 on the 0 to 255 scale that the left-side drag keeps it within.
     */
    private int screenBrightness = 128;
    /**
     * changeScreenMode compares against this, so a repeated request for the current mode does
     * nothing.
     */
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private OnSnapShotListener onSnapShotListener;
    private OnScreenBrightnessListener onScreenBrightnessListener;
    private OnCompletedListener advCompletedListener;
    private RePlayListener rePlayListener;
    private PlayCompletedView.OnTrailerViewClickListener playCompletedListener;
    private ControlView.OnCloseTrySeeClickListener closeTrySeeClickListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        // Child order is drawing order: the surface is at the bottom, the gesture layer above it
        // catches touches on the picture, and the overlays added later cover both.
        addSubView(surfaceView);
        gestureView = new GestureView(context);
        addSubView(gestureView);
        marqueeView = new TextView(context);
        marqueeView.setTextColor(0x80FFFFFF);
        marqueeView.setSingleLine(true);
        marqueeView.setVisibility(GONE);
        // The only child that is wrap-content with no rules, so the marquee sits at the top-left
        // corner.
        addView(marqueeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mControlView = new ControlView(context);
        addSubView(mControlView);
        speedView = new SpeedView(context);
        addSubView(speedView);
        tipsView = new TipsView(context);
        addSubView(tipsView);
        playCompletedView = new PlayCompletedView(context);
        addSubView(playCompletedView);
        orientationWatchDog = new OrientationWatchDog(context);
        mControlView.setTheme(Theme.Blue);
        // Both bars stay unavailable until onPlayerPrepared allows them, so no controls show
        // before there is media.
        mControlView.setControlBarCanShow(false);
        mControlView.setTitleBarCanShow(false);
        mControlView.hideBackButton();
        initPlayer();
        initListeners();
    }

    private void addSubView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void initPlayer() {
        // Every player callback below is registered in the constructor, before any source can be
        // set.
        player = AliPlayerFactory.createAliPlayer(getContext());
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                onPlayerPrepared();
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Completion only resets the play button; this view does not show
                // playCompletedView on its own, leaving that to the completion listener or a call
                // to showPlayCompletedView.
                mControlView.setPlayState(ControlView.PlayState.NotPlaying);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    // The position is cached even while seeking so getCurrentPosition stays
                    // current; only the control's display is held back.
                    currentPosition = infoBean.getExtraValue();
                    if (!seeking) {
                        mControlView.setVideoPosition((int) currentPosition);
                    }
                } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
                    mControlView.setVideoBufferPosition((int) infoBean.getExtraValue());
                }
            }
        });
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                playerState = newState;
                if (newState == IPlayer.started) {
                    // Entering started clears any loading or error tip and the end view, so a
                    // retry or replay removes its own overlay.
                    tipsView.hideAll();
                    playCompletedView.setVisibility(GONE);
                }
                // Every state other than started, including paused, prepared and error, is shown
                // as not playing.
                mControlView.setPlayState(newState == IPlayer.started ? ControlView.PlayState.Playing : ControlView.PlayState.NotPlaying);
            }
        });
        player.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int width, int height) {
                if (onSnapShotListener != null) {
                    onSnapShotListener.onSnapShot(bitmap, width, height);
                }
            }
        });
        // The player draws only while the surface exists: the holder is attached on creation and
        // detached on destruction, and size changes are passed on in between.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
    }

    private void initListeners() {
        mControlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                // Decided from the cached playerState, so a click in any state but started,
                // preparation included, calls start.
                if (playerState == IPlayer.started) {
                    pause();
                } else {
                    start();
                }
            }
        });
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onSeekStart(int progress) {
                // This holds back position updates to the bar; onSeekEnd clears it before seeking.
                seeking = true;
            }

            @Override
            public void onSeekEnd(int progress) {
                seeking = false;
                // Seeks once, on release, rather than on every progress change.
                seekTo(progress);
            }
        });
        mControlView.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {
                changeScreenMode(screenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small, false);
            }
        });
        mControlView.setOnBackClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                // In full screen, back first returns to small mode; only in small mode does it
                // finish the activity, and only when the context is one.
                if (screenMode == AliyunScreenMode.Full) {
                    changeScreenMode(AliyunScreenMode.Small, false);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mControlView.setOnScreenLockClickListener(new ControlView.OnScreenLockClickListener() {
            // The lock state lives in this listener, so each click flips it and pushes the same
            // value to the controls and to the gesture layer.
            private boolean locked;

            @Override
            public void onClick() {
                locked = !locked;
                mControlView.setScreenLockStatus(locked);
                gestureView.setScreenLockStatus(locked);
            }
        });
        mControlView.setOnScreenShotClickListener(new ControlView.OnScreenShotClickListener() {
            @Override
            public void onScreenShotClick() {
                // The bitmap arrives later through the player's snapshot callback, which forwards
                // it to onSnapShotListener.
                player.snapshot();
            }
        });
        mControlView.setOnSpeedClickListener(new ControlView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick() {
                speedView.show(screenMode);
            }
        });
        mControlView.setOnCloseTrySeeClickListener(new ControlView.OnCloseTrySeeClickListener() {
            @Override
            public void onCloseTrySeeClick() {
                if (closeTrySeeClickListener != null) {
                    closeTrySeeClickListener.onCloseTrySeeClick();
                }
            }
        });
        speedView.setOnSpeedClickListener(new SpeedView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedView.SpeedValue value) {
                // Normal falls through to this default, so any value without its own branch plays
                // at 1.0; for example OneHalf becomes 1.5f.
                float speed = 1.0f;
                if (value == SpeedView.SpeedValue.Low) {
                    speed = 0.75f;
                } else if (value == SpeedView.SpeedValue.OneQuartern) {
                    speed = 1.25f;
                } else if (value == SpeedView.SpeedValue.OneHalf) {
                    speed = 1.5f;
                } else if (value == SpeedView.SpeedValue.OneHalfLar) {
                    speed = 1.75f;
                } else if (value == SpeedView.SpeedValue.Twice) {
                    speed = 2.0f;
                }
                player.setSpeed(speed);
                // After the player is given the new speed, the column's highlight and the
                // control's label are updated to match.
                speedView.setSpeed(value);
                mControlView.setSpeedText(value);
            }

            @Override
            public void onHide() {
            }
        });
        gestureView.setOnGestureListener(new GestureView.GestureListener() {
            // Brightness at the start of the current drag, or -1 between drags; onGestureEnd puts
            // it back to -1.
            private int startBrightness = -1;

            @Override
            public void onSingleTap() {
                // A single tap toggles the controls according to their current visibility.
                if (mControlView.getVisibility() == VISIBLE) {
                    mControlView.hide(ViewAction.HideType.Normal);
                } else {
                    mControlView.show();
                }
            }

            @Override
            public void onDoubleTap() {
                if (playerState == IPlayer.started) {
                    pause();
                } else {
                    start();
                }
            }

            @Override
            public void onLeftVerticalDistance(float startY, float nowY) {
                if (startBrightness < 0) {
                    startBrightness = screenBrightness;
                }
                // Kept at least 1 so a view that has not been laid out yet does not divide by
                // zero.
                int height = Math.max(1, getHeight());
                // Example: on a 500-pixel-tall view, starting at 128 and dragging up 100 pixels
                // gives 128 + 100 * 255 / 500 = 179; a drag over the full height changes it by
                // 255.
                int brightness = (int) (startBrightness + (startY - nowY) * 255 / height);
                // Clamped to 0..255 before it is stored and reported.
                setScreenBrightness(Math.max(0, Math.min(255, brightness)));
                if (onScreenBrightnessListener != null) {
                    onScreenBrightnessListener.onScreenBrightness(screenBrightness);
                }
            }

            @Override
            public void onRightVerticalDistance(float startY, float nowY) {
            }

            @Override
            public void onHorizontalDistance(float startX, float nowX) {
            }

            @Override
            public void onGestureEnd() {
                // Resetting the start value makes the next drag measure from the brightness
                // reached now.
                startBrightness = -1;
            }
        });
        tipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                // Each tip button hides the tip before acting on the player.
                tipsView.hideAll();
                start();
            }

            @Override
            public void onStopPlay() {
                tipsView.hideAll();
                pause();
            }

            @Override
            public void onRetryPlay() {
                tipsView.hideAll();
                // Retry prepares the current source again; when that finishes, onPlayerPrepared
                // hides the tips and, under IS_VIDEO, starts play.
                player.prepare();
            }

            @Override
            public void onReplay() {
                if (rePlayListener != null) {
                    rePlayListener.rePlay();
                }
            }

            @Override
            public void onRefreshSts() {
            }
        });
        playCompletedView.setOnTrailerViewClickListener(new PlayCompletedView.OnTrailerViewClickListener() {
            @Override
            public void onTrailerPlayAgainClick() {
                // The end view is hidden first. Replay then prefers the caller's play-completed
                // listener, then the replay listener, and calls start on the current source only
                // when neither is set.
                playCompletedView.setVisibility(GONE);
                if (playCompletedListener != null) {
                    playCompletedListener.onTrailerPlayAgainClick();
                } else if (rePlayListener != null) {
                    rePlayListener.rePlay();
                } else {
                    start();
                }
            }

            @Override
            public void onBackClick() {
                if (playCompletedListener != null) {
                    playCompletedListener.onBackClick();
                }
            }
        });
        orientationWatchDog.setOnOrientationListener(new OrientationWatchDog.OnOrientationListener() {
            @Override
            public void changedToLandForwardScape(boolean isConfigChange) {
                changeScreenMode(AliyunScreenMode.Full, false);
            }

            @Override
            public void changedToLandReverseScape(boolean isConfigChange) {
                // The true flag requests reverse landscape, but changeScreenMode returns early
                // when the mode is already Full, so turning from one landscape to the other leaves
                // the requested orientation as it was.
                changeScreenMode(AliyunScreenMode.Full, true);
            }

            @Override
            public void changedToPortrait(boolean isConfigChange) {
                changeScreenMode(AliyunScreenMode.Small, false);
            }
        });
    }

    private void onPlayerPrepared() {
        // Media info is read only once the source is prepared; it feeds getDuration and the
        // controls.
        mediaInfo = player.getMediaInfo();
        tipsView.hideAll();
        mControlView.setMediaInfo(mediaInfo, "FD");
        mControlView.setControlBarCanShow(true);
        mControlView.setTitleBarCanShow(true);
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        // Without IS_VIDEO the prepared source waits for a start call, for instance from the
        // onPrepared listener.
        if (PlayParameter.IS_VIDEO) {
            start();
            if (advCompletedListener != null) {
                advCompletedListener.onCompleted();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Orientation tracking runs only while attached and only when IS_ORIENTATION is set;
        // detaching stops it.
        if (PlayParameter.IS_ORIENTATION) {
            orientationWatchDog.startWatch();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the superclass detaches, and stopped again in onDestroy.
        orientationWatchDog.stopWatch();
        super.onDetachedFromWindow();
    }

    private void beforeSource() {
        // Clears per-source state so the getters and controls don't report the previous video
        // while the new one prepares.
        mediaInfo = null;
        currentPosition = 0;
        playCompletedView.setVisibility(GONE);
        mControlView.reset();
        // The loading tip stays until the player starts or reports prepared, both of which hide
        // all tips.
        tipsView.showNetLoadingTipView();
    }

    public void setVidSts(VidSts vidSts) {
        beforeSource();
        player.setDataSource(vidSts);
        // Preparation finishes through the prepared callback, which leads to onPlayerPrepared.
        player.prepare();
    }

    public void setLocalSource(UrlSource urlSource) {
        beforeSource();
        player.setDataSource(urlSource);
        player.prepare();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(int position) {
        // Updates the cache and the bar at once, before the player's next position report, so the
        // thumb stays at the target.
        currentPosition = position;
        player.seekTo(position);
        mControlView.setVideoPosition(position);
    }

    public void onResume() {
        if (playingWhenStopped) {
            playingWhenStopped = false;
            start();
        }
    }

    public void onStop() {
        // Records whether it was playing before pausing, so onResume won't start a video the user
        // had paused.
        playingWhenStopped = playerState == IPlayer.started;
        pause();
    }

    public void onDestroy() {
        orientationWatchDog.stopWatch();
        // Nothing in this class creates a player again after release.
        player.release();
        // Resets the cached state, since the controls and onStop read it instead of the player.
        playerState = IPlayer.idle;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        // Returns 0 before preparation and after a new source is set.
        return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public View getPlayerView() {
        return surfaceView;
    }

    public void setVideoTitle(String title) {
        mControlView.setTitle(title);
    }

    public void setMarqueeText(String text) {
        marqueeView.setText(text);
        // Shown only when IS_MARQUEE is on and the text is not empty; otherwise the text is kept
        // but hidden.
        marqueeView.setVisibility(PlayParameter.IS_MARQUEE && !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    public String getMarqueeText() {
        // Returns an empty string while the marquee is hidden, even if text was set.
        return marqueeView.getVisibility() == VISIBLE ? marqueeView.getText().toString() : "";
    }

    public void setScreenBrightness(int screenBrightness) {
        // Only stored, with no range check, unlike the drag path, which clamps to 0..255.
        this.screenBrightness = screenBrightness;
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void toSmallScreen() {
        changeScreenMode(AliyunScreenMode.Small, false);
    }

    private void changeScreenMode(AliyunScreenMode mode, boolean reverse) {
        // The same mode returns early, so the controls and the orientation are not touched again.
        if (mode == screenMode) {
            return;
        }
        screenMode = mode;
        mControlView.setScreenModeStatus(mode);
        speedView.setScreenMode(mode);
        if (mode == AliyunScreenMode.Full) {
            mControlView.showBackButton();
        } else {
            mControlView.hideBackButton();
            // Leaving full screen also closes the speed column, which then notifies its onHide.
            speedView.hide();
        }
        // The orientation request needs an Activity context; with any other context only the view
        // state changes.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(mode == AliyunScreenMode.Small
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void showPlayCompletedView() {
        // Shown only on request; the player entering started hides it again.
        playCompletedView.setVisibility(VISIBLE);
    }

    public void HidePlayCompletedView() {
        playCompletedView.setVisibility(GONE);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSnapShotListener(OnSnapShotListener listener) {
        onSnapShotListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        onScreenBrightnessListener = listener;
    }

    public void setAdvCompletedListener(OnCompletedListener listener) {
        advCompletedListener = listener;
    }

    public void setRePlayListener(RePlayListener listener) {
        rePlayListener = listener;
    }

    /**
     * When the end view's replay is clicked, this listener takes priority over the replay
     * listener.
     */
    public void setOnPlayCompletedViewClickListener(PlayCompletedView.OnTrailerViewClickListener listener) {
        playCompletedListener = listener;
    }

    public void setOnCloseTrySeeClickListener(ControlView.OnCloseTrySeeClickListener listener) {
        closeTrySeeClickListener = listener;
    }
}
