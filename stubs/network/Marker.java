// Stand-in for a library marker interface: it declares nothing, it only marks its implementers.
package network;

public interface Marker {
}
