// Stand-in for the Tasks API's Continuation.
package app.tasks;

public interface Continuation {
    Object b(Y3.i_2 task);
}
