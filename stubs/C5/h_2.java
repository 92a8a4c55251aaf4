// Stand-in for the Flutter embedding's reply to an incoming call: hands the answer back to the caller.
package C5;

import D5.o_2;
import reply.MethodResult;

public class h_2 implements o_2 {
    public final MethodResult caller;

    public h_2(MethodResult caller) {
        this.caller = caller;
    }

    @Override
    public void success(Object result) {
        caller.success(result);
    }

    @Override
    public void error(Object details, String code, String message) {
        caller.error(details, code, message);
    }

    @Override
    public void notImplemented() {
        caller.notImplemented();
    }

    public void c(Object result) {
        success(result);
    }

    public void a(Object details, String code, String message) {
        error(details, code, message);
    }

    public void b() {
        notImplemented();
    }
}
