// Stand-in for media3's DefaultHttpDataSource.Factory under a readable name: the connect and read timeouts in ms,
// whether redirects may change between http and https, and the headers sent with every request.
package http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequestSettings {
    public int connectTimeoutMs = 8000;
    public int readTimeoutMs = 8000;
    public boolean allowCrossProtocolRedirects;
    public Map<String, String> requestProperties = Collections.emptyMap();

    public HttpRequestSettings(int unused) {
    }

    public HttpRequestSettings setDefaultRequestProperties(Map headers) {
        requestProperties = new LinkedHashMap<String, String>(headers);
        return this;
    }
}
