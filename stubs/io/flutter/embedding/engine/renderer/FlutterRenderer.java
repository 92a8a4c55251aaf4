// Stand-in for the Flutter embedding's FlutterRenderer: registers the textures the app draws video into.
package io.flutter.embedding.engine.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterRenderer implements j {
    public final Map<Long, h_2> textures = new LinkedHashMap<>();
    private long nextId;

    @Override
    public h_2 e() {
        h_2 entry = new h_2(this, nextId++);
        textures.put(entry.a, entry);
        return entry;
    }
}
