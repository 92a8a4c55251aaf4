// Stand-in for the Firebase Messaging Flutter plugin under its shortened name; the glue only needs it present.
package K5;

public class e_2 {
}
