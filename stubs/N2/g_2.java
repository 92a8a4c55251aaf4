// Stand-in for datatransport's event metadata row under its shortened name: a name and a value.
package N2;

public class g_2 {
    public final String a;
    public final String b;

    public g_2(String name, String value) {
        this.a = name;
        this.b = value;
    }
}
