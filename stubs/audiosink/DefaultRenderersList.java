// Stand-in for media3's DefaultAudioProcessorChain: the processors audio passes through, in order.
package audiosink;

import audio.AudioProcessor;

public class DefaultRenderersList {
    public final AudioProcessor[] processors;

    public DefaultRenderersList(AudioProcessor[] processors) {
        this.processors = processors;
    }
}
