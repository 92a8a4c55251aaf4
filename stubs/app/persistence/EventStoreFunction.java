// Stand-in for datatransport's SQLiteEventStore.Function; mapping.Mapper is the one function.
package app.persistence;

public interface EventStoreFunction extends mapping.Mapper {
}
