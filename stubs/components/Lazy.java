// Stand-in for Firebase's Lazy: makes its value on the first get(); kotlin's synchronized lazy does the work.
package components;

import java.util.function.Supplier;

import kotlin.LazyKt;

public class Lazy<T> {
    private final kotlin.Lazy<T> value;

    public Lazy(Supplier<T> supplier) {
        this.value = LazyKt.lazy(supplier::get);
    }

    public T get() {
        return value.getValue();
    }
}
