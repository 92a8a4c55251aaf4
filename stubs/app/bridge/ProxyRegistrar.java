// Stand-in for webview_flutter's pigeon proxy api registrar under another name: the messenger, the instance
// manager and the codec that encodes instances by identifier.
package app.bridge;

import app.codec.MessageTransport;
import app.codec.ValueCodec;
import app.webview.InstanceManager;

public class ProxyRegistrar {
    public final MessageTransport messenger;
    public final InstanceManager instanceManager;
    private ValueCodec codec;

    public ProxyRegistrar(MessageTransport messenger, InstanceManager instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }

    public synchronized ValueCodec getCodec() {
        if (codec == null) codec = new ValueCodec(instanceManager);
        return codec;
    }
}
