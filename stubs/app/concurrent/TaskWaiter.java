// Stand-in for the Tasks API's Tasks.await: blocks until the task completes, then gives its result or throws its failure.
package app.concurrent;

import java.util.concurrent.ExecutionException;

public class TaskWaiter {
    public static Object await(Y3.i_2 task) throws ExecutionException, InterruptedException {
        // No main-thread check here, unlike Tasks.await.
        task.await();
        if (task.d() != null) throw new ExecutionException(task.d());
        return task.e();
    }
}
