// Stand-in for audioplayers' ReleaseMode under its shortened name: RELEASE frees the player when it stops, LOOP
// keeps playing after completion.
package D6;

public enum f {
    RELEASE, LOOP
}
