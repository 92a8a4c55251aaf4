// Stand-in for the Flutter embedding's MethodChannel.Result: how one method call is answered, once.
package reply;

public interface MethodResult {
    void success(Object result);

    /**
     * The argument order here differs from Flutter's error(code, message, details).
     */
    void error(Object details, String code, String message);

    void notImplemented();
}
