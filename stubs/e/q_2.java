// Stand-in for a library class under its shortened name: the owner DeferredAction kind 2 makes an e.o_2 for.
package e;

public class q_2 {
}
