// Stand-in for AndroidX NotificationCompat.Builder: collects the fields and builds a platform Notification.
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationBuilder {
    private static final int MAX_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public NotificationStyle style;
    public boolean silent;
    public String category;
    public int priority;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Long texts are cut, as the platform would drop them. */
    public static CharSequence limitLength(CharSequence text) {
        return text != null && text.length() > MAX_LENGTH ? text.subSequence(0, MAX_LENGTH) : text;
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    public void setFlag(int flag, boolean on) {
        notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
    }

    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setCategory(category)
                .setPriority(priority)
                .setProgress(progressMax, progress, progressIndeterminate)
                .setContentIntent(contentIntent);
        // Every style kind becomes BigTextStyle here, whereas NotificationCompat applies the style
        // the object actually is.
        if (style != null) builder.setStyle(new Notification.BigTextStyle().bigText(style.text));
        if (silent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) builder.setSilent(true);
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
