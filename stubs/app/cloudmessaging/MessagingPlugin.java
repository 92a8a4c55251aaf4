// Stand-in for the Firebase Messaging Flutter plugin under another name; K5.e_2 is the one plugin.
package app.cloudmessaging;

public class MessagingPlugin extends K5.e_2 {
}
