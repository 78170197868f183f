// Stand-in for the Easemob help-desk chat SDK (com.hyphenate): plain, logs in locally and keeps sent messages in memory.
package com.hyphenate.helpdesk.easeui.util;

public class Config {
    public static final String EXTRA_SERVICE_IM_NUMBER = "service_im_number";
    public static final String EXTRA_VISITOR_INFO = "visitor_info";
    public static final String EXTRA_BUNDLE = "bundle";
}
