/*
 * One class implements several single-method callback interfaces and picks its behaviour by the
 * kind number given at construction. Each instance therefore acts as one decoder selector,
 * component factory, status provider, consumer, mapper, extractor factory or marker. Each method
 * matches kind values separately, and a kind that a method does not list falls to that method's
 * default branch. PlayerFactory uses kind 0 as a decoder selector, and mapper kind 11 builds a
 * nested kind 13 helper to pull out stream names.
 */
package app.channel;

import collections.CollectionUtils;
import common.Stream;
import components.ComponentContainer;
import components.ComponentFactory;
import components.Lazy;
import consumers.Sink;
import defaults.DefaultExtractor;
import events.EventBuilder;
import executors.NoOpCallback;
import extractor.ExtractorsFactory;
import extractor.MediaExtractor;
import mapping.Mapper;
import mediacodec.DecoderQueryException;
import mediacodec.DecoderSelector;
import mediacodec.DecoderUtil;
import mediasource.FlowPublisher;
import mediasource.Source;
import mediasource.TaskHolder;
import network.Marker;
import network.RequestInfo;
import pairs.Pair;
import primary.PrimaryExtractor;
import priority.PriorityMapper;
import result.Result;
import secondary.SecondaryExtractor;
import status.StatusCodeProvider;
import tasks.FlowOps;
import tasks.TaskUtils;
import transport.EventFactory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class DispatchHelper implements DecoderSelector, ComponentFactory, StatusCodeProvider, Sink, Mapper, ExtractorsFactory, Marker {
    /**
     * Chooses the branch in every switch below and cannot change after construction.
     */
    public final int kind;

    public DispatchHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Queries the platform decoders and orders them with ItemComparator kind 0: preferred decoders
     * first, then decoders that are not hardware accelerated, then hardware-accelerated ones. For
     * example, [hardware, preferred, software] comes back as [preferred, software, hardware].
     * Arrays.sort on objects is stable, so decoders in the same group keep their query order. Zero
     * or one result is returned without sorting.
     */
    @Override
    public List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws DecoderQueryException {
        Collection decoderInfos = DecoderUtil.queryDecoders(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        List<String> problematicDeviceList = PlayerFactory.problematicDeviceList;
        ItemComparator itemComparator = new ItemComparator(0);
        if (decoderInfos.size() <= 1) {
            return CollectionUtils.toList(decoderInfos);
        }
        Object[] array = decoderInfos.toArray(new Object[0]);
        if (array.length > 1) {
            Arrays.sort(array, itemComparator);
        }
        List asList = Arrays.asList(array);
        return asList;
    }

    /**
     * Kind 12 only dereferences the holder's task, which throws NullPointerException if the holder
     * is null. Every other kind shuts down the executor service, which lets tasks already
     * submitted run but refuses new ones.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 12:
                ((TaskHolder) obj).task.getClass();
                return;
            default:
                ((ExecutorService) obj).shutdown();
                return;
        }
    }

    /**
     * Kind 6 resolves a result's value, 10 returns the extractor's simple class name, 11 maps a
     * source's upstream flow through a kind 13 helper that yields each stream's name, and 15 and
     * 16 return a pair's first and second element. Any other kind runs the database query below.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 6:
                return TaskUtils.resolve(((Result) obj).value);
            case 10:
                MediaExtractor it = (MediaExtractor) obj;
                it.getClass();
                return it.getClass().getSimpleName();
            case 11:
                FlowPublisher flow = ((Source) obj).getFlow();
                DispatchHelper mapper = new DispatchHelper(13);
                return TaskUtils.toPublisher(FlowOps.map(flow.upstream, mapper));
            case 13:
                return ((Stream) obj).name;
            case 15:
                return ((Pair) obj).first;
            case 16:
                return ((Pair) obj).second;
            default:
                SQLiteDatabase db = (SQLiteDatabase) obj;
                // Lists each transport context that has at least one event; DISTINCT keeps a
                // context with many events from appearing more than once.
                Cursor cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (cursor.moveToNext()) {
                        EventBuilder eventBuilder = EventFactory.create();
                        eventBuilder.setBackend(cursor.getString(1));
                        eventBuilder.priority = PriorityMapper.fromInt(cursor.getInt(2));
                        String string = cursor.getString(3);
                        // Extras are stored as Base64 text and decoded with default flags. A null
                        // column stays null rather than becoming an empty array.
                        eventBuilder.extras = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(eventBuilder.build());
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even when decoding or building an event throws.
                    cursor.close();
                }
        }
    }

    /**
     * The answer depends only on kind; the request is not inspected, so kind 27 reports 403 for
     * every request.
     */
    @Override
    public Object getStatusCode(RequestInfo requestInfo) {
        switch (this.kind) {
            case 27:
                return 403;
            default:
                return -1;
        }
    }

    /**
     * Each call builds a new one-element array holding a fresh extractor, so extractor instances
     * are not shared between calls.
     */
    @Override
    public MediaExtractor[] createExtractors() {
        switch (this.kind) {
            case 24:
                return new MediaExtractor[]{new PrimaryExtractor()};
            case 25:
                return new MediaExtractor[]{new SecondaryExtractor()};
            default:
                return new MediaExtractor[]{new DefaultExtractor()};
        }
    }

    /**
     * Loads extension extractors by reflection, so ClassNotFoundException reaches the caller when
     * a library is absent. Kind 21 first calls the FLAC library's static isAvailable and returns
     * null unless it gives TRUE. The FLAC constructor returned takes one int argument; the MIDI
     * one takes none.
     */
    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 21:
                Object invoke = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null);
                if (Boolean.TRUE.equals(invoke)) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(MediaExtractor.class).getConstructor(Integer.TYPE);
                }
                return null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(MediaExtractor.class).getConstructor(new Class[0]);
        }
    }

    /**
     * Kinds 2, 3 and 4 each fetch a value from a different ExecutorsRegistrar field and cast it to
     * a scheduled executor without using the container. Kind 5 returns NoOpCallback.INSTANCE.
     * Kinds 7 to 9 and the default branch pass the container to a registrar method.
     */
    @Override
    public Object create(ComponentContainer componentContainer) {
        ScheduledExecutorService executor;
        switch (this.kind) {
            case 2:
                executor = (ScheduledExecutorService) ExecutorsRegistrar.a.get();
                return executor;
            case 3:
                executor = (ScheduledExecutorService) ExecutorsRegistrar.c.get();
                return executor;
            case 4:
                executor = (ScheduledExecutorService) ExecutorsRegistrar.b.get();
                return executor;
            case 5:
                Lazy lazyExecutor = ExecutorsRegistrar.a;
                return NoOpCallback.INSTANCE;
            case 7:
                return TransportRegistrar.c(componentContainer);
            case 8:
                return TransportRegistrar.b(componentContainer);
            case 9:
                return TransportRegistrar.a(componentContainer);
            default:
                return FirebaseInstallationsRegistrar.a(componentContainer);
        }
    }
}
