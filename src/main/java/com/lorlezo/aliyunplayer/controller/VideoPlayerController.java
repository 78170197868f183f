/*
 * Builds a stack of full-size overlay views (gesture, speed, control bar, tips, trailers, cover
 * picture) over a video player and routes their clicks to the player held in mVideoPlayer. Player
 * feedback comes in through onPlayStateChanged, setMediaInfo and sourceVideoPlayerInfo, which
 * update the control bar and enforce the trial-viewing cutoff turned on by setFreeDuration.
 * mCurrentScreenMode is shared by the screen-mode button, the back button and the orientation
 * watchdog callbacks, and only changeScreenMode writes it, also requesting the Activity
 * orientation. Most handlers use mVideoPlayer without a null check, so setVideoPlayer has to be
 * called before the user can interact or playback events arrive.
 */
package com.lorlezo.aliyunplayer.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.blankj.utilcode.util.NetworkUtils;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer;
import com.lorlezo.aliyunplayer.listener.LockPortraitListener;
import com.lorlezo.aliyunplayer.theme.ITheme;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.util.OrientationWatchDog;
import com.lorlezo.aliyunplayer.view.control.ControlView;
import com.lorlezo.aliyunplayer.view.function.CoverPictureView;
import com.lorlezo.aliyunplayer.view.function.MutiSeekBarView;
import com.lorlezo.aliyunplayer.view.gesture.GestureView;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.view.speed.SpeedView;
import com.lorlezo.aliyunplayer.view.tipsview.TipsView;
import com.lorlezo.aliyunplayer.view.tipsview.TrailersView;
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

import java.lang.ref.WeakReference;

/**
 * VideoPlayerController用来管理视频播放各项播放时各跟随子控件及功能实现
 */

public class VideoPlayerController extends BaseVideoPlayerController implements View.OnClickListener {
    /**
     * Called by both the control bar's and the trailers view's open-VIP click; while null those
     * clicks do nothing.
     */
    public OnOpenNewClicklistener onOpenNewClicklistener;

    /**
     * A value above zero turns trial mode on. sourceVideoPlayerInfo multiplies it by duration to
     * get the cutoff, so 0.1 with a duration of 600000 gives 60000.
     */
    private double mFreeDuration = 0;//可试看时长
    /**
     * Set in setMediaInfo, either from totalTime or from the media's own duration, and used for
     * the trial view and cutoff.
     */
    private int duration = 0;//视频总时长

    /**
     * Read by getLock; when true, onTouchEvent returns false and the base touch handling is
     * skipped.
     */
    private boolean mIsLock = false;
    /**
     * Toggled by the lock button through lockScreen; while true, changedToPortrait returns early
     * and changeScreenMode forces Full.
     */
    private boolean mIsFullScreenLocked = false;
    /**
     * Read by the click handlers to decide which way to switch; written only in changeScreenMode.
     */
    public AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;

    /**
     * 播放过程中，锁定旋转角度。默认为非锁定竖屏状态
     */
    private LockPortraitListener mLockPortraitListener = null;
    /**
     * Updated from BufferedPosition info events and cleared in reset.
     */
    private long mVideoBufferedPosition = 0;//当前缓冲位置
    /**
     * Updated from CurrentPosition info events, compared with the trial cutoff, and cleared in
     * reset.
     */
    private long mCurrentPosition = 0;//当前播放位置

    /**
     * Set in onSeekStart and cleared in onSeekEnd and reset.
     */
    private boolean inSeek = false;//是否正在手动拖动进度条,拖动时不更新进度显示
    /**
     * Filled by setLength(long); setMediaInfo may use it in place of the media duration in trial
     * mode.
     */
    private int totalTime = 0;//视频总时长
    /**
     * Kept for building the dialog in showDialog.
     */
    private Context mContext;
    //view
    public ControlView mControlView;
    private GestureView mGestureView;
    private SpeedView mSpeedView;
    private TipsView mTipsView;
    private TrailersView mTrailersView;
    private CoverPictureView mCoverPictureView;
    //orientation
    public OrientationWatchDog mOrientationWatchDog;

