// Stand-in for the Flutter embedding's FlutterRenderer: registers the textures the app draws video into.
package io.flutter.embedding.engine.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterRenderer implements TextureRegistry {
    public final Map<Long, SurfaceTextureEntry> textures = new LinkedHashMap<>();
    private long nextId;

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        SurfaceTextureEntry entry = new SurfaceTextureEntry(this, nextId++);
        textures.put(entry.id, entry);
        return entry;
    }
}
