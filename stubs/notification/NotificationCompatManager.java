// Stand-in for AndroidX NotificationManagerCompat: posts a notification through the platform's manager.
package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Built with a public constructor here, unlike AndroidX, which offers only from(context).
 */
public class NotificationCompatManager {
    private final NotificationManager manager;

    public NotificationCompatManager(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void postNotification(String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }
}
