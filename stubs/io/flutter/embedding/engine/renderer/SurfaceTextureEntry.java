// Stand-in for the Flutter embedding's SurfaceTextureEntry: one registered texture, its id and its SurfaceTexture.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

public class SurfaceTextureEntry {
    public final long id;
    public final SurfaceTextureWrapper textureWrapper;
    private final FlutterRenderer owner;

    public SurfaceTextureEntry(FlutterRenderer owner, long id) {
        this.owner = owner;
        this.id = id;
        this.textureWrapper = new SurfaceTextureWrapper(new SurfaceTexture((int) id));
    }

    public void release() {
        textureWrapper.surfaceTexture().release();
        owner.textures.remove(id);
    }
}
