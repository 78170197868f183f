// Stand-in for the UnionPay TSM safety keyboard (com.unionpay.tsmservice): plain; its Handler callback UPSaftyKeyboard$1 is in src.
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Looper;

/** Reports show, hide and editor changes through UPSaftyKeyboard$1 on the main looper. Keep anonymous classes out: javac would name the first one UPSaftyKeyboard$1 too. */
public class UPSaftyKeyboard {
    private static final int MSG_SHOW = 0;
    private static final int MSG_HIDE = 1;
    private static final int MSG_EDITOR = 2;

    OnShowListener onShowListener;
    OnHideListener onHideListener;
    OnEditorListener onEditorListener;
    int editorState;

    private final Handler handler = new Handler(Looper.getMainLooper(), new UPSaftyKeyboard$1(this));
    private boolean showing;

    static void access$8800(UPSaftyKeyboard keyboard) {
        keyboard.showing = false;
    }

    public void setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
    }

    public void setOnHideListener(OnHideListener listener) {
        onHideListener = listener;
    }

    public void setOnEditorListener(OnEditorListener listener) {
        onEditorListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        handler.sendEmptyMessage(MSG_SHOW);
    }

    public void hide() {
        handler.sendEmptyMessage(MSG_HIDE);
    }

    public void onEditorChanged(int state) {
        handler.sendMessage(handler.obtainMessage(MSG_EDITOR, state, 0));
    }

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorListener {
        void onEditorChanged(int state);
    }
}
