// Stand-in for datatransport's Priority; the store keeps a priority as its ordinal.
package priority;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
