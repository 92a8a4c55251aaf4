// Stand-in for the Flutter embedding's MethodCall under its shortened name: a is the method name.
package D5;

import messaging.MethodCall;

public class m_2 extends MethodCall {
    public final String a;

    public m_2(String method, Object arguments) {
        super(arguments);
        this.a = method;
    }

    public Object a(String key) {
        return argument(key);
    }
}
