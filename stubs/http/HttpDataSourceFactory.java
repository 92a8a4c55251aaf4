// Stand-in for media3's DefaultDataSource.Factory: opens a URI for reading. http(s) goes through the request
// settings (headers, timeouts, redirects); file: and content: URIs are read locally.
package http;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpDataSourceFactory {
    /** A server answered with a status outside 2xx; o0.u_2 keeps the status. */
    public static final class BadStatusException extends o0.u_2 {
        public BadStatusException(int status, String url) {
            super(status, "Response code: " + status + " for " + url);
        }
    }

    public final Context context;
    public final HttpRequestSettings settings;

    public HttpDataSourceFactory(Context context, HttpRequestSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme().toLowerCase();
        if (scheme.equals("file")) return new FileInputStream(uri.getPath());
        if (!scheme.equals("http") && !scheme.equals("https")) {
            // Every other scheme goes to the ContentResolver here, while media3's
            // DefaultDataSource reads asset:, data: and raw resource URIs itself.
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input == null) throw new IOException("Cannot open " + uri);
            return input;
        }
        URL url = new URL(uri.toString());
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(settings.connectTimeoutMs);
            connection.setReadTimeout(settings.readTimeoutMs);
            for (Map.Entry<String, String> header : settings.requestProperties.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            // HttpURLConnection follows redirects within one protocol only; the other kind is followed here.
            if (settings.allowCrossProtocolRedirects && status / 100 == 3 && location != null && redirects < 20) {
                url = new URL(url, location);
                connection.disconnect();
                continue;
            }
            // Past 20 redirects the 3xx throws BadStatusException here; media3 throws
            // NoRouteToHostException for too many redirects.
            if (status / 100 != 2) {
                connection.disconnect();
                throw new BadStatusException(status, url.toString());
            }
            return connection.getInputStream();
        }
    }
}
