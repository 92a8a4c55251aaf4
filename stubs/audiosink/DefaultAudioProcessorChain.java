// Stand-in for media3's DefaultAudioProcessorChain: the processors audio passes through, in order.
package audiosink;

import audio.AudioProcessor;

public class DefaultAudioProcessorChain {
    public final AudioProcessor[] processors;

    /**
     * Keeps only the given processors, though media3's chain appends silence-skipping and Sonic
     * speed processors.
     */
    public DefaultAudioProcessorChain(AudioProcessor[] processors) {
        this.processors = processors;
    }
}
