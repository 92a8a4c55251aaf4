// Stand-in for a kotlin-stdlib value type under its shortened name; ValueTransform cases 2-5 only cast their
// argument to it and read nothing from it.
package Y5;

public class e_2 {
}
