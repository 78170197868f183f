// Stand-in for the Tencent X5 WebView (com.tencent.smtt.sdk): the platform WebView, called members only.
package com.tencent.smtt.sdk;

/**
 * Keeps link clicks inside the WebView, like the platform client.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