    /**
     * When set, it is told the resulting mode after each orientation change, and the back button
     * in Full mode hands the switch to it instead of changing mode here.
     */
    private OnOrientationChangeListener orientationChangeListener;

    /**
     * The cover picture's play click is forwarded here after the loading tip is shown and the
     * cover is hidden.
     */
    public void setOnPlayListener(CoverPictureView.OnPlayListener onPlayListener) {
        this.mOnPlayListener = onPlayListener;
    }

    private CoverPictureView.OnPlayListener mOnPlayListener;

    /**
     * Stores the context for showDialog and builds all overlay views.
     */
    public VideoPlayerController(Context context) {
        super(context);
        this.mContext = context;

        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Children are added in call order, so later views sit above earlier ones and the cover
     * picture ends up on top. setTheme only reaches children that already exist, so the cover
     * picture, added after it, is not visited by this call.
     */
    private void init() {
        initGestureView();
        initSpeedView();
        initControlView();
        initTipsView();
        initTrailersView();
        initOrientationWatchdog();
        setTheme(AliyunVodPlayerView.Theme.Blue);
        hideGestureAndControlViews();
        initCoverPictureView();
    }

    private void initCoverPictureView() {
        mCoverPictureView = new CoverPictureView(getContext());
        addSubView(mCoverPictureView);

        // Playback is not started here; the loading tip is shown and starting is left to
        // mOnPlayListener.
        mCoverPictureView.setOnAdvPictureListener(new CoverPictureView.OnPlayListener() {
            @Override
            public void startPlay() {
                //点击播放按钮,显示缓冲动画并隐藏封面图
                mTipsView.showNetLoadingTipView();
                mCoverPictureView.setVisibility(GONE);
                if (mOnPlayListener != null) {
                    mOnPlayListener.startPlay();
                }
            }
        });
    }

    /**
     * Maps the chosen speed value to a rate. The player is only updated when present, but the
     * speed panel and the control bar label are updated either way.
     */
    private void initSpeedView() {
        mSpeedView = new SpeedView(getContext());
        addSubView(mSpeedView);
        mSpeedView.setOnSpeedClickListener(new SpeedView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedView.SpeedValue speed) {
                // Normal and any value not matched below keep 1.0f; for example Twice gives 2.0f
                // and Low gives 0.75f.
                float playSpeed = 1.0f;
                if (speed != SpeedView.SpeedValue.Normal) {
                    if (speed == SpeedView.SpeedValue.OneQuartern) {
                        playSpeed = 1.25f;
                    } else if (speed == SpeedView.SpeedValue.OneHalf) {
                        playSpeed = 1.5f;
                    } else if (speed == SpeedView.SpeedValue.Twice) {
                        playSpeed = 2.0f;
                    } else if (speed == SpeedView.SpeedValue.Low) {
                        playSpeed = 0.75f;
                    } else if (speed == SpeedView.SpeedValue.OneHalfLar) {
                        playSpeed = 1.75f;
                    }
                }
                if (mVideoPlayer != null) {
                    mVideoPlayer.setSpeed(playSpeed);
                }
                mSpeedView.setSpeed(speed);
                mControlView.setSpeedText(speed);

            }

            @Override
            public void onHide() {

            }
        });
    }

    /**
     * Both bars start disabled and are enabled by onPlayStateChanged once playback reports a
     * matching state.
     */
    private void initControlView() {
        mControlView = new ControlView(getContext());
        addSubView(mControlView);
        mControlView.setControlBarCanShow(false);//控制栏显示相关设置
        mControlView.setTitleBarCanShow(false);//标题栏显示相关设置
        mControlView.hideBackButton();//隐藏返回按钮
        mControlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                // Playing goes to pause(), paused or prepared goes to start() (which restarts the
                // player), and any other state ignores the click.
                if (mVideoPlayer.isPlaying()) {
                    pause();
                } else if (mVideoPlayer.isPaused() || mVideoPlayer.isPrepared()) {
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
                inSeek = true;
            }

            // The bar shows the dropped position first. A completed player is not sought; inSeek
            // is cleared in both branches so progress updates resume.
            @Override
            public void onSeekEnd(int progress) {
                if (mControlView != null) {
                    mControlView.setVideoPosition(progress);
                }
                if (mVideoPlayer.isCompleted()) {
                    inSeek = false;
                } else {
                    mVideoPlayer.seekTo(progress);
                    inSeek = false;
                }
            }
        });

        // Each click flips the current lock state.
        mControlView.setOnScreenLockClickListener(new ControlView.OnScreenLockClickListener() {
            @Override
            public void onClick() {
                lockScreen(!mIsFullScreenLocked);
            }
        });
        mControlView.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {

                // Small switches to forward landscape Full; anything else asks for portrait, which
                // may leave the mode at Full while the screen is locked.
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    changedToLandForwardScape(true);
                } else {
                    changedToPortrait(true);
                }

                // Button visibility follows the mode after the switch, so a lock that kept Full
                // still shows the back button.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    mControlView.showBackButton();
                } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    mControlView.hideBackButton();
                    mControlView.hideMoreButton();
                }


            }
        });
        mControlView.setOnBackClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                // With a listener present the mode here is not changed; the listener receives
                // false and Small and does the switch itself.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    if (orientationChangeListener != null) {
                        orientationChangeListener.orientationChange(false, AliyunScreenMode.Small);
                    } else {
                        changeScreenMode(AliyunScreenMode.Small, false);
                    }

                } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    // In Small mode back closes the hosting Activity, if the context is one.
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }

                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    mControlView.hideMoreButton();
                }
            }
        });
        mControlView.setOnScreenShotClickListener(new ControlView.OnScreenShotClickListener() {
            @Override
            public void onScreenShotClick() {
                snapShot();
            }
        });
        mControlView.setOnSpeedClickListener(new ControlView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick() {
                mSpeedView.show(mCurrentScreenMode);
            }
        });
        mControlView.setOnTrailerViewClickListener(new ControlView.OnTrailerViewClickListener() {
            @Override
            public void onOpenVipClick() {
                if (onOpenNewClicklistener != null) {
                    onOpenNewClicklistener.onOpenNewClick();
                }
            }
        });

    }

    /**
     * Stores the flag and pushes it to the control and gesture views so both show and obey the
     * lock.
     */
    public void lockScreen(boolean isLock) {
        mIsFullScreenLocked = isLock;
        if (mControlView != null) {
            mControlView.setScreenLockStatus(mIsFullScreenLocked);
        }
        if (mGestureView != null) {
            mGestureView.setScreenLockStatus(mIsFullScreenLocked);
        }
    }

    public void snapShot() {
        if (mVideoPlayer != null) {
            mVideoPlayer.snapshot();
        }
    }

    /**
     * Only a single tap does anything: it shows the control view when hidden and hides it
     * otherwise.
     */
    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onSingleTap() {
                if (mControlView != null) {
                    if (mControlView.getVisibility() != View.VISIBLE) {
                        mControlView.show();
                    } else {
                        mControlView.hide(ViewAction.HideType.Normal);
                    }
                }
            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onLeftVerticalDistance(float upDistance, float downDistance) {

            }

            @Override
            public void onRightVerticalDistance(float upDistance, float downDistance) {

            }

            @Override
            public void onHorizontalDistance(float leftDistance, float rightDistance) {

            }

            @Override
            public void onGestureEnd() {

            }
        });

    }

    private void initTipsView() {
        mTipsView = new TipsView(getContext());
        mTipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            // Uses the same three branches as startPlay but without the mobile-network check.
            @Override
            public void onContinuePlay() {
                mTipsView.hideAll();
                if (mVideoPlayer.isIdle()) {
                    mTipsView.showNetLoadingTipView();
                    mVideoPlayer.start();
                } else if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                } else if (mVideoPlayer.isPaused()) {
                    mTipsView.showNetLoadingTipView();
                    mVideoPlayer.restart();
                }
            }

            @Override
            public void onStopPlay() {
                mTipsView.hideAll();
                stop();
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onRetryPlay() {
                reTry();
            }

            @Override
            public void onReplay() {
                rePlay();
            }

            @Override
            public void onRefreshSts() {
            }
        });
        addSubView(mTipsView);
    }

    /**
     * Starts hidden; trial mode shows it through trailerPlayTipsIsShow when the cutoff is reached.
     */
    private void initTrailersView() {
        mTrailersView = new TrailersView(getContext());
        addSubView(mTrailersView);
        mTrailersView.hideAll();

        mTrailersView.setOnTrailerViewClickListener(new TrailersView.OnTrailerViewClickListener() {
            @Override
            public void onTrailerPlayAgainClick() {
                // After restarting, both bars are disabled again until onPlayStateChanged
                // re-enables them.
                rePlay();
                mControlView.setControlBarCanShow(false);//控制栏显示相关设置
                mControlView.setTitleBarCanShow(false);//标题栏显示相关设置
                mTrailersView.hideAll();
            }

            @Override
            public void onOpenVipClick() {
                if (onOpenNewClicklistener != null) {
                    onOpenNewClicklistener.onOpenNewClick();
                }
            }
        });
    }

    /**
     * view主题设置
     *
     * @param theme 应用到所有支持主题的子控件的样式
     */
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        // Walks only direct children and skips any that do not implement ITheme.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ITheme) {
                ((ITheme) childAt).setTheme(theme);
            }
        }

    }

    /**
     * The listener holds this controller through a WeakReference, so the watchdog does not keep
     * the view alive.
     */
    private void initOrientationWatchdog() {
        Context context = getContext();
        mOrientationWatchDog = new OrientationWatchDog(context);
        mOrientationWatchDog.setOnOrientationListener(new InnerOrientationListener(this));
    }

    /**
     * Does nothing unless isConfigChange is true; the screen-mode button passes true.
     */
    private void changedToLandForwardScape(boolean isConfigChange) {
        if (!isConfigChange) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, false);

        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isConfigChange, mCurrentScreenMode);
        }
    }

    private void changedToLandReverseScape(boolean isConfigChange) {
        if (!isConfigChange) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, true);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isConfigChange, mCurrentScreenMode);
        }
    }

    /**
     * While locked it returns without notifying the listener. It switches to Small only when Full,
     * with no lock-portrait listener and isConfigChange true; the listener is told the mode in
     * every other case.
     */
    @Override
    public void changedToPortrait(boolean isConfigChange) {
        if (mIsFullScreenLocked) {
            return;
        }
        //如果是全屏状态，关闭。
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (getLockPortraitMode() == null && isConfigChange) {
                changeScreenMode(AliyunScreenMode.Small, false);
            }
        }

        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isConfigChange, mCurrentScreenMode);
        }
    }

    /**
     * When locked the target is always Full. mCurrentScreenMode is written only if the requested
     * mode differs from it, and then with the target; for example locked, Full, asking for Small
     * leaves it Full and requests landscape again. With a non-Activity context only the sub-views
     * are updated.
     */
    public void changeScreenMode(AliyunScreenMode mode, boolean reverse) {
        //根据锁屏状态修改模式
        AliyunScreenMode targetMode = mIsFullScreenLocked ? AliyunScreenMode.Full : mode;
        if (mode != mCurrentScreenMode) {
            mCurrentScreenMode = targetMode;
        }

        if (mControlView != null) {
            mControlView.setScreenModeStatus(targetMode);
        }
        if (mSpeedView != null) {
            mSpeedView.setScreenMode(targetMode);
        }

        Context context = getContext();
        if (context instanceof Activity) {
            // Full tells the player to go full screen, closes the speed panel and requests normal
            // or reversed landscape according to reverse.
            if (targetMode == AliyunScreenMode.Full) {
                mVideoPlayer.ScreenFull();
                mSpeedView.hide();
                if (reverse) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            } else if (targetMode == AliyunScreenMode.Small) {
                mVideoPlayer.ScreenSmall();
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 获取竖屏锁定监听
     *
     * @return 为空表示未锁定竖屏
     */
    public LockPortraitListener getLockPortraitMode() {
        // Nothing in this class assigns the field, so it returns null here unless set elsewhere.
        return mLockPortraitListener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        this.orientationChangeListener = listener;
    }

    /**
     * The first value is the isConfigChange flag from the orientation paths, or false when sent by
     * the back button.
     */
    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    /**
     * Static so it keeps no strong reference to the controller; each callback does nothing once
     * the controller has been collected.
     */
    private static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {

        private WeakReference<VideoPlayerController> playerViewWeakReference;

        public InnerOrientationListener(VideoPlayerController playerView) {
            this.playerViewWeakReference = new WeakReference<VideoPlayerController>(playerView);
        }

        @Override
        public void changedToLandForwardScape(boolean isConfigChange) {
            VideoPlayerController playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandForwardScape(isConfigChange);
            }
        }

        @Override
        public void changedToLandReverseScape(boolean isConfigChange) {
            VideoPlayerController playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandReverseScape(isConfigChange);
            }
        }

        @Override
        public void changedToPortrait(boolean isConfigChange) {
            VideoPlayerController playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToPortrait(isConfigChange);
            }
        }
    }

    /**
     * 以铺满父布局的方式添加子控件
     */
    private void addSubView(View view) {
        // Each overlay fills the controller in both directions, so all of them cover the same
        // area.
        this.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setLength(long time) {
        // The narrowing cast keeps only the low 32 bits, so a length above Integer.MAX_VALUE would
        // wrap.
        totalTime = (int) time;
    }

    @Override
    public void setVideoPlayer(final InterVideoPlayer videoPlayer) {
        super.setVideoPlayer(videoPlayer);
    }

    @Override
    public boolean getLock() {
        return mIsLock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked means the event is not consumed and the base handler never
        // sees it.
        return getLock() ? false : super.onTouchEvent(event);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPlayStateChanged(int playState) {
        // Cases 2 and 3 enable both bars and show Playing, with 2 also hiding the trailers view; 4
        // and 5 enable the bars and show NotPlaying; 6 and 7 go to their handlers; 1 only hides
        // the trailers view; other values are ignored.
        switch (playState) {
            case 1:
                mTrailersView.hideAll();
                break;
            case 2:
                mTipsView.hideAll();
                mTrailersView.hideAll();
                if (mControlView != null) {
                    mControlView.setControlBarCanShow(true);//控制栏显示相关设置
                    mControlView.setTitleBarCanShow(true);//标题栏显示相关设置
                    mControlView.setPlayState(ControlView.PlayState.Playing);
                }
                break;
            case 3:
                mTipsView.hideAll();
                if (mControlView != null) {
                    mControlView.setControlBarCanShow(true);//控制栏显示相关设置
                    mControlView.setTitleBarCanShow(true);//标题栏显示相关设置
                    mControlView.setPlayState(ControlView.PlayState.Playing);
                }
                break;
            case 4:
            case 5:
                if (mControlView != null) {
                    mControlView.setControlBarCanShow(true);//控制栏显示相关设置
                    mControlView.setTitleBarCanShow(true);//标题栏显示相关设置
                    mControlView.setPlayState(ControlView.PlayState.NotPlaying);
                }
                break;
            case 6:
                stateCompleted();
                break;
            case 7:
                stateError();
                break;
            default:
                break;
        }
    }

    //播放完成状态
    private void stateCompleted() {
        //判断是否有播放试看过,如果有,则停止播放
        if (mFreeDuration > 0) {
            mVideoPlayer.stop();
            if (mTrailersView != null) {
                mTrailersView.trailerPlayTipsIsShow(false);
                mControlView.setControlBarCanShow(false);//控制栏显示相关设置
                mControlView.setTitleBarCanShow(false);//标题栏显示相关设置

            }
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setLength(String time) {

    }


    @Override
    public void reset() {
        mVideoBufferedPosition = 0;
        mCurrentPosition = 0;
        inSeek = false;
        mCoverPictureView.setVisibility(VISIBLE);
        mControlView.setSpeedText(SpeedView.SpeedValue.Normal);
        mControlView.setControlBarCanShow(false);//控制栏显示相关设置
        mControlView.setTitleBarCanShow(false);//标题栏显示相关设置
        mTrailersView.hideAll();//隐藏试看提示框

        stop();
    }


    @Override
    public void startPlay() {
        //移动网络时先提示用户
        if (NetworkUtils.is4G()) {
            mTipsView.showNetChangeNoBackTipView();
        } else {
            if (mVideoPlayer.isIdle()) {
                mTipsView.showNetLoadingTipView();
                mVideoPlayer.start();
            } else if (mVideoPlayer.isPlaying()) {
                mVideoPlayer.pause();
            } else if (mVideoPlayer.isPaused()) {
                mTipsView.showNetLoadingTipView();
                mVideoPlayer.restart();
            }
        }

    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {

        // In trial mode, a set length within one second of the media duration replaces it, e.g.
        // totalTime 300000 and media 300500 gives 300000 and rewrites the media info; media 400000
        // keeps 400000.
        if (mFreeDuration > 0 && totalTime >= mediaInfo.getDuration() - 1000) {
            duration = totalTime;
            mediaInfo.setDuration(duration);
        } else {
            duration = mediaInfo.getDuration();
        }
        mControlView.setMediaInfo(mediaInfo, "FD");
        // The multi seek bar spans zero to the media duration, which setDuration may have just
        // changed, and replaces the native seek bar.
        mControlView.setMutiSeekBarInfo(0, mediaInfo.getDuration(), MutiSeekBarView.AdvPosition.ONLY_START);
        mControlView.hideNativeSeekBar();

        if (mFreeDuration > 0 && duration > 0) {//判断是否付费视频,如果是会展示剩余可试看时长信息
            // The trial view starts with position zero; sourceVideoPlayerInfo refreshes it on each
            // position tick.
            mControlView.showTrailerView(mFreeDuration, 0, duration);
        } else {
            mControlView.hideTrailerView();

        }
    }

    @Override
    public void sourceVideoPlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {

            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }

        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mVideoBufferedPosition = infoBean.getExtraValue();
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);

        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            // Each position tick enables the other controls and refreshes the trial view when
            // trial mode and a duration are set.
            mCurrentPosition = infoBean.getExtraValue();

            if (mControlView != null) {
                mControlView.setOtherEnable(true);
                if (mFreeDuration > 0 && duration > 0) {
                    mControlView.showTrailerView(mFreeDuration, mCurrentPosition, duration);
                }
            }
            //更新进度
            if (null != mControlView && !inSeek && mVideoPlayer.isPlaying()) {
                mControlView.setAdvVideoPosition((int) mCurrentPosition, (int) mCurrentPosition);
            }

            // Stops one second before the cutoff: with 0.5 and duration 120000 the cutoff is
            // 60000, so a position of 59001 or more stops the player and shows the trailer tips.
            if (mFreeDuration > 0 && duration > 0 && mFreeDuration * duration < mCurrentPosition + 1000) {
                mVideoPlayer.stop();
                if (mTrailersView != null) {
                    mTrailersView.trailerPlayTipsIsShow(false);
                    mControlView.setControlBarCanShow(false);//控制栏显示相关设置
                    mControlView.setTitleBarCanShow(false);//标题栏显示相关设置
                }
            }

        }
    }

    @Override
    public void setImage(String url) {
        mCoverPictureView.setPictureUrl(url);
    }

    //播放出错
    private void stateError() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public AliyunScreenMode getCurrentScreenMode() {
        return mCurrentScreenMode;
    }

    /**
     * Always resumes through restart rather than start; both the play button and rePlay go through
     * here.
     */
    public void start() {
        if (mVideoPlayer == null) {
            return;
        }
        mVideoPlayer.restart();
    }

    /**
     * Has no effect unless the player reports playing.
     */
    public void pause() {

        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
    }

    /**
     * Releases the player instead of stopping it; reset and onStopPlay both rely on this.
     */
    private void stop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.releasePlayer();
        }
    }

    /**
     * Only the control view is hidden here.
     */
    private void hideGestureAndControlViews() {
        if (mControlView != null) {
            mControlView.hide(ViewAction.HideType.Normal);
        }
    }

    //弹出对话框
    private void showDialog() {
        // The positive button runs the same idle, playing and paused branches as startPlay; the
        // negative one just cancels.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.alivc_net_state_mobile))
                .setPositiveButton(mContext.getResources().getString(R.string.alivc_net_state_mobile_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mVideoPlayer.isIdle()) {
                            mVideoPlayer.start();
                        } else if (mVideoPlayer.isPlaying()) {
                            mVideoPlayer.pause();
                        } else if (mVideoPlayer.isPaused()) {
                            mVideoPlayer.restart();
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Resets the control bar, shows the loading tip and resumes through start(), which restarts
     * the player.
     */
    public void rePlay() {
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mVideoPlayer != null) {
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
            }
            start();
        }
        mControlView.setOtherEnable(true);
    }

    public void reTry() {
        // Read before the reset so the bar can be put back at the same position afterwards.
        int position = mControlView.getVideoPosition();
        if (mTipsView != null) {
            mTipsView.hideAll();
        }
        if (mControlView != null) {
            mControlView.reset();
            mControlView.setVideoPosition(position);
        }
        if (mVideoPlayer != null) {
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
            }
            // Calls the player's start directly, not restart as rePlay does.
            mVideoPlayer.start();
        }
    }

    /**
     * Zero or below leaves trial mode off and the trailer view as it was; setMediaInfo hides it in
     * that case.
     */
    public void setFreeDuration(double freeDuration) {
        this.mFreeDuration = freeDuration;
        if (mFreeDuration > 0) {
            mControlView.showTrailerView();
        }
    }

    /**
     * Does nothing while an error tip is shown; otherwise pauses and shows the network change tip.
     */
    private void onWifiTo4G() {
        if (mTipsView.isErrorShow()) {
            return;
        }
        pause();
        if (mTipsView != null) {
            mTipsView.showNetChangeTipView();
            //在播放暂停时会显示一个播放暂停按钮。这里先隐藏
            mControlView.hide(ViewAction.HideType.Normal);
        }
    }

    /**
     * Does nothing while an error tip is shown; otherwise removes the network tip.
     */
    private void on4GToWifi() {
        if (mTipsView.isErrorShow()) {
            return;
        }
        if (mTipsView != null) {
            mTipsView.hideNetErrorTipView();
        }
    }

    public interface OnOpenNewClicklistener {
        void onOpenNewClick();
    }

    public void setOnOpenNewClicklistener(OnOpenNewClicklistener onOpenNewClicklistener) {
        this.onOpenNewClicklistener = onOpenNewClicklistener;
    }

    /**
     * Same visual change as the cover's play click, but without notifying mOnPlayListener.
     */
    public void showLoadingTipView() {
        mTipsView.showNetLoadingTipView();
        mCoverPictureView.setVisibility(View.GONE);
    }
}
