// Stand-in for AutoSize (me.jessyan.autosize): small working replacement, called members only.
package me.jessyan.autosize.unit;

/**
 * Which units AutoSize would adapt; the stand-in only records them.
 */
public class UnitsManager {
    private boolean mSupportDP = true;
    private boolean mSupportSP = true;

    public UnitsManager setSupportDP(boolean supportDP) {
        mSupportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        mSupportSP = supportSP;
        return this;
    }
}
