// Stand-in for datatransport's Priority under its shortened name; the store keeps a priority as its ordinal.
package D2;

public enum d_2 {
    DEFAULT, VERY_LOW, HIGHEST
}
