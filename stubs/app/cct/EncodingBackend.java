// Stand-in for datatransport's CCT backend: adds device metadata to events; Google's servers are not reachable,
// so the events it is sent are kept here and nothing leaves the device.
package app.cct;

import android.os.Build;

import app.backend.TransportBackend;
import app.transport.TransportEvent;

import java.util.ArrayList;
import java.util.List;

public class EncodingBackend implements TransportBackend {
    public final List<G2.h_2> sent = new ArrayList<>();

    public TransportEvent decorate(TransportEvent event) {
        return ((G2.h_2) event).c()
                .h("sdk-version", String.valueOf(Build.VERSION.SDK_INT))
                .h("model", Build.MODEL)
                .h("manufacturer", Build.MANUFACTURER)
                .k();
    }

    @Override
    public synchronized boolean send(List<G2.h_2> events) {
        sent.addAll(events);
        return true;
    }
}
