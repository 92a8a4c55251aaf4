// Stand-in for media3's track types: ID is the type number the player uses.
package tracks;

public enum TrackCategory {
    VIDEO(2);

    public final int ID;

    TrackCategory(int id) {
        this.ID = id;
    }
}
