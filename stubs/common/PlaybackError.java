// Stand-in for media3's PlaybackException under another name: an error the player reports, named by its code.
package common;

public class PlaybackError extends Exception {
    public final int errorCode;

    public PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCodeName() {
        switch (errorCode) {
            case 2001: return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2002: return "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
            case 2004: return "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case 2005: return "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 2000: return "ERROR_CODE_IO_UNSPECIFIED";
            case 4001: return "ERROR_CODE_DECODER_INIT_FAILED";
            // Other codes give ERROR_CODE_ plus the number; media3 names all its defined codes.
            default: return "ERROR_CODE_" + errorCode;
        }
    }
}
