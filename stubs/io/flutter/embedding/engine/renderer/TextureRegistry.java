// Stand-in for the Flutter embedding's TextureRegistry: createSurfaceTexture() registers a new texture.
package io.flutter.embedding.engine.renderer;

public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();
}
