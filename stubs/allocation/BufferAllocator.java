// Stand-in for media3's DefaultAllocator; this player buffers nothing, so nothing is allocated.
package allocation;

public class BufferAllocator {
}
