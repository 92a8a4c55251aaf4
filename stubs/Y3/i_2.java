// Stand-in for the Play services Tasks API's Task under its shortened name: a result or a failure that arrives once.
package Y3;

public class i_2 {
    private boolean complete;
    private Object result;
    private Exception exception;

    protected synchronized void complete(Object result, Exception exception) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.complete = true;
        this.result = result;
        this.exception = exception;
        notifyAll();
    }

    public synchronized void await() throws InterruptedException {
        while (!complete) wait();
    }

    public synchronized boolean g() {
        return complete && exception == null;
    }

    public synchronized Object e() {
        // Gives null before completion, where the Tasks API's getResult throws
        // IllegalStateException.
        return result;
    }

    public synchronized Exception d() {
        return exception;
    }
}
