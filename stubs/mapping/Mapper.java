// Stand-in for a library's function interface; java.util.function.Function does the work.
package mapping;

import java.util.function.Function;

public interface Mapper extends Function<Object, Object> {
}
