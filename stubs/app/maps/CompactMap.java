// Stand-in for androidx.collection.ArrayMap under another name; r.e_2 is the one map.
package app.maps;

public class CompactMap extends r.e_2 {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
