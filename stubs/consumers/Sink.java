// Stand-in for a library's consumer interface; java.util.function.Consumer does the work.
package consumers;

import java.util.function.Consumer;

public interface Sink extends Consumer<Object> {
}
