// Stand-in for media3's FileDataSource.FileDataSourceException under its shortened name: a local file read
// failed; its cause says why.
package o0;

import java.io.IOException;

public class p_2 extends IOException {
}
