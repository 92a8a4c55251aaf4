// Stand-in for media3's Util under its shortened name: y reads the error code at the end of a platform
// diagnostic string ("..._neg_2147479551" is -2147479551, 0 when there is none); x turns a MediaDrm error code
// into the player's DRM error code (6002 provisioning, 6003 content, 6004 license, 6005 disallowed operation,
// 6008 license expired, 6006 any other system error).
package m0;

import android.media.MediaDrm.ErrorCodes;

public final class D {
    public static int x(int mediaDrmErrorCode) {
        switch (mediaDrmErrorCode) {
            case ErrorCodes.ERROR_PROVISIONING_CERTIFICATE:
            case ErrorCodes.ERROR_PROVISIONING_CONFIG:
            case ErrorCodes.ERROR_PROVISIONING_PARSE:
            case ErrorCodes.ERROR_PROVISIONING_REQUEST_REJECTED:
            case ErrorCodes.ERROR_PROVISIONING_RETRY:
                return 6002;
            case ErrorCodes.ERROR_FRAME_TOO_LARGE:
            case ErrorCodes.ERROR_INIT_DATA:
            case ErrorCodes.ERROR_ZERO_SUBSAMPLES:
                return 6003;
            case ErrorCodes.ERROR_NO_KEY:
            case ErrorCodes.ERROR_KEY_NOT_LOADED:
            case ErrorCodes.ERROR_CERTIFICATE_MALFORMED:
            case ErrorCodes.ERROR_CERTIFICATE_MISSING:
            case ErrorCodes.ERROR_LICENSE_PARSE:
            case ErrorCodes.ERROR_LICENSE_POLICY:
            case ErrorCodes.ERROR_LICENSE_RELEASE:
            case ErrorCodes.ERROR_LICENSE_REQUEST_REJECTED:
            case ErrorCodes.ERROR_LICENSE_RESTORE:
            case ErrorCodes.ERROR_LICENSE_STATE:
                return 6004;
            case ErrorCodes.ERROR_INSUFFICIENT_OUTPUT_PROTECTION:
            case ErrorCodes.ERROR_INSUFFICIENT_SECURITY:
            case ErrorCodes.ERROR_UNSUPPORTED_OPERATION:
                return 6005;
            case ErrorCodes.ERROR_KEY_EXPIRED:
                return 6008;
            default:
                return 6006;
        }
    }

    public static int y(String diagnosticInfo) {
        if (diagnosticInfo == null) return 0;
        String[] parts = diagnosticInfo.split("_");
        if (parts.length < 2) return 0;
        try {
            int code = Integer.parseInt(parts[parts.length - 1]);
            return parts.length >= 3 && parts[parts.length - 2].equals("neg") ? -code : code;
        } catch (NumberFormatException notACode) {
            return 0;
        }
    }
}
