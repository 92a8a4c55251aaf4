// Stand-in for media3's UdpDataSource.UdpDataSourceException under its shortened name: a UDP read failed.
package o0;

import java.io.IOException;

public class A_2 extends IOException {
}
