// Stand-in for media3's Consumer: takes one value (a listener to tell something).
package util;

public interface Consumer {
    void accept(Object value);
}
