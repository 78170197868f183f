/*
 * A customer-service chat screen built on the helpdesk ChatFragment. It registers itself as its
 * own listener, and most listener callbacks do nothing and return false. A nested provider picks
 * out text messages whose extension type is an order or an evaluation. It gives each of them a row
 * type by direction and a custom row view. When the evaluation request returns with an OK result,
 * the message list is refreshed.
 */
package com.lorlezo.lib_model.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.BaseAdapter

import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider
import com.hyphenate.helpdesk.easeui.ui.ChatFragment
import com.hyphenate.helpdesk.easeui.widget.MessageList
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow
import com.hyphenate.helpdesk.model.MessageHelper
import com.lorlezo.lib_model.widget.ChatRowEvaluation
import com.lorlezo.lib_model.widget.ChatRowOrder

class ServiceChatFragment : ChatFragment(), ChatFragment.EaseChatFragmentListener {
    companion object {
        /**
         * Reported to the base adapter as the number of custom row types; the type ids below (3 to
         * 6) fall inside it.
         */
        const val MESSAGE_TYPE_COUNT = 13
        /**
         * The setters are private, so only this class can change these ids; sent and received rows
         * get separate ids so each direction has its own view type.
         */
        var MESSAGE_TYPE_SENT_ORDER = 3
            private set
        var MESSAGE_TYPE_RECV_ORDER = 4
            private set
        var MESSAGE_TYPE_SENT_EVAL = 5
            private set
        var MESSAGE_TYPE_RECV_EVAL = 6
            private set
        /**
         * An activity request code, not a row type, so sharing the value 5 with
         * MESSAGE_TYPE_SENT_EVAL does not clash.
         */
        const val REQUEST_CODE_EVAL = 5
    }

    override fun setUpView() {
        // The listener is registered before the base setup runs, so that setup already has it.
        setChatFragmentListener(this)
        super.setUpView()
    }

    override fun onSetCustomChatRowProvider(): CustomChatRowProvider {
        return ServiceChatRowProvider(context)
    }

    override fun onAvatarClick(username: String?) {

    }

    override fun onMessageBubbleClick(message: Message?): Boolean {
        return false
    }

    override fun onMessageBubbleLongClick(message: Message?) {

    }

    override fun onMessageItemClick(message: Message?, action: MessageList.ItemAction?) {

    }

    override fun onExtendMenuItemClick(itemId: Int, view: View?): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both a matching request code and an OK result are required; a cancelled evaluation or
        // any other request leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EVAL) {
            messageList.refresh()
        }
    }

    /**
     * Both methods must make the same checks: any message given a custom type id must also get a
     * row view here.
     */
    private class ServiceChatRowProvider
    constructor(var context: Context?) :
        CustomChatRowProvider {

        override fun getCustomChatRowTypeCount(): Int {
            return MESSAGE_TYPE_COUNT
        }

        // For example, a received text order message gives 4 and a sent evaluation gives 5;
        // anything that is not text, or has another extension type, falls through.
        override fun getCustomChatRowType(message: Message?): Int {
            if (message != null && message.type == Message.Type.TXT) {

                when (MessageHelper.getMessageExtType(message)) {
                    MessageHelper.ExtMsgType.OrderMsg -> {
                        return if (message.direct() == Message.Direct.RECEIVE)
                            MESSAGE_TYPE_RECV_ORDER
                        else
                            MESSAGE_TYPE_SENT_ORDER
                    }
                    MessageHelper.ExtMsgType.EvaluationMsg -> {
                        return if (message.direct() == Message.Direct.RECEIVE)
                            MESSAGE_TYPE_RECV_EVAL
                        else
                            MESSAGE_TYPE_SENT_EVAL
                    }
                    else -> {
                    }
                }
            }
            // -1 means this provider has no custom type for the message.
            return -1
        }

        override fun getCustomChatRow(
            message: Message?, position: Int,
            adapter: BaseAdapter?
        ): ChatRow? {
            if (message != null && message.type == Message.Type.TXT) {
                when (MessageHelper.getMessageExtType(message)) {
                    MessageHelper.ExtMsgType.OrderMsg -> {
                        return ChatRowOrder(
                            context, message, position,
                            adapter
                        )
                    }
                    MessageHelper.ExtMsgType.EvaluationMsg -> {
                        return ChatRowEvaluation(
                            context, message, position,
                            adapter
                        )
                    }
                    else -> {
                    }
                }
            }
            // Returns null in exactly the cases where getCustomChatRowType returned -1.
            return null
        }
    }
}
