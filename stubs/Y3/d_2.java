// Stand-in for the Tasks API's OnCompleteListener under its shortened name.
package Y3;

public interface d_2 {
    void j(i_2 task);
}
