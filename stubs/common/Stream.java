// Stand-in for a named stream value.
package common;

public class Stream {
    public final String name;

    public Stream(String name) {
        this.name = name;
    }
}
