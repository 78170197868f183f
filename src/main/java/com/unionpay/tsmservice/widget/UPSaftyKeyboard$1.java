/*
 * Handler callback that turns message codes 0, 1 and 2 into show, hide and editor-change calls on
 * the owning keyboard's listeners.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1
  implements Handler.Callback
{
  final UPSaftyKeyboard keyboard;

  UPSaftyKeyboard$1(UPSaftyKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  @Override
  public final boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      // Returning false for unknown codes lets the Handler run its own handleMessage.
      return false;
    case 0:
      if (this.keyboard.onShowListener != null)
        this.keyboard.onShowListener.onShow();
      return true;
    case 1:
      if (this.keyboard.onHideListener != null)
        this.keyboard.onHideListener.onHide();
      UPSaftyKeyboard.access$8800(this.keyboard);
      return true;
    // Code 2 falls out of the switch to the code below; with no editor listener, editorState stays
    // unchanged, yet the message still counts as handled.
    case 2:
    }
    // Remember the editor value carried in arg1 and report it to the listener
    if (this.keyboard.onEditorListener != null)
    {
      this.keyboard.editorState = message.arg1;
      this.keyboard.onEditorListener.onEditorChanged(this.keyboard.editorState);
    }
    return true;
  }
}
