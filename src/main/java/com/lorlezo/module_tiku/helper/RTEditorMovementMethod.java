package com.lorlezo.module_tiku.helper;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Movement method for the analysis texts: taps on a ClickableSpan (the image placeholders) run
 * its onClick, as LinkMovementMethod does. One shared instance, since it keeps no state.
 */
public class RTEditorMovementMethod extends LinkMovementMethod {

    private static RTEditorMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new RTEditorMovementMethod();
        }
        return instance;
    }
}
