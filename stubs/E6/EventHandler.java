// Stand-in for audioplayers' EventHandler: V(event, values) sends a player event to the Flutter side on its channel.
package E6;

import java.util.Map;

import messaging.Messenger;
import messaging.MethodChannel;

public class EventHandler extends MethodChannel {
    public EventHandler(Messenger messenger, String name) {
        super(messenger, name);
    }

    public void V(String event, Map values) {
        invokeMethod(event, values, null);
    }
}
