// Stand-in for webview_flutter's WebViewClient proxy under another name: a WebViewClient and the api it reports to.
package app.webview;

import android.webkit.WebViewClient;

/**
 * Overrides no callbacks, so no page event reaches api, unlike webview_flutter's proxy.
 */
public class WebViewClientProxy extends WebViewClient {
    public final WebViewClientApi api;

    public WebViewClientProxy(WebViewClientApi api) {
        this.api = api;
    }
}
