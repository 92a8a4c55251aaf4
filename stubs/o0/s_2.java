// Stand-in for media3's HttpDataSource.HttpDataSourceException under its shortened name: an HTTP read failed;
// G is when (1 opening, 2 reading, 3 closing).
package o0;

import java.io.IOException;

public class s_2 extends IOException {
    public final int G;

    public s_2(String message, Throwable cause, int type) {
        super(message, cause);
        this.G = type;
    }
}
