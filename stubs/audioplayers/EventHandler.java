// Stand-in for audioplayers' EventHandler: success(event, values) sends a player event to the Flutter side on its
// channel.
package audioplayers;

import java.util.Map;

import messaging.Messenger;
import messaging.MethodChannel;

public class EventHandler extends MethodChannel {
    public EventHandler(Messenger messenger, String name) {
        super(messenger, name);
    }

    public void success(String event, Map values) {
        invokeMethod(event, values, null);
    }
}
