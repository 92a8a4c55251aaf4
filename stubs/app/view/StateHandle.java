// Stand-in for a library's handle on a state owner under another name: owner is the StateOwner it points at.
package app.view;

public class StateHandle {
    public final Object owner;

    public StateHandle(Object owner) {
        this.owner = owner;
    }
}
