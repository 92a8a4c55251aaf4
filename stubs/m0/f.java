// Stand-in for media3's Consumer under its shortened name: takes one value (a listener to tell something).
package m0;

public interface f {
    void accept(Object value);
}
