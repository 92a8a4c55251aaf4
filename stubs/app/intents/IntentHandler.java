// Stand-in for Firebase Messaging's intent service under another name; U4.h_2 is the one service.
package app.intents;

public class IntentHandler extends U4.h_2 {
}
