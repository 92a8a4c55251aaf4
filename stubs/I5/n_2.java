// Stand-in for a Firebase Flutter plugin under its shortened name: hands a completed task to its pigeon callback.
package I5;

import Y3.i_2;

public class n_2 {
    public static void c(i_2 task, d_2 callback) {
        if (task.g()) callback.a(task.e());
        else callback.b(task.d());
    }

    public static void b(i_2 task, d_2 callback) {
        if (task.g()) callback.a(null);
        else callback.b(task.d());
    }
}
