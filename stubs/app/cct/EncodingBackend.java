// Stand-in for datatransport's CCT backend: adds device metadata to events; Google's servers are not reachable,
// so the events it is sent are kept here and nothing leaves the device.
package app.cct;

import android.os.Build;

import app.backend.TransportBackend;
import app.transport.TransportEvent;

import java.util.ArrayList;
import java.util.List;

public class EncodingBackend implements TransportBackend {
    public final List<TransportEvent> sent = new ArrayList<>();

    /**
     * Three keys here; the CCT backend also adds hardware, locale, network and time zone keys.
     */
    public TransportEvent decorate(TransportEvent event) {
        return event.toBuilder()
                .addMetadata("sdk-version", String.valueOf(Build.VERSION.SDK_INT))
                .addMetadata("model", Build.MODEL)
                .addMetadata("manufacturer", Build.MANUFACTURER)
                .build();
    }

    @Override
    public synchronized boolean send(List<TransportEvent> events) {
        sent.addAll(events);
        return true;
    }
}
