// Stand-in for Guava's Suppliers.ofInstance: get() gives the value it was made with.
package mediasource;

public class ValueSupplier {
    public final Object value;

    public ValueSupplier(int kind, Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
