// Stand-in for audioplayers' ReleaseMode: RELEASE frees the player when it stops, LOOP keeps playing after
// completion.
package audioplayers;

public enum ReleaseMode {
    /**
     * audioplayers also has STOP, which is missing here.
     */
    RELEASE, LOOP
}
