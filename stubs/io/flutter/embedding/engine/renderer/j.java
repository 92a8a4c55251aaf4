// Stand-in for the Flutter embedding's TextureRegistry under its shortened name: e() makes a new texture.
package io.flutter.embedding.engine.renderer;

public interface j {
    h_2 e();
}
