// Stand-in for a library class under its shortened name that DeferredAction kind 2 makes, when first needed, for
// its owner; it holds that owner.
package e;

public class o_2 {
    public final q_2 owner;

    public o_2(q_2 owner) {
        this.owner = owner;
    }
}
