// Stand-in for Firebase's transport registrar: each of its factories gives an event scheduler over the SQLite event
// store on the container's Context, with the local CCT backend stand-in (nothing is sent anywhere).
package com.google.firebase.datatransport;

import android.content.Context;

import app.cct.EncodingBackend;
import app.persistence.EventDatabase;
import app.persistence.EventStoreConfig;
import app.scheduling.EventScheduler;
import components.ComponentContainer;

import java.util.Map;

public class TransportRegistrar {
    public static Object a(ComponentContainer container) {
        Context context = (Context) container.b(Context.class);
        EventDatabase store = new EventDatabase(context, new EventStoreConfig(200, 7L * 24 * 60 * 60 * 1000));
        return new EventScheduler(Map.of("cct", new EncodingBackend()), store);
    }

    public static Object b(ComponentContainer container) {
        return a(container);
    }

    public static Object c(ComponentContainer container) {
        return a(container);
    }
}
