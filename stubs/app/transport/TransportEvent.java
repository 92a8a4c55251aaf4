// Stand-in for datatransport's EventInternal under another name; G2.h_2 is the one event.
package app.transport;

public abstract class TransportEvent {
}
