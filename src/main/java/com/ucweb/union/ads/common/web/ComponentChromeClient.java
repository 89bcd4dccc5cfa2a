/*
 * The chrome client for the component's WebView. A new window is granted only when the component
 * has a URL handler. Each granted window gets a throwaway WebView whose client forwards its first
 * URL to that handler, together with the user-gesture flag from the window request.
 */
package com.ucweb.union.ads.common.web;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ComponentChromeClient extends WebChromeClient {

    final WebViewComponent owner;

    ComponentChromeClient(WebViewComponent owner) {
        this.owner = owner;
    }

    /**
     * 处理新窗口的创建。
     * @param view          WebView实例。
     * @param isDialog      是否是dialog。
     * @param isUserGesture true表示用户主动启动，否则为js自动弹出的窗口。
     * @param resultMsg     请注意，如果要创建成功，需要操作此对象的obj成员。
     * @return              是否创建成功。
     */
    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        boolean popEnabled = false;
        if (owner.listener != null) {
            popEnabled = true;
        }

        if (popEnabled) {
            // 针对每一个窗口，都创建一个子WebView，传递改变的url时
            // 会回调PopupWebViewClient的shouldOverrideUrlLoading函数
            WebView newWebView = new WebView(view.getContext());
            // The transport must carry the new WebView before the message is sent, otherwise the
            // platform has no view to put the new window in.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            // The popup client keeps this chrome client so it can reach the owner's handler, and
            // isUserGesture decides whether the URL is opened or only reported.
            newWebView.setWebViewClient(new PopupWebViewClient(this, isUserGesture));
            return true;
        }

        // Without a handler, the default WebChromeClient answer applies, which declines the new
        // window.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    /**
     * Console output, alerts, prompts and confirms are all consumed without showing anything.
     * Alert, prompt and confirm results are cancelled, so the page's script goes on.
     */
    @Override
    public final boolean onConsoleMessage(ConsoleMessage msg) {
        return true;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        result.cancel();
        return true;
    }
}
