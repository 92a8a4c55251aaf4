// Stand-in for Firebase's LibraryVersion under its shortened name: a library name and its version.
package W4;

public class a_2 {
    public final String name;
    public final String version;

    public a_2(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
