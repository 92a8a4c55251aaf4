// Stand-in for media3's HttpDataSource.InvalidContentTypeException under its shortened name: the server sent a
// content type the player cannot read.
package o0;

import java.io.IOException;

public class t_2 extends IOException {
}
