// Stand-in for the pigeon FlutterError and its factory under another name: an error with a code and details.
package app.errors;

public class ErrorFactory extends RuntimeException {
    public final String code;
    public final Object details;

    private ErrorFactory(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public static ErrorFactory create(String code, String message, Object details) {
        return new ErrorFactory(code, message, details);
    }
}
