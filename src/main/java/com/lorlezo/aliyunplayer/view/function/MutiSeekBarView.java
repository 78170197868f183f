package com.lorlezo.aliyunplayer.view.function;

import android.content.Context;
import android.widget.SeekBar;

/**
 * The seek bar of a lesson that has an advert: the advert's share of the bar sits at its start.
 */
public class MutiSeekBarView extends SeekBar {

    public enum AdvPosition {
        ONLY_START
    }

    private long advDuration;
    private AdvPosition advPosition = AdvPosition.ONLY_START;

    public MutiSeekBarView(Context context) {
        super(context);
    }

    public void setTime(long advDuration, long sourceDuration, AdvPosition advPosition) {
        this.advDuration = advDuration;
        this.advPosition = advPosition;
        setMax((int) (advDuration + sourceDuration));
    }

    public long getAdvDuration() {
        return advDuration;
    }

    public AdvPosition getAdvPosition() {
        return advPosition;
    }
}
