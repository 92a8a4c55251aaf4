// Stand-in for the Flutter embedding's SurfaceTextureEntry under its shortened name: a is the texture id.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

public class h_2 {
    public final long a;
    public final SurfaceTextureWrapper b;
    private final FlutterRenderer owner;

    public h_2(FlutterRenderer owner, long id) {
        this.owner = owner;
        this.a = id;
        this.b = new SurfaceTextureWrapper(new SurfaceTexture((int) id));
    }

    public void release() {
        b.surfaceTexture().release();
        owner.textures.remove(a);
    }
}
