// Stand-in for AndroidX NotificationCompat.Style; kind 0 is BigTextStyle, whose text shows when expanded.
package notification;

public class NotificationStyle {
    public final int kind;
    public CharSequence text;

    public NotificationStyle(int kind) {
        this.kind = kind;
    }
}
