// Stand-in for a library class under its shortened name; ValueTransform case 4 reads the static int c
// (which loads the class) and uses nothing else.
package V5;

public class a0_2 {
    public static int c;
}
