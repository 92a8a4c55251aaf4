// Stand-in for Firebase's ComponentFactory under another name; hands on to C4.f, the one factory.
package components;

public interface ComponentFactory extends C4.f {
    Object create(ComponentContainer container);

    @Override
    default Object k(C4.v_2 container) {
        return create(container);
    }
}
