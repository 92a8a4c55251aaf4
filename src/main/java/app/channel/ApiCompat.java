/*
 * Thin static wrappers, each forwarding one call to an Android framework type: typeface fallback
 * builders, font family builders, window insets builders, the notification manager and a
 * foreground service. Callers create or hold the builder objects and pass them back in, so the
 * class keeps no state of its own and has only static members. The two empty methods do nothing
 * when called.
 */
package app.channel;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.WindowInsets;

import com.example.anime_app.EpisodeDownloadForegroundService;

public abstract class ApiCompat {
    /**
     * Adds the family after any fallbacks already on the builder, so the call order sets the
     * fallback order.
     */
    public static void addCustomFallback(Typeface.CustomFallbackBuilder typefaceBuilder, FontFamily fontFamily) {
        typefaceBuilder.addCustomFallback(fontFamily);
    }

    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily family) {
        return new Typeface.CustomFallbackBuilder(family);
    }

    public static FontFamily.Builder createFontFamilyBuilder(Font firstFont) {
        return new FontFamily.Builder(firstFont);
    }

    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * The new builder starts with every inset type taken from the given insets, so the setters
     * below override only the types they name.
     */
    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void noOp() {
    }

    public static void noOpWindow() {
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder insetsBuilder, Insets insets) {
        insetsBuilder.setMandatorySystemGestureInsets(insets);
    }

    /**
     * Makes the package named in the call a delegate that may post notifications through this
     * manager.
     */
    public static void setNotificationDelegateGms(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void setStableInsets(WindowInsets.Builder insetsBuilder, Insets insets) {
        insetsBuilder.setStableInsets(insets);
    }

    public static void setSystemFallback(Typeface.CustomFallbackBuilder typefaceBuilder, String systemFontFamilyName) {
        typefaceBuilder.setSystemFallback(systemFontFamilyName);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder insetsBuilder, Insets insets) {
        insetsBuilder.setSystemGestureInsets(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder insetsBuilder, Insets insets) {
        insetsBuilder.setSystemWindowInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder insetsBuilder, Insets insets) {
        insetsBuilder.setTappableElementInsets(insets);
    }

    /**
     * Moves the download service into the foreground with a fixed notification id and a fixed
     * service type flag, so the same id is used on every call.
     */
    public static void startServiceForeground(EpisodeDownloadForegroundService service, Notification notification) {
        service.startForeground(8042, notification, 1);
    }
}
