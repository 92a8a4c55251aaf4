// Stand-in for media3's PlaybackException under its shortened name: F is the error code, a() its name.
package j0;

import app.player.PlaybackError;

public class H extends PlaybackError {
    public final int F;

    public H(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.F = errorCode;
    }

    public String a() {
        return codeName();
    }

    @Override
    public String codeName() {
        switch (F) {
            case 2001: return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2002: return "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
            case 2004: return "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case 2005: return "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 2000: return "ERROR_CODE_IO_UNSPECIFIED";
            case 4001: return "ERROR_CODE_DECODER_INIT_FAILED";
            default: return "ERROR_CODE_" + F;
        }
    }
}
