// Stand-in for a shared lambda under its shortened name; F picks which app value a version component reads.
package s0;

public class y_2 {
    public final int F;

    public y_2(int kind) {
        this.F = kind;
    }
}
