// Stand-in for the Flutter engine's BinaryMessenger under another name; messaging.Messenger is the one messenger.
package app.codec;

import messaging.Messenger;

public class MessageTransport extends Messenger {
}
