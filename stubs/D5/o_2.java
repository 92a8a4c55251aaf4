// Stand-in for the Flutter embedding's MethodChannel.Result under its shortened name.
package D5;

import reply.MethodResult;

public interface o_2 extends MethodResult {
}
