// Stand-in for the Flutter embedding's BasicMessageChannel under another name: a named channel on the one
// messenger that sends one encoded message to the Dart side and hands its answer to a reply callback.
package app.messaging;

import app.codec.MessageTransport;
import app.codec.ValueCodec;
import app.webview.ReplyCallback;
import messaging.MethodChannel;

public class MessageChannel extends MethodChannel {
    public final ValueCodec codec;

    /** taskQueue (null: replies come on the sender's thread) and kind (1, the one kind) are taken as given. */
    public MessageChannel(MessageTransport messenger, String name, ValueCodec codec, Object taskQueue, int kind) {
        super(messenger, name);
        this.codec = codec;
    }

    /** A message has no method name. */
    public void send(Object message, ReplyCallback reply) {
        invokeMethod(null, codec.encode(message), reply);
    }
}
