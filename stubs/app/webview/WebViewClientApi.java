// Stand-in for webview_flutter's pigeon WebViewClient api under another name: the registrar its calls go through.
package app.webview;

import app.bridge.ProxyRegistrar;

public class WebViewClientApi {
    public final ProxyRegistrar registrar;

    public WebViewClientApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
