// Stand-in for Firebase's Component under its shortened name: holds the factory that makes its instance.
package C4;

public class c_2 {
    public final f f;

    public c_2(f factory) {
        this.f = factory;
    }
}
