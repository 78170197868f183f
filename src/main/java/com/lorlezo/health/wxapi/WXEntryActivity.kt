/*
 * Declares an activity that takes all its behaviour from WXCallbackActivity, adding nothing.
 */
package com.lorlezo.health.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
