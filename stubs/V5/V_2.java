// Stand-in for a library class under its shortened name; ValueTransform case 3 reads the static int h
// (which loads the class) and uses nothing else.
package V5;

public class V_2 {
    public static int h;
}
