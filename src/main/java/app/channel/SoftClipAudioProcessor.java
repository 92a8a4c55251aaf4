/*
 * Audio processor that soft-clips PCM samples with a tanh curve whose strength is the volatile
 * drive field, which can change between buffers. configure accepts only encodings 2 and 4 and
 * returns NOT_SET for any other. queueInput reads encoding 2 as 16-bit shorts and 4 as floats and
 * writes the shaped samples to an output buffer of the same byte size. At a drive of 1.001 or
 * below, bytes are copied unchanged.
 */
package app.channel;

import audio.AudioFormat;
import audio.BaseAudioProcessor;
import math.MathUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SoftClipAudioProcessor extends BaseAudioProcessor {
    /**
     * Read once per buffer into a local, so a change made during a buffer applies from the next
     * buffer on.
     */
    public volatile float drive;

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int remaining = inputBuffer.remaining();
        if (remaining <= 0) {
            return;
        }
        // Each sample keeps its width, so the output needs exactly the input's byte count. Both
        // views use native byte order so that multi-byte samples are read and written with the
        // same layout.
        ByteBuffer output = replaceOutputBuffer(remaining).order(ByteOrder.nativeOrder());
        ByteBuffer input = inputBuffer.slice().order(ByteOrder.nativeOrder());
        float driveValue = this.drive;
        if (driveValue <= 1.001f) {
            output.put(input);
            // Even when passing data through, the input is fully consumed and the output flipped
            // so the next stage can read it.
            inputBuffer.position(inputBuffer.limit());
            output.flip();
            return;
        }
        int encoding = inputAudioFormat.encoding;
        if (encoding != 2) {
            if (encoding != 4) {
                output.put(input);
            } else {
                // Float PCM: tanh soft clipping normalized to the drive level.
                double normalizer = Math.tanh(driveValue);
                // Dividing by tanh(drive) maps full-scale input back to full scale. With drive 2,
                // input 1.0 gives tanh(2)/tanh(2) = 1.0, while 0.5 gives tanh(1)/tanh(2) ≈
                // 0.7616/0.9640 ≈ 0.79.
                if (normalizer < 1.0E-4d) {
                    normalizer = 1.0E-4d;
                }
                while (input.remaining() >= 4) {
                    float sample = input.getFloat();
                    output.putFloat((float) MathUtils.clamp(Math.tanh(MathUtils.clamp(sample, -1.0d, 1.0d) * driveValue) / normalizer, -1.0d, 1.0d));
                }
                // Trailing bytes that do not make up a whole sample are copied as they are.
                while (input.hasRemaining()) {
                    output.put(input.get());
                }
            }
        } else {
            // 16-bit PCM: same curve applied to samples scaled to [-1, 1].
            double normalizer = Math.tanh(driveValue);
            if (normalizer < 1.0E-4d) {
                normalizer = 1.0E-4d;
            }
            while (input.remaining() >= 2) {
                short s = input.getShort();
                // -32768 maps to exactly -1.0, because dividing it by 32767 would fall below -1.
                double normalized = s == -32768 ? -1.0d : s / 32767.0d;
                double shaped = Math.tanh(normalized * driveValue) / normalizer;
                double scale = 32767;
                double scaled = shaped * scale;
                if (Double.isNaN(scaled)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                // Clamping to the int range before the cast, and then to the short range, keeps
                // the result within 16 bits; for example, a shaped value of 1.0 becomes 32767.
                if (scaled > 2.147483647E9d) {
                    scaled = Integer.MAX_VALUE;
                } else if (scaled < -2.147483648E9d) {
                    scaled = Integer.MIN_VALUE;
                }
                output.putShort((short) MathUtils.clamp((int) Math.round(scaled), -32768, Short.MAX_VALUE));
            }
            while (input.hasRemaining()) {
                output.put(input.get());
            }
        }
        // Marks all input as consumed and flips the output so the next stage reads it from the
        // start.
        inputBuffer.position(inputBuffer.limit());
        output.flip();
    }

    @Override
    public final AudioFormat configure(AudioFormat inputAudioFormat) {
        int encoding = inputAudioFormat.encoding;
        if (encoding != 2 && encoding != 4) {
            AudioFormat NOT_SET = AudioFormat.NOT_SET;
            return NOT_SET;
        }
        return inputAudioFormat;
    }
}
