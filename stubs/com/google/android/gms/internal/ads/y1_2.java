// Stand-in for media3's DefaultHttpDataSource.Factory under its shortened name: F connect and G read timeout in
// ms, H whether redirects may change between http and https, c() the headers sent with every request.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class y1_2 {
    public int F = 8000;
    public int G = 8000;
    public boolean H;
    public Map<String, String> requestProperties = Collections.emptyMap();

    public y1_2(int unused) {
    }

    public y1_2 c(Map headers) {
        requestProperties = new LinkedHashMap<String, String>(headers);
        return this;
    }
}
