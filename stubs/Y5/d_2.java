// Stand-in for kotlin.Result's failure value under its shortened name; the one class every failure factory makes.
package Y5;

import tuples.Failure;

public class d_2 extends Failure {
    public d_2(Throwable exception) {
        super(exception);
    }
}
