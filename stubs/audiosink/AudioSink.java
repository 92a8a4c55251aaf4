// Stand-in for media3's AudioSink: where decoded audio would go, through its processor chain.
package audiosink;

public class AudioSink {
    public final DefaultAudioProcessorChain processorChain;

    public AudioSink(DefaultAudioProcessorChain processorChain) {
        this.processorChain = processorChain;
    }
}
