// Stand-in for media3's ParserException under its shortened name: media that could not be parsed.
package j0;

import java.io.IOException;

public class G_2 extends IOException {
}
