// Stand-in for a Firebase Flutter plugin's pigeon result callback under its shortened name.
package I5;

public interface d_2 {
    void a(Object result);

    void b(Throwable error);
}
