// Stand-in for kotlin.jvm.functions.Function0 under its shortened name: b() is the function.
package j6;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0 {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}
