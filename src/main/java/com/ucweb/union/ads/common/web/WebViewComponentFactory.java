/*
 * Wraps HTML content in a page whose onload handler waits two seconds and then reports the size of
 * the content's wrapper div through the script bridge, and loads that page into a new component.
 * Empty content gives null and no component. Any throwable is swallowed, and whatever was built up
 * to that point is returned.
 */
package com.ucweb.union.ads.common.web;

import com.ucweb.union.base.util.StringUtils;

/**
 * WebView 组件创建工厂。
 * <p>
 * 主要职责是创建组件和组装组件需要的页面内容。
 */
public final class WebViewComponentFactory {

    private static final String TAG = WebViewComponentFactory.class.getSimpleName();

    public static WebViewComponent create(String content) {
        // With no handler, the component's clients use default behavior and its new-window
        // requests are refused.
        return create(content, null, null);
    }

    /**
     * 创建组件实例。
     * @param content   放入页面的 HTML 内容，为空时不创建组件。
     * @param listener  WebView 实例消息监听。
     * @param contentExtra 放在 head 中的额外内容。
     */
    public static WebViewComponent create(String content, BusinessUrlHandler listener, String contentExtra) {
        WebViewComponent wvc = null;

        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("<html lang=\"en\" >");
            sb.append("<head>");
            sb.append("<title>Union webView content</title>");
            if (!StringUtils.isEmpty(contentExtra)) {
                sb.append(contentExtra);
            }
            sb.append("<script>");
            sb.append("function union_ads_ol() {");
            sb.append("setTimeout(function(){");
            sb.append("var ele = document.getElementById('union_ads_unique_div');");
            sb.append("resourcesLoadStateWatcher.onLoaded(ele.clientWidth, ele.clientHeight);");
            sb.append("},2000);");
            sb.append('}');
            sb.append("</script>");
            sb.append("</head>");
            sb.append("<body id=\"main_body\" onload='union_ads_ol()'>");
            sb.append("<div id=\"union_ads_unique_div\">");
            if (!StringUtils.isEmpty(content)) {
                // The component and its WebView are created only once the content is known to be
                // non-empty.
                wvc = new WebViewComponent(listener);
                sb.append(content);
                sb.append("</div>");
                sb.append("</body>");
                sb.append("</html>");
                if (sb.length() > 0) {
                    wvc.webView.loadData(sb.toString(), "text/html", "UTF-8");
                }
            }
        } catch (Throwable t) {
        }
        return wvc;
    }
}
