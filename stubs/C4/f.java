// Stand-in for Firebase's ComponentFactory under its shortened name: makes a component's instance from the container.
package C4;

public interface f {
    Object k(v_2 container);
}
