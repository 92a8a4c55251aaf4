// Stand-in for the Tasks API's Continuation under its shortened name.
package Y3;

public interface a_2 {
    Object b(i_2 task);
}
