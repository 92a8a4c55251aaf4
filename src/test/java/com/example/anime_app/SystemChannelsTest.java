/*
 * Drives each app channel of MainActivity from the Flutter side and checks both the answer and the
 * Android effect it leaves behind: started intents, component states, notifications, services,
 * wake locks, copied files and played sounds. Every test gets a fresh FlutterSide in start, and
 * most calls go through FlutterSide.call, which settles the looper and Android's part before the
 * reply is read. Robolectric shadows set the device state the app reads, such as the install
 * permission, storage figures, package metadata, clipboard contents and resolvable browsers.
 */
package com.example.anime_app;

import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StatFs;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import start.FlutterSide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemChannelsTest {
    private FlutterSide flutter;
    private MainActivity activity;

    /**
     * Builds an ordered argument map from alternating keys and values, so args("a", 1, "b", 2)
     * gives {a=1, b=2}; an odd count throws on the missing value, and a repeated key keeps its
     * last value.
     */
    static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Before
    public void start() {
        flutter = new FlutterSide();
        activity = flutter.activity;
    }

    /**
     * The newest intent the app started outside itself; this throws when nothing has been started
     * yet.
     */
    private Intent lastStarted() {
        return flutter.startedElsewhere.get(flutter.startedElsewhere.size() - 1);
    }

    /**
     * APK fixtures are read from target/test-apks relative to the working directory, so the tests
     * must run from the module root.
     */
    private static String apk(String name) {
        return new File("target/test-apks/" + name).getAbsolutePath();
    }

    @Test
    public void installsAnUpdateThroughTheFileProvider() throws Exception {
        // With the install permission already granted, the installer opens at once and the reply
        // is TRUE.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        FlutterSide.Reply reply = flutter.call("anime_app/install", "installApk", args("path", apk("update.apk")));
        assertEquals(Boolean.TRUE, reply.value);
        Intent installer = lastStarted();
        // The installer must receive the package-archive MIME type, read permission on the URI and
        // a content URI from the app's file provider authority.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.example.anime_app.fileprovider", installer.getData().getAuthority());
    }

    @Test
    public void refusesWrongApks() {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // A blank path fails before any file is opened; each later case fails with its own
        // message, for a foreign package, a version not above the installed one, and a missing
        // file.
        assertEquals("NO_PATH", flutter.call("anime_app/install", "installApk", args("path", " ")).code);
        assertEquals("Этот APK не подходит для обновления текущего приложения",
                flutter.call("anime_app/install", "installApk", args("path", apk("other-package.apk"))).message);
        assertEquals("Нельзя установить версию ниже или равную текущей",
                flutter.call("anime_app/install", "installApk", args("path", apk("same-version.apk"))).message);
        assertEquals("APK file not found",
                flutter.call("anime_app/install", "installApk", args("path", apk("missing.apk"))).message);
    }

    @Test
    public void installPermissionRoundTrip() {
        // Without the permission, the first install leads the app to the unknown-sources settings
        // screen.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        FlutterSide.Reply first = new FlutterSide.Reply();
        FlutterSide.Reply second = new FlutterSide.Reply();
        // Two sends without settling in between: the first is answered at once with
        // INSTALL_INTERRUPTED because the second replaces it, and the second stays open until the
        // settings screen returns.
        flutter.messenger.send("anime_app/install", "installApk", args("path", apk("update.apk")), first);
        flutter.messenger.send("anime_app/install", "installApk", args("path", apk("update.apk")), second);
        assertEquals("INSTALL_INTERRUPTED", first.code);
        assertFalse(second.answered);
        // Granting the permission before settle stands in for the user turning it on; settle
        // returns the settings screen as cancelled, the app checks again and goes on with the
        // second install.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        flutter.settle();
        // The settings screen is the first outside start and the install view intent the last,
        // proving the order permission, then installer.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", flutter.startedElsewhere.get(0).getAction());
        assertEquals(Boolean.TRUE, second.value);
        assertEquals(Intent.ACTION_VIEW, lastStarted().getAction());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        // When the permission is still off after the settings screen returns, the install ends
        // with INSTALL_PERMISSION_DENIED.
        FlutterSide.Reply denied = flutter.call("anime_app/install", "installApk", args("path", apk("update.apk")));
        assertEquals("INSTALL_PERMISSION_DENIED", denied.code);
    }

    @Test
    public void notificationTapsReachTheFlutterSide() throws Exception {
        // The int extra must come out as the string "42", and the blank extra must be dropped from
        // the payload.
        Intent tap = new Intent("FLUTTER_NOTIFICATION_CLICK").putExtra("post_id", 42).putExtra("empty", " ");
        activity.onNewIntent(tap);
        FlutterSide.AppCall call = flutter.appCalls.get(0);
        assertEquals("notificationIntent", call.method);
        JSONObject payload = new JSONObject((String) call.arguments);
        assertEquals("42", payload.getString("post_id"));
        // The intent action travels in the payload under _intent_action.
        assertEquals("FLUTTER_NOTIFICATION_CLICK", payload.getString("_intent_action"));
        assertFalse(payload.has("empty"));
        // Peek returns the stored payload without clearing it; consume returns it once and then
        // yields null.
        assertEquals(call.arguments, flutter.call("anime_app/notifications", "peekNotificationIntent", null).value);
        assertEquals(call.arguments, flutter.call("anime_app/notifications", "consumeNotificationIntent", null).value);
        assertNull(flutter.call("anime_app/notifications", "consumeNotificationIntent", null).value);

        // An intent with a different action and no recognised extra does not reach the Flutter
        // side, so the call count stays at one.
        activity.onNewIntent(new Intent("other.ACTION").putExtra("unrelated", "x"));
        assertEquals(1, flutter.appCalls.size());
        // A launch intent carrying chat_id is kept for the first peek of a new FlutterSide, while
        // the first instance's payload, already consumed, stays null.
        FlutterSide coldStart = new FlutterSide(new Intent(Intent.ACTION_MAIN).putExtra("chat_id", "7"));
        String kept = (String) coldStart.call("anime_app/notifications", "peekNotificationIntent", null).value;
        assertEquals("7", new JSONObject(kept).getString("chat_id"));
        assertNull(flutter.call("anime_app/notifications", "peekNotificationIntent", null).value);
    }

    @Test
    public void deviceProfileStorageAndInstallMode() {
        // The leanback system feature is reported as hasLeanback, and the screen width comes
        // straight from the current configuration.
        shadowOf(activity.getPackageManager()).setSystemFeature("android.software.leanback", true);
        Map<?, ?> profile = (Map<?, ?>) flutter.call("anime_app/device", "getAndroidDeviceProfile", null).value;
        assertEquals(Boolean.TRUE, profile.get("hasLeanback"));
        assertEquals(activity.getResources().getConfiguration().screenWidthDp, profile.get("screenWidthDp"));
        assertTrue(profile.get("fontScale") instanceof Double);

        // Registers 100 total blocks, 30 free and 20 available for the files directory: used is
        // total minus free, 100 - 30 = 70 blocks, and each count is multiplied by the shadow block
        // size.
        ShadowStatFs.registerStats(activity.getFilesDir(), 100, 30, 20);
        Map<?, ?> storage = (Map<?, ?>) flutter.call("anime_app/device", "getDeviceStorageInfo", null).value;
        assertEquals(100L * StatFs_BLOCK, storage.get("totalBytes"));
        assertEquals(70L * StatFs_BLOCK, storage.get("usedBytes"));
        assertEquals(20L * StatFs_BLOCK, storage.get("availableBytes"));

        // With no metadata entry the install UI mode is null.
        assertNull(flutter.call("anime_app/device", "getInstallPreferredUiMode", null).value);
        Bundle metaData = new Bundle();
        // The value is trimmed and compared without case, so " Android_TV " maps to "tv", while
        // "disabled" maps to "update".
        metaData.putString("anime_app.install_ui_mode", " Android_TV ");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("tv", flutter.call("anime_app/device", "getInstallPreferredUiMode", null).value);
        metaData.putString("anime_app.install_ui_mode", "disabled");
        assertEquals("update", flutter.call("anime_app/device", "getInstallPreferredUiMode", null).value);

        // setForceSensorOrientation clears a fixed landscape request back to unspecified so the
        // sensor decides again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(Boolean.TRUE, flutter.call("anime_app/device", "setForceSensorOrientation", null).value);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    /**
     * Block size used by ShadowStatFs.registerStats, so the expected byte counts follow the
     * shadow's own size.
     */
    private static final long StatFs_BLOCK = ShadowStatFs.BLOCK_SIZE;

    @Test
    public void launcherIconVariants() {
        PackageManager pm = activity.getPackageManager();
        ComponentName light = new ComponentName(activity, "com.example.anime_app.LauncherActivityLight");
        ComponentName dark = new ComponentName(activity, "com.example.anime_app.LauncherActivityDark");
        // With both launcher aliases in their default state the light variant is reported.
        assertEquals("light", flutter.call("anime_app/device", "getLauncherIconVariant", null).value);
        // The variant name is trimmed and compared without case: " DARK " enables the dark alias
        // and disables the light one, and an unknown name such as "blue" is refused with FALSE.
        assertEquals(Boolean.TRUE, flutter.call("anime_app/device", "setLauncherIconVariant", args("variant", " DARK ")).value);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(dark));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(light));
        assertEquals("dark", flutter.call("anime_app/device", "getLauncherIconVariant", null).value);
        assertEquals(Boolean.FALSE, flutter.call("anime_app/device", "setLauncherIconVariant", args("variant", "blue")).value);
        // Resetting both aliases to default brings the reported variant back to light.
        pm.setComponentEnabledSetting(dark, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
        pm.setComponentEnabledSetting(light, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
        assertEquals("light", flutter.call("anime_app/device", "getLauncherIconVariant", null).value);
    }

    @Test
    public void clipboardImageIsCopiedIntoTheCache() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clipboard gives a map carrying a message instead of a path.
        assertEquals("В буфере нет изображения",
                ((Map<?, ?>) flutter.call("anime_app/clipboard", "getImageFromClipboard", null).value).get("message"));
        // A file inside the app's own files directory is not copied, so the reply path is empty.
        File own = new File(activity.getFilesDir(), "shot.PNG");
        Files.write(own.toPath(), new byte[]{1, 2, 3});
        clipboard.setPrimaryClip(ClipData.newPlainText("image", Uri.fromFile(own).toString()));
        assertEquals("", ((Map<?, ?>) flutter.call("anime_app/clipboard", "getImageFromClipboard", null).value).get("path"));
        // A file outside the app is copied into clipboard_media; the ".PNG" extension is matched
        // without case and yields image/png, and the copy keeps the same bytes.
        File image = Files.createTempFile("shot", ".PNG").toFile();
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        clipboard.setPrimaryClip(ClipData.newPlainText("image", Uri.fromFile(image).toString()));
        Map<?, ?> copied = (Map<?, ?>) flutter.call("anime_app/clipboard", "getImageFromClipboard", null).value;
        assertEquals("image/png", copied.get("mimeType"));
        File copy = new File((String) copied.get("path"));
        assertEquals("clipboard_media", copy.getParentFile().getName());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));

        // A web address in the clipboard is not fetched, so the path stays empty.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.org/a.png"));
        assertEquals("", ((Map<?, ?>) flutter.call("anime_app/clipboard", "getImageFromClipboard", null).value).get("path"));
        // The MIME type is trimmed and lowercased, "jpg" becomes "jpeg", and a non-image type
        // gives null.
        assertEquals("image/jpeg", MainActivity.normalizeImageMime(" IMAGE/JPG "));
        assertNull(MainActivity.normalizeImageMime("text/plain"));
    }

    @Test
    public void downloadNotificationRunsTheForegroundService() {
        // A blank title falls back to the app's default title, progress 150 is clamped to 100, and
        // an active count of 2 selects the plural text.
        FlutterSide.Reply reply = flutter.call("anime_app/downloads", "showForegroundDownloadNotification",
                args("title", " ", "progressPercent", 150, "activeCount", 2));
        assertEquals(Boolean.TRUE, reply.value);
        // The service instance is the one FlutterSide created when settle handled the service
        // start.
        EpisodeDownloadForegroundService service = (EpisodeDownloadForegroundService)
                flutter.services.get(EpisodeDownloadForegroundService.class.getName()).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(8042, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("AnimeBEST", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Продолжается загрузка серий", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(100, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("episode_downloads", shown.getChannelId());
        // The service holds a wake lock while downloads run.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // A second show reaches the same service and replaces notification 8042; without
        // activeCount the singular text is used.
        flutter.call("anime_app/downloads", "showForegroundDownloadNotification", args("title", "S01E02", "progressPercent", 40));
        Notification updated = shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(8042);
        assertEquals("S01E02", updated.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Продолжается загрузка серии", updated.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Stopping makes FlutterSide destroy the service, which empties services and releases the
        // wake lock.
        assertEquals(Boolean.TRUE, flutter.call("anime_app/downloads", "stopForegroundDownloadNotification", null).value);
        assertTrue(flutter.services.isEmpty());
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void shareTextOpensTheChooser() {
        // The text is trimmed and wrapped in a send intent inside a chooser, with the subject
        // passed along unchanged.
        assertEquals(Boolean.TRUE, flutter.call("anime_app/share", "shareText", args("text", " Watch this ", "subject", "Ep")).value);
        Intent chooser = lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch this", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Ep", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Blank text is refused with FALSE and nothing is shared.
        assertEquals(Boolean.FALSE, flutter.call("anime_app/share", "shareText", args("text", "  ")).value);
    }

    /**
     * Registers packageName as resolving a browsable VIEW of an https address and, when customTabs
     * is set, also as offering a service for the Custom Tabs action.
     */
    private void installBrowser(String packageName, boolean customTabs) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://anime-app.example/")).addCategory(Intent.CATEGORY_BROWSABLE), info);
        if (customTabs) {
            ComponentName service = new ComponentName(packageName, packageName + ".TabsService");
            shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
            shadowOf(activity.getPackageManager()).addIntentFilterForService(service,
                    new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        }
    }

    @Test
    public void browserPicksTheDefaultBrowserAndFallsBack() {
        // With no browser registered the view intent is left unpinned, so the system picks the
        // target.
        assertEquals(Boolean.TRUE, flutter.call("anime_app/browser", "openExternalUrl", args("url", "https://a.example/x")).value);
        assertNull(lastStarted().getPackage());
        installBrowser("org.browser", false);
        flutter.call("anime_app/browser", "openExternalUrl", args("url", "https://a.example/x", "preferChrome", false));
        assertEquals("org.browser", lastStarted().getPackage());
        // A non-web scheme such as mailto is never pinned to a browser package.
        flutter.call("anime_app/browser", "openExternalUrl", args("url", "mailto:a@b.c"));
        assertNull(lastStarted().getPackage());
        assertEquals(Boolean.FALSE, flutter.call("anime_app/browser", "openExternalUrl", args("url", " ")).value);

        // heightFactor 2 is capped at 0.96 of the screen height and never drops below 360 dp: on a
        // screen 800 px tall at density 1 that gives max(768, 360) = 768 px.
        flutter.call("anime_app/browser", "openPartialCustomTab", args("url", "https://a.example/tab", "heightFactor", 2));
        Intent tab = lastStarted();
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        int minimum = (int) (activity.getResources().getDisplayMetrics().density * 360f);
        assertEquals(Math.max((int) (screen * 0.96), minimum),
                tab.getIntExtra("androidx.browser.customtabs.extra.INITIAL_ACTIVITY_HEIGHT_PX", 0));
        assertNull("a browser without Custom Tabs is not pinned", tab.getPackage());
        // Once a package offers the Custom Tabs service, the tab is pinned to it and carries a
        // session extra.
        installBrowser("org.tabs", true);
        flutter.call("anime_app/browser", "openPartialCustomTab", args("url", "https://a.example/tab"));
        assertEquals("org.tabs", lastStarted().getPackage());
        assertTrue(lastStarted().hasExtra("android.support.customtabs.extra.SESSION"));

        // Making the shadow check activities means an intent nothing resolves now fails, and the
        // app reports BROWSER_OPEN_EXTERNAL_ERROR.
        shadowOf(activity.getApplication()).checkActivities(true);
        FlutterSide.Reply none = flutter.call("anime_app/browser", "openExternalUrl", args("url", "mailto:a@b.c"));
        assertEquals("BROWSER_OPEN_EXTERNAL_ERROR", none.code);
        assertEquals("No browser found for ACTION_VIEW", none.message);
        assertNotNull(flutter.call("anime_app/browser", "getSystemWebViewUserAgent", null).value);
    }

    @Test
    public void soundEffectsPlayFromFlutterAssets() {
        // Every media source reports a 1000 ms duration with no preparation delay, so idle(1000)
        // plays a sound to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Volume 3 is clamped to 1.0, as the left channel volume shows.
        assertEquals(Boolean.TRUE, flutter.call("anime_app/daily_wheel_sfx", "playAsset",
                args("asset", "assets/sounds/tick.wav", "volume", 3)).value);
        MediaPlayer player = (MediaPlayer) activity.activePlayers.iterator().next();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0f);
        // After the sound ends, the app releases the player and drops it from activePlayers.
        flutter.idle(1000);
        assertTrue("a finished player is released", activity.activePlayers.isEmpty());
        assertEquals("DAILY_WHEEL_SFX_ERROR", flutter.call("anime_app/daily_wheel_sfx", "playAsset",
                args("asset", "assets/sounds/missing.wav")).code);

        // playTick copies the asset into the cache with slashes turned into underscores, so
        // "assets/sounds/tick.wav" becomes "daily_wheel_sfx_assets_sounds_tick.wav", and plays it
        // through the SoundPool once settle reports it loaded.
        assertEquals(Boolean.TRUE, flutter.call("anime_app/daily_wheel_sfx", "playTick", args("asset", "assets/sounds/tick.wav")).value);
        String path = new File(activity.getCacheDir(), "daily_wheel_sfx_assets_sounds_tick.wav").getAbsolutePath();
        List<?> played = shadowOf(activity.soundPool).getPathPlaybacks(path);
        assertEquals(1, played.size());
        // A last tick time of now means the next tick falls inside the 42 ms window and is
        // dropped.
        activity.lastSoundTimeMs = System.currentTimeMillis();
        flutter.call("anime_app/daily_wheel_sfx", "playTick", args("asset", "assets/sounds/tick.wav"));
        assertEquals("a tick within 42 ms is dropped", 1, shadowOf(activity.soundPool).getPathPlaybacks(path).size());
        // Moving the last tick 42 ms into the past opens the window again, so this tick plays and
        // the count reaches 2.
        activity.lastSoundTimeMs -= 42;
        flutter.call("anime_app/daily_wheel_sfx", "playTick", args("asset", "assets/sounds/tick.wav", "volume", 0.3));
        assertEquals(2, shadowOf(activity.soundPool).getPathPlaybacks(path).size());
    }
}
