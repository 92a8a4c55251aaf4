// Stand-in for media3's AudioSink: where decoded audio would go, through its processor chain.
package audiosink;

public class RenderersFactory {
    public final DefaultRenderersList processorChain;

    public RenderersFactory(DefaultRenderersList processorChain) {
        this.processorChain = processorChain;
    }
}
