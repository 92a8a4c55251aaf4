// Stand-in for media3's DefaultDataSource.Factory under its shortened name; http.HttpDataSourceFactory does the work.
package h2;

import android.content.Context;

import com.google.android.gms.internal.ads.y1_2;

import http.HttpDataSourceFactory;

public class b_2 extends HttpDataSourceFactory {
    public b_2(Context context, y1_2 settings) {
        super(context, settings);
    }
}
