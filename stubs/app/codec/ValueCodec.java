// Stand-in for webview_flutter's pigeon codec under another name: the messenger carries objects, so encoding
// only puts an instance the instance manager knows as its identifier.
package app.codec;

import app.webview.InstanceManager;

import java.util.ArrayList;
import java.util.List;

public class ValueCodec {
    public final InstanceManager instanceManager;

    public ValueCodec(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    /** Lists are encoded element by element. */
    public Object encode(Object value) {
        if (value instanceof List) {
            List<Object> encoded = new ArrayList<>();
            for (Object element : (List<?>) value) encoded.add(encode(element));
            return encoded;
        }
        Long identifier = instanceManager.getIdentifier(value);
        return identifier != null ? identifier : value;
    }
}
