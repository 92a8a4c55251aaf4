// Stand-in for media3's HttpDataSource.InvalidResponseCodeException under its shortened name: the server
// answered the opening request with status H outside 2xx.
package o0;

public class u_2 extends s_2 {
    public final int H;

    public u_2(int responseCode, String message) {
        super(message, null, 1);
        this.H = responseCode;
    }
}
