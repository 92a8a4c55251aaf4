// Stand-in for kotlin.collections.CollectionsKt.listOf under another name; collections.ListFactory does the work.
package collections;

public class ListUtils extends ListFactory {
}
