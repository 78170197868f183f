// Stand-in for AutoSize (me.jessyan.autosize): small working replacement, called members only.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * Holds the adaptation settings; the stand-in keeps the device density as it is.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager mUnitsManager = new UnitsManager();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }
}
