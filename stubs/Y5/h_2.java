// Stand-in for kotlin.Unit under its shortened name.
package Y5;

import kotlin.Unit;

public class h_2 {
    public static final Unit a = Unit.INSTANCE;
}
