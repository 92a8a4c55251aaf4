// Stand-in for Firebase Messaging's request deduplicator under its shortened name: pending requests by key.
package U4;

public class k_2 {
    public final r.e_2 b = new r.e_2();
}
