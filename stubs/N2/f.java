// Stand-in for datatransport's SQLiteEventStore.Function under its shortened name; mapping.Mapper is the one function.
package N2;

public interface f extends mapping.Mapper {
}
