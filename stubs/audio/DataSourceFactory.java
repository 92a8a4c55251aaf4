// Stand-in for media3's default media source factory supplier; a player built here is handed its sources whole.
package audio;

import android.content.Context;

public class DataSourceFactory {
    public DataSourceFactory(Context context, int kind) {
    }
}
