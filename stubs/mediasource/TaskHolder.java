// Stand-in for a holder of a Tasks API task.
package mediasource;

public class TaskHolder {
    public final Y3.i_2 task;

    public TaskHolder(Y3.i_2 task) {
        this.task = task;
    }
}
