// Stand-in for the Easemob help-desk chat SDK (com.hyphenate): plain, logs in locally and keeps sent messages in memory.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

import org.json.JSONObject;

public class MessageHelper {
    public static ExtMsgType getMessageExtType(Message message) {
        JSONObject msgtype = message.getJSONObjectAttribute("msgtype");
        if (msgtype != null && msgtype.has("order")) {
            return ExtMsgType.OrderMsg;
        }
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        if (weichat != null && "inviteEnquiry".equals(weichat.optString("ctrlType"))) {
            return ExtMsgType.EvaluationMsg;
        }
        return ExtMsgType.GeneralMsg;
    }

    public enum ExtMsgType {
        GeneralMsg,
        OrderMsg,
        EvaluationMsg
    }
}
