// Stand-in for a library class under its shortened name; ValueTransform case 5 reads the static int I
// (which loads the class) and uses nothing else.
package V5;

public class e0_2 {
    public static int I;
}
