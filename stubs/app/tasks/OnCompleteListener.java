// Stand-in for the Tasks API's OnCompleteListener.
package app.tasks;

public interface OnCompleteListener {
    void j(Y3.i_2 task);
}
