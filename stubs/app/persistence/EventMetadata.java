// Stand-in for datatransport's event metadata row: a name and a value.
package app.persistence;

public class EventMetadata {
    public final String name;
    public final String value;

    public EventMetadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
