// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): small working replacement, called members only.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view, a header (a RefreshHeader child, or a plain text header) and a text
 * footer. Pulling the content down past the header height refreshes; pulling it up at the end, or
 * scrolling the list to its end, loads more.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private View mContent;
    private View mScrollTarget;
    private RefreshHeader mHeader;
    private final TextView mFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mSpinner;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mInitialY;
    private boolean mDragging;
    private boolean mPullingDown;
    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(0xFF666666);
        mFooter.setTextSize(14);
        updateFooterText();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    private void setUpChildren() {
        if (mFooter.getParent() != null) {
            return;
        }
        // Only the first RefreshHeader child and the first other child are used here; any further
        // child is neither measured nor laid out, whereas the library can take a third child as
        // its footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            TextHeader header = new TextHeader(getContext());
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
            mHeader = header;
        }
        // The footer is always this built-in text view in this stub; the library also accepts a
        // custom footer, from a child or from setRefreshFooter.
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        if (mContent != null) {
            mScrollTarget = findScrollTarget(mContent);
            if (mScrollTarget instanceof RecyclerView) {
                ((RecyclerView) mScrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            checkAutoLoadMore();
                        }
                    }
                });
            }
        }
    }

    private static View findScrollTarget(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof android.support.v4.widget.NestedScrollView || view instanceof android.webkit.WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpChildren();
        if (mScrollTarget != null && !(mScrollTarget instanceof RecyclerView)) {
            getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentHeight = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            LayoutParams lp = mContent.getLayoutParams();
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int childHeightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : lp.height == LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(innerHeight, heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
            mContent.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), childHeightSpec);
            contentHeight = mContent.getMeasuredHeight();
        }
        mHeaderHeight = measureEdge(mHeader == null ? null : mHeader.getView(), innerWidth, dp(60));
        mFooterHeight = measureEdge(mFooter, innerWidth, dp(50));
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
        if (mHeader != null) {
            // The max drag height passed to the header is fixed at twice the header height here;
            // the library derives it from a max drag rate, 2.5 by default.
            mHeader.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
        }
    }

    private static int measureEdge(View view, int width, int fallback) {
        if (view == null) {
            return fallback;
        }
        LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        if (view.getMeasuredHeight() == 0) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(fallback, MeasureSpec.EXACTLY));
        }
        return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        int contentBottom = top;
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
            contentBottom = top + mContent.getMeasuredHeight();
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(left, top - mHeaderHeight, left + header.getMeasuredWidth(), top);
        }
        mFooter.layout(left, contentBottom, left + mFooter.getMeasuredWidth(), contentBottom + mFooterHeight);
    }

    private boolean canScroll(int direction) {
        View target = mScrollTarget != null ? mScrollTarget : mContent;
        return target != null && target.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    private void startDragIfNeeded(float y) {
        if (mDragging || mState != RefreshState.None) {
            return;
        }
        float dy = y - mInitialY;
        if (dy > mTouchSlop && mEnableRefresh && mHeader != null && !canScroll(-1)) {
            mDragging = true;
            mPullingDown = true;
            mInitialY += mTouchSlop;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !canScroll(1)) {
            mDragging = true;
            mPullingDown = false;
            mInitialY -= mTouchSlop;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                if (mDragging) {
                    // The offset follows the finger at a fixed half rate with no cap here, while
                    // the library damps the pull more and more as it nears the max drag height.
                    int offset = (int) ((ev.getY() - mInitialY) * DRAG_RATE);
                    onDrag(mPullingDown ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDrag(int spinner) {
        setSpinner(spinner);
        if (spinner > 0) {
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            // The header hears onMoving only while a finger drags in this stub; the library also
            // reports each offset of the release and spring-back animations.
            mHeader.onMoving(true, spinner / (float) mHeaderHeight, spinner, mHeaderHeight, mHeaderHeight * 2);
        } else if (spinner < 0) {
            setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setState(RefreshState.None);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad && !mNoMoreData) {
            startLoadMore();
        } else {
            animateSpinner(0, RefreshState.None);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        mHeader.onReleased(this, mHeaderHeight, mHeaderHeight * 2);
        animateSpinner(mHeaderHeight, null);
        mHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight * 2);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void checkAutoLoadMore() {
        if (mState == RefreshState.None && mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null
                && mScrollTarget != null && !mScrollTarget.canScrollVertically(1) && mScrollTarget.canScrollVertically(-1)) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight, null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void setSpinner(int spinner) {
        if (mSpinner != spinner) {
            mSpinner = spinner;
            layoutChildren();
            invalidate();
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        updateFooterText();
    }

    private void updateFooterText() {
        String text;
        if (mNoMoreData) {
            text = "没有更多数据了";
        } else if (mState == RefreshState.ReleaseToLoad) {
            text = "释放立即加载";
        } else if (mState == RefreshState.Loading) {
            text = "正在加载...";
        } else if (mState == RefreshState.LoadFinish) {
            text = "加载完成";
        } else {
            text = "上拉加载更多";
        }
        mFooter.setText(text);
    }

    private void animateSpinner(int target, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        if (endState != null) {
            mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                private boolean canceled;

                @Override
                public void onAnimationCancel(android.animation.Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (!canceled) {
                        setState(endState);
                    }
                }
            });
        }
        mAnimator.start();
    }

    private void finishRefresh(int delayed, final boolean success, final Boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    setState(RefreshState.RefreshFinish);
                    int stay = mHeader.onFinish(SmartRefreshLayout.this, success);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateSpinner(0, RefreshState.None);
                        }
                    }, Math.max(0, stay));
                }
                if (noMoreData != null) {
                    setNoMoreData(noMoreData);
                }
            }
        }, Math.max(0, delayed));
    }

    private void finishLoadMore(int delayed, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    setNoMoreData(true);
                }
                if (mState == RefreshState.Loading) {
                    setState(RefreshState.LoadFinish);
                    animateSpinner(0, RefreshState.None);
                }
            }
        }, Math.max(0, delayed));
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        updateFooterText();
    }

    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Closes with no delay in this stub, while the library keeps the refreshing state for a
        // short minimum time after it opened.
        finishRefresh(0, true, Boolean.FALSE);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finishRefresh(delayed, true, Boolean.FALSE);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        finishRefresh(0, success, Boolean.FALSE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Likewise closes at once here, without the library's short minimum loading time.
        finishLoadMore(0, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finishLoadMore(delayed, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(0, true);
        return this;
    }

    private static class TextHeader extends TextView implements RefreshHeader {
        TextHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(0xFF666666);
            setTextSize(14);
            setText("下拉刷新");
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public SpinnerStyle getSpinnerStyle() {
            return SpinnerStyle.Translate;
        }

        @Override
        public void setPrimaryColors(int... colors) {
        }

        @Override
        public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        }

        @Override
        public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public int onFinish(RefreshLayout refreshLayout, boolean success) {
            setText(success ? "刷新完成" : "刷新失败");
            return 500;
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            switch (newState) {
                case PullDownToRefresh:
                    setText("下拉刷新");
                    break;
                case ReleaseToRefresh:
                    setText("释放立即刷新");
                    break;
                case Refreshing:
                    setText("正在刷新...");
                    break;
                default:
                    break;
            }
        }
    }
}
