/*
 * A vertical LinearLayout, built in code, that holds a text view and a toggle view under it.
 * setText and toggle taps set a relayout flag and request layout. The next onMeasure then measures
 * the text without a line limit to count its lines. Only when there are more than four lines does
 * it cap the text (if collapsed), show the toggle and measure again. Each row's collapsed state is
 * read from and written back to the caller's SparseBooleanArray, keyed by position.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows at most MAX_COLLAPSED_LINES lines with a "全文" toggle under it when it is
 * longer; the toggle switches between the full text ("收起") and the short form. In a list the
 * state of each row is kept in the SparseBooleanArray given to setText, true meaning collapsed.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 4;

    private final TextView contentView;
    private final TextView toggleView;
    private boolean collapsed = true;
    /**
     * Set by setText and onClick so that the next onMeasure recounts the lines. onMeasure clears
     * it at once, so later measures keep the max-lines value already chosen.
     */
    private boolean relayout;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setLineSpacing(0, 1.2f);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleView.setTextColor(Color.parseColor("#3982F7"));
        toggleView.setGravity(Gravity.START);
        // The 6dp gap above the toggle is converted to pixels with the screen density.
        toggleView.setPadding(0, (int) (6 * context.getResources().getDisplayMetrics().density), 0, 0);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // A row that was never toggled, or a missing array, starts collapsed, because
        // get(position, true) returns true for an absent key.
        collapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        relayout = true;
        contentView.setText(text);
        requestLayout();
    }

    public CharSequence getText() {
        return contentView.getText();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While the view is GONE, the flag stays set, so the line count is redone on the first
        // measure after it becomes visible.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        toggleView.setVisibility(GONE);
        // The limit is lifted first so that getLineCount returns the full count and not the count
        // left by an earlier cap.
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: 3 lines keep the toggle hidden and need only one measure. 6 collapsed lines are
        // capped at 4, show "全文" and are measured again with the toggle visible.
        if (contentView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (collapsed) {
            contentView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setText(collapsed ? "全文" : "收起");
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
