// Stand-in for the Tasks API's TaskCompletionSource under another name: completes the task it is (Y3.i_2).
package app.tasks;

public class TaskCompletion extends Y3.i_2 {
    public void setResult(Object result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }
}
