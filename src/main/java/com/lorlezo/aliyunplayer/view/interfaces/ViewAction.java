/*
 * Contract for overlays that can be reset, shown and hidden.
 */
package com.lorlezo.aliyunplayer.view.interfaces;

public interface ViewAction {
    enum HideType {
        Normal
    }

    void reset();

    void show();

    void hide(HideType hideType);
}
