/*
 * Hosts the Flutter UI and answers its platform-channel calls for system services: install-UI and
 * render mode, storage figures, launcher-icon variants, clipboard images, sounds, browser tabs,
 * sharing, orientation locks, APK updates and a native video player. configureFlutterEngine
 * attaches handler objects, each built with this activity, to eight system channels and one player
 * channel. Two flows span an activity result. openNativePlayer and installApk each park a
 * MethodResult in a field and start another activity with request code 1002 or 1001, and
 * onActivityResult answers or relaunches from that field. Sound state and the inline-video
 * controller are shared fields that onDestroy tears down.
 */
package com.example.anime_app;

import app.channel.ActionRouter;
import app.channel.ActivityPendingTask;
import app.channel.DeferredAction;
import app.channel.NativeCallHandler;
import channel.EpisodeCallback;
import channel.NativePlayerRequest;
import channel.EpisodeInfo;
import app.channel.PlatformCompat;
import app.channel.PlayerCompletionListener;
import app.channel.PlayerPlatformView;
import channel.PlayerErrorListener;
import app.channel.SoundLoadListener;
import app.channel.SystemApiCompat;
import channel.ThemeVariant;
import app.channel.ValueTransform;
import app.channel.VideoPlayerController;

import reply.MethodResult;

import messaging.MethodCall;
import messaging.MethodChannel;

import outcome.Outcomes;

import browser.TabsBuilder;

import tuples.Failure;
import tuples.Pair;

import collections.CollectionUtils;
import collections.ListFactory;
import collections.MapConstants;
import collections.MapUtils;

import injection.FlutterInjector;

import loader.FlutterLoader;

import tabs.TabsResult;

import naming.ComponentNames;

import numbers.MathUtils;

import checks.Preconditions;

import text.Strings;

import host.BaseHostActivity;

import engine.EngineHandle;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends BaseHostActivity {

    public static final int ZERO;

    /**
     * The notifications channel, which is index 1 in configureFlutterEngine. onNewIntent pushes
     * tap payloads through it and skips the push while it is still null.
     */
    public MethodChannel notificationChannel;
    /**
     * Latest notification-tap payload as JSON. It is set on cold start in configureFlutterEngine
     * and on each later tap in onNewIntent, and nothing in this class clears it.
     */
    public String lastNotificationJson;
    /**
     * Player channel. onActivityResult uses it to ask the Flutter side for an interstitial before
     * switching episodes, and treats a null value as uninitialized.
     */
    public MethodChannel playerChannel;
    /**
     * Result of the open-player call that is waiting for request code 1002. Only one is held: a
     * new openNativePlayer call fails the previous one with PLAYER_INTERRUPTED before replacing
     * it.
     */
    public MethodResult pendingPlayerCallback;
    /**
     * Request last sent to the native player. It is kept so an episode switch can mutate and reuse
     * it, and it is cleared together with pendingPlayerCallback.
     */
    public NativePlayerRequest currentPlayerRequest;

    /**
     * MediaPlayer instances added by playAudioAsset. stopActivePlayers stops and releases them and
     * empties the set, and the failure path of playAudioAsset removes its own player.
     */
    public final LinkedHashSet activePlayers = new LinkedHashSet();
    /**
     * Maps an asset path to its SoundPool sample id. It is filled on the first load so that repeat
     * calls reuse the id instead of loading the asset again.
     */
    public final LinkedHashMap soundIdsByAsset = new LinkedHashMap();
    /**
     * Sample ids known to have finished loading. playSoundEffect plays an id directly only when it
     * is in this set.
     */
    public final LinkedHashSet loadedSoundIds = new LinkedHashSet();
    /**
     * Maps a sample id to the volume requested before its load was known to be finished. Each call
     * made during loading overwrites the entry, so the latest volume wins.
     */
    public final LinkedHashMap pendingVolumes = new LinkedHashMap();
    /**
     * Created lazily by the first playSoundEffect, paused by stopActivePlayers, and released and
     * nulled in onDestroy.
     */
    public SoundPool soundPool;
    /**
     * Wall-clock time of the last accepted playSoundEffect call, used for its 42 ms throttle. It
     * starts at 0, so the first call always passes.
     */
    public long lastSoundTimeMs;

    /**
     * Install result and APK path held while the user is in the unknown-sources settings screen.
     * onActivityResult reads and nulls both together for request code 1001.
     */
    public MethodResult pendingInstallCallback;
    public String pendingInstallPath;

    /**
     * Inline video controller. getOrCreateBridge creates it on first use, and onDestroy disposes
     * it.
     */
    public VideoPlayerController cachedBridge;

    /**
     * Maps an owner name to the token of its landscape request. The activity stays landscape while
     * any entry remains.
     */
    public final LinkedHashMap orientationLocks = new LinkedHashMap();

    static {
        ZERO = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 28 and up, the window's layout params are fetched, adjusted by
        // PlatformCompat.setCutoutAlwaysMode, and passed back. The change only takes effect once
        // the params go back through setAttributes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            PlatformCompat.setCutoutAlwaysMode(layoutParams);
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Called by the host once the engine exists: each channel gets its handler (NativeCallHandler case i for
     * the i-th system channel, ActionRouter for the player), and the inline player view type is registered.
     */
    @Override
    public final void configureFlutterEngine(EngineHandle engine) {
        // Array position is the handler's case number. Inserting or reordering names changes which
        // NativeCallHandler case serves each channel, and also which channel is stored as
        // notificationChannel, because the index check below picks position 1.
        String[] systemChannels = {"anime_app/install", "anime_app/notifications", "anime_app/device",
                "anime_app/clipboard", "anime_app/downloads", "anime_app/share", "anime_app/browser",
                "anime_app/daily_wheel_sfx"};
        for (int i = 0; i < systemChannels.length; i++) {
            MethodChannel channel = new MethodChannel(engine.messenger, systemChannels[i]);
            channel.setMethodCallHandler(new NativeCallHandler(this, i));
            if (i == 1) this.notificationChannel = channel;
        }
        this.playerChannel = new MethodChannel(engine.messenger, "anime_app/native_player");
        this.playerChannel.setMethodCallHandler(new ActionRouter(0, this, engine));
        // Each inline player view the Flutter side creates gets a fresh PlayerPlatformView with a
        // DeferredAction bound to this activity. The factory ignores the viewId and creation args.
        engine.platformViews.registerViewFactory("anime_app/inline_player_surface_view",
                (context, viewId, args) -> new PlayerPlatformView(context, new DeferredAction(0, this)));
        // A cold start from a notification tap keeps its payload until the Flutter side asks for it.
        String launchNotificationJson = extractNotificationJson(getIntent());
        // A launch intent without a payload leaves the field as it was instead of nulling it.
        if (launchNotificationJson != null) this.lastNotificationJson = launchNotificationJson;
    }

    /**
     * Returns 2 for a TV-like device whose Build strings contain one of the listed markers. Every
     * other device returns 1 only when match() returns 1, and 2 in all other cases.
     */
    @Override
    public final int getRenderModeCode() {
        // A device counts as TV-like when the manifest install mode maps to tv, or when the
        // package manager reports either TV feature. The marker scan runs only in that case.
        if (Preconditions.areEqual(getInstallUiMode(), "tv")
                || getPackageManager().hasSystemFeature("android.software.leanback")
                || getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            // Nine Build fields are joined into one space-separated string, so a single substring
            // test per marker covers every field.
            String fingerprint = CollectionUtils.joinToString(
                    ListFactory.of(new String[]{
                            Build.MANUFACTURER,
                            Build.BRAND,
                            Build.MODEL,
                            Build.DEVICE,
                            Build.PRODUCT,
                            Build.BOARD,
                            Build.HARDWARE,
                            Build.DISPLAY,
                            Build.ID
                    }), " ", null, null,
                    new ValueTransform(0),
                    30);

            // Отдельные ТВ-сборки распознаются по строкам Build
            for (Iterator it = ListFactory.of(new String[]{"v8-0008t01",
                            "lf1v534",
                            "stt2.230203.001"}).iterator();
                 it.hasNext(); ) {
                String marker = (String) it.next();
                // The first marker found as a substring of the joined string ends the scan with 2.
                // If none is found, the code falls through to the same match() test every device
                // uses.
                if (Strings.contains(fingerprint, marker, false)) return 2;
            }
        }

        return match() == 1 ? 1 : 2;
    }

    /**
     * Reads the string meta-data entry anime_app.install_ui_mode from this app's manifest and maps
     * its trimmed, lower-cased value onto mobile, tablet, desktop, tv or update. For example, "
     * Android_TV " becomes android_tv and returns tv, while auto, disabled and update all return
     * update. Missing meta-data, an unknown value or any exception yields null.
     */
    public final String getInstallUiMode() {
        try {
            ApplicationInfo appInfo;
            // API 33 and up pass the flags through SystemApiCompat, and older levels pass the int
            // 128 directly. Both paths then read metaData from the returned info.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appInfo = getPackageManager().getApplicationInfo(
                        getPackageName(),
                        SystemApiCompat.getAppInfoFlags());
            } else {
                appInfo = getPackageManager().getApplicationInfo(
                        getPackageName(),
                        128);
            }
            Preconditions.checkNotNull(appInfo);

            String rawMode;

            BaseBundle metaData = appInfo.metaData;

            if (metaData != null) {
                rawMode = metaData.getString("anime_app.install_ui_mode");
            } else {
                rawMode = null;
            }

            String normalized;
            if (rawMode != null) {
                normalized = Strings.trim(rawMode).toString().toLowerCase(Locale.ROOT);
            } else {
                normalized = null;
            }
            if (normalized == null) return null;

            switch (normalized) {
                case "mobile":
                case "phone":
                    return "mobile";
                case "tablet":
                case "pad":
                    return "tablet";
                case "pc":
                case "desktop":
                    return "desktop";
                case "tv":
                case "android-tv":
                case "android_tv":
                    return "tv";
                case "auto":
                    return "update";
                case "disabled":
                    return "update";
                case "update":
                    return "update";
                default:
                    return null;
            }
        } catch (Exception e) {
            // Any failure, such as the package lookup throwing NameNotFoundException, is reported
            // the same as an absent setting.
            return null;
        }
    }

    /**
     * Static helper that turns any exception from the feature query into false instead of letting
     * it reach the caller.
     */
    public static final boolean hasFeature(MainActivity activity, String feature) {
        try {
            return activity.getPackageManager().hasSystemFeature(feature);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reports byte counts for the volume that holds the app's files directory. Used is computed as
     * total minus free, not minus available, so space reserved from apps counts as unused. Each
     * figure is floored at 0. For example, total 64 GB, free 20 GB and available 19 GB give used
     * 44 GB.
     */
    public final Map getStorageInfo() {
        StatFs statFs = new StatFs(getFilesDir().getAbsolutePath());
        long totalBytes = statFs.getTotalBytes();
        long freeBytes = statFs.getFreeBytes();
        long availableBytes = statFs.getAvailableBytes();
        long usedBytes = totalBytes - freeBytes;
        // Guards against free exceeding total. For example, total 100 and free 120 give used 0
        // instead of -20.
        if (usedBytes < 0L) usedBytes = 0L;
        Long safeTotal;
        if (totalBytes < 0L) safeTotal = 0L;
        else safeTotal = totalBytes;
        Long safeFree;
        if (freeBytes < 0L) safeFree = 0L;
        else safeFree = freeBytes;
        Long safeAvailable;
        if (availableBytes < 0L) safeAvailable = 0L;
        else safeAvailable = availableBytes;
        Long safeUsed = usedBytes;
        return MapUtils.mapOf(
                new Pair("totalBytes", safeTotal),
                new Pair("freeBytes", safeFree),
                new Pair("availableBytes", safeAvailable),
                new Pair("usedBytes", safeUsed)
        );
    }

    /**
     * Copies a map into a new LinkedHashMap of trimmed string forms, keeping source order and
     * dropping any entry whose key or value is null or blank after trimming. Non-string values go
     * through toString, so an Integer 5 becomes "5". Null or empty input returns
     * MapConstants.EMPTY rather than a new map. Keys that trim to the same text collide and the
     * later entry wins, e.g. "a" and " a " keep the second value.
     */
    public static Map sanitizeStringMap(Map source) {
        if (source != null && !source.isEmpty()) {
            Map sanitized = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                String keyText;
                if (key != null) {
                    keyText = Strings.trim(key.toString()).toString();
                } else {
                    keyText = null;
                }
                if (keyText == null) {
                    keyText = "";
                }
                String valueText;
                if (value != null) {
                    valueText = Strings.trim(value.toString()).toString();
                } else {
                    valueText = null;
                }
                if (valueText == null) {
                    valueText = "";
                }
                if (keyText.length() > 0 && valueText.length() > 0) {
                    sanitized.put(keyText, valueText);
                }
            }
            return sanitized;
        } else {
            return MapConstants.EMPTY;
        }
    }


    /**
     * Finds the launcher-icon variant that is showing, in two passes over getIconVariants. The
     * first pass takes the first variant whose component is explicitly enabled. If none is, the
     * second pass also counts a component in default state as enabled when its ThemeVariant says
     * so, so on a fresh install light (default true) wins over dark. If neither pass finds one,
     * light is returned.
     */
    public final String getActiveIconVariant() {
        List variants = this.getIconVariants();
        Iterator iterator = variants.iterator();
        ThemeVariant significantActivity = null;
        while (iterator.hasNext()) {
            ThemeVariant element = (ThemeVariant) iterator.next();
            ComponentName componentName = new ComponentName(this.getPackageName(), element.component);
            int setting = this.getPackageManager().getComponentEnabledSetting(componentName);
            if (setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                significantActivity = element;
                break;
            }
        }
        if (significantActivity != null) {
            return significantActivity.name;
        } else {
            for (Object item : variants) {
                ThemeVariant element = (ThemeVariant) item;
                int setting = this.getPackageManager().getComponentEnabledSetting(
                        new ComponentName(this.getPackageName(), element.component)
                );
                boolean enabled;
                if (setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    enabled = true;
                } else if ((setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) ||
                        (setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) ||
                        (setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED)) {
                    enabled = false;
                } else {
                    // Состояние по умолчанию — берётся из манифеста
                    enabled = element.defaultEnabled;
                }
                if (enabled) {
                    significantActivity = element;
                    break;
                }
            }

            if (significantActivity != null) {
                return significantActivity.name;
            } else {
                return "light";
            }
        }
    }

    /**
     * Accepts only light or dark after trimming and lower-casing, so " DARK " works, and returns
     * false for any other value or for a name missing from getIconVariants. It enables the chosen
     * launcher component before disabling every other one, so at no step are all variants
     * disabled. DONT_KILL_APP keeps the running process alive. The result is whether
     * getActiveIconVariant now reports the requested name.
     */
    public final boolean setIconVariant(MethodCall call) {
        String rawVariant = (String) call.argument("variant");
        String normalized;
        if (rawVariant != null) {
            normalized = Strings.trim(rawVariant).toString().toLowerCase(Locale.ROOT);
        } else {
            normalized = null;
        }

        String variant;
        if (Preconditions.areEqual(normalized, "light")) {
            variant = "light";
        } else if (Preconditions.areEqual(normalized, "dark")) {
            variant = "dark";
        } else {
            variant = null;
        }

        if (variant == null) {
            return false;
        } else {
            List variants = this.getIconVariants();
            ThemeVariant selectedVariant = null;
            for (Object element : variants) {
                if (((ThemeVariant) element).name.equals(variant)) {
                    selectedVariant = (ThemeVariant) element;
                    break;
                }
            }

            if (selectedVariant == null) {
                return false;
            } else {
                ComponentName componentToEnable = new ComponentName(this.getPackageName(), selectedVariant.component);
                this.getPackageManager().setComponentEnabledSetting(componentToEnable, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                List componentsToDisable = new ArrayList();

                for (Object element : variants) {
                    if (!((ThemeVariant) element).name.equals(variant)) {
                        componentsToDisable.add(element);
                    }
                }

                for (Object elem : componentsToDisable) {
                    ThemeVariant disabledVariant = (ThemeVariant) elem;
                    ComponentName componentToDisable = new ComponentName(this.getPackageName(), disabledVariant.component);
                    this.getPackageManager().setComponentEnabledSetting(componentToDisable, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }

                // This re-reads the package manager, so the result reflects the state the system
                // actually applied, not just the calls made above.
                return this.getActiveIconVariant().equals(variant);
            }
        }
    }

    /**
     * Fixed list with light first and default-enabled, and dark second and not. Order matters,
     * because both passes in getActiveIconVariant stop at the first match, and these defaults
     * decide the answer when no component has an explicit state.
     */
    public final List getIconVariants() {
        return ListFactory.of(new ThemeVariant[]{
                new ThemeVariant("light", ComponentNames.of(this.getPackageName(), ".LauncherActivityLight"), true),
                new ThemeVariant("dark", ComponentNames.of(this.getPackageName(), ".LauncherActivityDark"), false)
        });
    }

    /**
     * Copies the first clipboard item's image into cache/clipboard_media and returns its path,
     * name and MIME type. Every failure before the copy returns a map with an empty path and a
     * message instead. The URI is taken from the item's URI, then its intent data, then its text
     * and its coerced text through parseLocalUri. The MIME type comes from the content resolver,
     * then the clip description, then the extension. Stream errors are thrown to the caller.
     */
    public final Map readClipboardImage() throws IOException {
        Object service = this.getSystemService("clipboard");
        ClipboardManager clipboardManager;
        if (service instanceof ClipboardManager) {
            clipboardManager = (ClipboardManager) service;
        } else {
            clipboardManager = null;
        }

        if (clipboardManager == null) {
            // Callers can tell success from failure by the path: it is empty on every failure
            // reply and only set after a finished copy.
            return MapUtils.mapOf(new Pair("path", ""), new Pair("message", "Буфер обмена недоступен"));
        } else if (!clipboardManager.hasPrimaryClip()) {
            return MapUtils.mapOf(new Pair("path", ""), new Pair("message", "В буфере нет изображения"));
        } else {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData == null) {
                return MapUtils.mapOf(new Pair("path", ""), new Pair("message", "В буфере нет изображения"));
            } else if (clipData.getItemCount() <= 0) {
                return MapUtils.mapOf(new Pair("path", ""), new Pair("message", "В буфере нет изображения"));
            } else {
                // Only the first item is examined, and later items are ignored.
                ClipData.Item item = clipData.getItemAt(0);
                Preconditions.checkNotNull(item);
                Uri uri = item.getUri();
                if (uri == null) {

                    Intent intent = item.getIntent();
                    if (intent != null) {
                        uri = intent.getData();
                    } else {
                        uri = null;
                    }
                    if (uri == null) {
                        CharSequence text = item.getText();
                        String textValue;
                        if (text != null) {
                            textValue = text.toString();
                        } else {
                            textValue = null;
                        }
                        // Text counts only when it is a content: or file: URI. Plain words or web
                        // links give null here, and the coerced text gets the same test.
                        uri = parseLocalUri(textValue);
                        if (uri == null) {
                            CharSequence coerceText = item.coerceToText((Context) this);
                            String coercedValue;
                            if (coerceText != null) {
                                coercedValue = coerceText.toString();
                            } else {
                                coercedValue = null;
                            }
                            uri = parseLocalUri(coercedValue);
                        }
                    }
                }

                // A file: URI inside this app's own data folder names a private file, not an image
                // from the clipboard.
                if (uri != null && "file".equalsIgnoreCase(uri.getScheme()) && uri.getPath() != null
                        && new File(uri.getPath()).getCanonicalPath().startsWith(
                        new File(this.getApplicationInfo().dataDir).getCanonicalPath() + File.separator)) {
                    uri = null;
                }

                if (uri == null) {
                    return MapUtils.mapOf(new Pair("path", ""), new Pair("message", "В буфере нет изображения"));
                } else {
                    ClipDescription description = clipboardManager.getPrimaryClipDescription();
                    // normalizeImageMime drops non-image types, so a resolver type such as
                    // text/plain falls through to the clip description, where the first image type
                    // listed wins.
                    String mimeType = normalizeImageMime(this.getContentResolver().getType(uri));
                    String resolvedMime = null;
                    resolveMime:
                    {
                        if (mimeType != null) {
                            resolvedMime = mimeType;
                            break resolveMime;
                        }
                        if (description != null) {
                            int mimeTypeCount = description.getMimeTypeCount();
                            for (int index = 0; index < mimeTypeCount; ++index) {
                                String candidate = normalizeImageMime(description.getMimeType(index));
                                if (candidate != null) {
                                    resolvedMime = candidate;
                                    break resolveMime;
                                }
                            }
                        }
                        // Тип не известен — угадываем по расширению
                        String lowerUri = uri.toString().toLowerCase(Locale.ROOT);
                        // The whole URI string is lower-cased first, so a URI ending in .JPEG maps
                        // to image/jpeg. A URI with none of these endings ends in the no-image
                        // reply.
                        if (lowerUri.endsWith(".png")) {
                            resolvedMime = "image/png";
                        } else if (lowerUri.endsWith(".webp")) {
                            resolvedMime = "image/webp";
                        } else if (lowerUri.endsWith(".jpg") || lowerUri.endsWith(".jpeg")) {
                            resolvedMime = "image/jpeg";
                        }
                    }

                    if (resolvedMime == null) {
                        return MapUtils.mapOf(new Pair("path", ""), new Pair("message", "В буфере нет изображения"));
                    } else {
                        File cacheRoot = new File(this.getCacheDir(), "clipboard_media");
                        if (!cacheRoot.exists()) cacheRoot.mkdirs();
                        String extension;
                        // The suffix follows the resolved type. Types mentioning png or webp get
                        // that suffix, and every other image type, e.g. image/gif, is saved with
                        // .jpg.
                        if (Strings.contains(resolvedMime, "png", false)) {
                            extension = "png";
                        } else if (Strings.contains(resolvedMime, "webp", false)) {
                            extension = "webp";
                        } else {
                            extension = "jpg";
                        }
                        // A millisecond timestamp keeps file names distinct between calls. Earlier
                        // copies in the folder are not removed here.
                        File targetFile = new File(cacheRoot, "clipboard_" + System.currentTimeMillis() + "." + extension);

                        InputStream inputStream = this.getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            // On a copy failure, each stream is closed through closeFinally, which
                            // keeps the original error, and that error is rethrown. On success
                            // both streams are closed normally before the reply is built.
                            try {
                                FileOutputStream outputStream = new FileOutputStream(targetFile);
                                try {
                                    ByteStreamsKt.copyTo(inputStream, outputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                                } catch (Throwable copyError) {
                                    CloseableKt.closeFinally(outputStream, copyError);
                                    throw copyError;
                                }
                                outputStream.close();
                            } catch (Throwable streamError) {
                                CloseableKt.closeFinally(inputStream, streamError);
                                throw streamError;
                            }
                            inputStream.close();

                            return MapUtils.mapOf(
                                    new Pair("path", targetFile.getAbsolutePath()),
                                    new Pair("name", targetFile.getName()),
                                    new Pair("mimeType", resolvedMime)
                            );
                        } else {
                            // openInputStream returning null gives a separate read-failure message
                            // rather than the no-image one.
                            return MapUtils.mapOf(new Pair("path", ""), new Pair("message", "Не удалось прочитать изображение из буфера"));
                        }
                    }
                }
            }
        }
    }

    public static final Uri parseLocalUri(String raw) {
        String value = null;
        if (raw != null) {
            value = Strings.trim(raw).toString();
        }
        if (value == null) value = "";
        if (value.length() == 0) return null;

        Object parsed;
        try {
            parsed = Uri.parse(value);
        } catch (Throwable e) {
            // A parse error is wrapped as a Failure value and mapped to null below, rather than
            // thrown to the caller.
            parsed = Outcomes.failure(e);
        }
        Uri uri = (parsed instanceof Failure) ? null : (Uri) parsed;
        if (uri == null) return null;

        String scheme = uri.getScheme();
        String schemeLc = (scheme != null)
                ? scheme.toLowerCase(Locale.ROOT)
                : null;
        return Preconditions.areEqual(schemeLc, "content") || Preconditions.areEqual(schemeLc, "file")
                ? uri
                : null;
    }

    /**
     * Trims and lower-cases a MIME type and returns null when it is blank or not under image/. The
     * nonstandard image/jpg is rewritten to image/jpeg. For example, " Image/PNG " returns
     * image/png and application/pdf returns null.
     */
    public static String normalizeImageMime(String mimeType) {
        String value = null;
        if (mimeType != null) {
            value = Strings.trim(mimeType).toString();
        }
        String lowerValue = null;
        if (value != null) {
            lowerValue = value.toLowerCase(Locale.ROOT);
        }
        if (lowerValue == null) lowerValue = "";

        if (lowerValue.length() == 0) return null;

        if (lowerValue.equals("image/jpg")) return "image/jpeg";
        if (lowerValue.startsWith("image/")) return lowerValue;

        return null;
    }

    /**
     * Plays one Flutter asset through a new MediaPlayer after stopping every tracked player and
     * pausing the SoundPool, so only the newest clip is heard. The player opens the asset's file
     * descriptor when possible and falls back to a cached copy. If any step through start fails,
     * the player is removed from activePlayers and released before the exception is rethrown, so
     * no half-built player stays tracked.
     */
    public final void playAudioAsset(String assetPath, float volume) throws IOException {
        this.stopActivePlayers();
        // The Flutter loader maps the asset name to the key the APK's asset manager uses.
        // copyAssetToCache receives both the name and this key.
        String lookupKey = ((FlutterLoader) FlutterInjector.instance().loader).lookupKeyForAsset(assetPath);

        MediaPlayer player = new MediaPlayer();
        // The player is tracked before setup, so the failure path below can remove it and a later
        // stopActivePlayers can reach it even while it is preparing.
        this.activePlayers.add(player);
        try {
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(14).setContentType(2).build());
            try {
                AssetFileDescriptor fd = this.getAssets().openFd(lookupKey);
                try {
                    // The offset and length pick the asset's bytes out of the packed file the
                    // descriptor points into.
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                } catch (Throwable sourceError) {
                    // The descriptor is closed on both paths. Close errors are swallowed so they
                    // cannot replace the original error.
                    try {
                        fd.close();
                    } catch (Exception ignored) {
                    }
                    throw sourceError;
                }
                // Closing right after setDataSource is allowed, because the player no longer needs
                // the caller's descriptor once the call returns.
                try {
                    fd.close();
                } catch (Exception ignored) {
                }
            } catch (Exception e) {
                // Сжатый ассет не открывается через openFd — играем копию из кэша
                player.setDataSource(copyAssetToCache(assetPath, lookupKey).getAbsolutePath());
            }
            player.setVolume(volume, volume);
            player.setOnCompletionListener(new PlayerCompletionListener(0, this));
            player.setOnErrorListener(new PlayerErrorListener(0, this));
            // prepare blocks the calling thread until the data source is ready. Errors here reach
            // the outer catch and release the player.
            player.prepare();
            player.start();
        } catch (Exception e) {
            this.activePlayers.remove(player);
            try {
                player.release();
            } catch (Exception ignored) {
            }
            throw e;
        }
    }

    /**
     * Plays a short effect through a shared SoundPool of up to six streams. Calls within 42 ms of
     * the last accepted call are dropped: with calls at 1000 and 1030 ms only the first plays, and
     * a call at 1050 plays again. The first request for an asset copies it to the cache and starts
     * an asynchronous load, with its volume parked in pendingVolumes. Later requests play at once
     * if the id is in loadedSoundIds, and otherwise replace the parked volume.
     */
    public final void playSoundEffect(String asset, float volume) throws IOException {
        long now = System.currentTimeMillis();
        if (now - this.lastSoundTimeMs < 42) {
           return;
        }
        // The timestamp moves only when a call passes. A steady stream every 30 ms therefore plays
        // every other call: 0, 60, 120 and so on.
        this.lastSoundTimeMs = now;
        SoundPool pool = this.soundPool;
        if (pool == null) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(14)
                    .setContentType(4)
                    .build();
            SoundPool newPool = new SoundPool.Builder()
                    .setMaxStreams(6)
                    .setAudioAttributes(attrs)
                    .build();
            newPool.setOnLoadCompleteListener(new SoundLoadListener(this));
            this.soundPool = newPool;
            pool = newPool;
        }

        Integer cachedId = (Integer) this.soundIdsByAsset.get(asset);
        if (cachedId != null) {
            if (this.loadedSoundIds.contains(cachedId)) {
                // The arguments are left and right volume, priority 1, no loop and normal rate
                // 1.0.
                pool.play(cachedId, volume, volume, 1, 0, 1.0F);
            } else {
                this.pendingVolumes.put(cachedId, volume);
            }
        } else {
            String lookupAsset = ((FlutterLoader) FlutterInjector.instance().loader).lookupKeyForAsset(asset);
            File cachedFile = this.copyAssetToCache(asset, lookupAsset);
            // The returned id is stored before loading finishes, so a repeat call during loading
            // finds it in soundIdsByAsset and does not load the asset twice.
            int soundId = pool.load(cachedFile.getAbsolutePath(), 1);
            this.soundIdsByAsset.put(asset, soundId);
            this.pendingVolumes.put(soundId, volume);
        }
    }

    /**
     * Opens the URL in a Custom Tab sized as a partial-height sheet. The height fraction is
     * clamped to 0.55–0.96 of the screen height and never drops below 360 dp. The tab goes to
     * findBrowserPackage's pick when it names one. If no activity can take the intent,
     * openUrlExternally is tried instead.
     */
    public final void openCustomTab(String url, boolean preferGoogleServices, double heightFraction) {
        Uri uri = Uri.parse(url);
        TabsBuilder builder = new TabsBuilder(11);
        ((Intent) builder.intent).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        TabsResult tabs = builder.build();

        // Считаем доли экрана
        double fraction = MathUtils.clamp(heightFraction, 0.55, 0.96);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();

        // Минимальная высота панели — 360dp
        int minPx = (int) (dm.density * 360f);
        if (minPx < 1) minPx = 1;

        // Example: on a 2400 px tall screen at density 3, a requested 0.3 clamps to 0.55 and gives
        // 1320 px, which beats the 1080 px minimum. A short screen of 1000 px at density 3 would
        // get the 1080 px minimum instead.
        int targetPx = Math.max((int) (dm.heightPixels * fraction), minPx);

        // The sizing extras are put on the intent that build() produced, so they must be added
        // after build.
        Intent customTabsIntent = (Intent) tabs.intent;
        customTabsIntent.putExtra("androidx.browser.customtabs.extra.INITIAL_ACTIVITY_HEIGHT_PX", targetPx);
        customTabsIntent.putExtra("androidx.browser.customtabs.extra.ACTIVITY_HEIGHT_RESIZE_BEHAVIOR", 1);
        customTabsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Passing true makes the lookup skip browsers that expose no Custom Tabs service. A null
        // or blank pick leaves the intent unpinned.
        String browserPackage = findBrowserPackage(preferGoogleServices, true);
        if (browserPackage != null && !Strings.isBlank(browserPackage)) {
            customTabsIntent.setPackage(browserPackage);
        }

        try {
            customTabsIntent.setData(uri);
            this.startActivity(customTabsIntent, (Bundle) tabs.options);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException triggers the fallback; other launch errors reach the
            // caller.
            this.openUrlExternally(url, preferGoogleServices);
        }
    }

    /**
     * Copies the set before clearing it, so the loop works on a snapshot. Each player is stopped
     * and released with errors ignored; for example, stop on a player that never finished
     * preparing may throw, and release still runs. The SoundPool is only paused with autoPause,
     * not released, so loaded samples stay usable.
     */
    public final void stopActivePlayers() {
        List list = CollectionUtils.toList(this.activePlayers);
        this.activePlayers.clear();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            MediaPlayer player = (MediaPlayer) iterator.next();

            try {
                player.stop();
            } catch (Exception ignored) {
            }

            try {
                player.release();
            } catch (Exception ignored) {
            }
        }

        try {
            SoundPool pool = this.soundPool;
            if (pool != null) {
                pool.autoPause();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Picks a browser package in three tiers. First comes the default handler of a browsable https
     * view, if it is a real package other than the android system package and this app and, when
     * requireCustomTabs is set, offers a Custom Tabs service. Next, when preferGoogleServices is
     * set, comes the first installed package from a fixed candidate list that passes the same
     * checks. Last, only when Custom Tabs are required, comes the first browsable https handler
     * found by a query that supports them.
     */
    public final String findBrowserPackage(boolean preferGoogleServices, boolean requireCustomTabs) {
        final int PACKAGE_INFO_FLAGS = 0;
        // Любой https-адрес, чтобы узнать браузер по умолчанию
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://anime-app.example/"));

        intent.addCategory("android.intent.category.BROWSABLE");

        ResolveInfo defaultResolveInfo =
                getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        String defaultPackageName = null;
        if (defaultResolveInfo != null && defaultResolveInfo.activityInfo != null) {
            String pkg = defaultResolveInfo.activityInfo.packageName;
            // resolveActivity reports the android package when the user has not chosen a default,
            // so that answer is treated as no default.
            if (pkg != null && !Strings.isBlank(pkg) && !pkg.equals("android") && !pkg.equals(getPackageName())) {
                defaultPackageName = pkg;
            }
        }

        if (defaultPackageName != null && !Strings.isBlank(defaultPackageName) &&
                (!requireCustomTabs || supportsCustomTabs(defaultPackageName))) {
            return defaultPackageName;
        }

        if (preferGoogleServices) {
            String googleServicesPackage = null;
            Iterator iterator = ListFactory.of(new String[]{
                    "com.android.chrome",
                    "com.chrome.beta",
                    "com.chrome.dev",
                    "com.google.android.apps.chrome"
            }).iterator();

            while (iterator.hasNext()) {
                String candidate = (String) iterator.next();
                boolean available = true;

                // The package lookup throws when the candidate is not installed, which marks it
                // unavailable.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        SystemApiCompat.requirePackageInfo(
                                getPackageManager(),
                                candidate,
                                SystemApiCompat.getPackageInfoFlags()
                        );
                    } else {
                        getPackageManager().getPackageInfo(candidate, PACKAGE_INFO_FLAGS);
                    }
                } catch (Exception e) {
                    available = false;
                }

                if (!available) continue;
                if (Preconditions.areEqual(candidate, getPackageName())) continue;
                if (requireCustomTabs && !supportsCustomTabs(candidate)) continue;

                googleServicesPackage = candidate;
                break;
            }

            if (googleServicesPackage != null && !Strings.isBlank(googleServicesPackage)) {
                return googleServicesPackage;
            }
        }

        // Without the Custom Tabs requirement the query tier is skipped, and the default pick is
        // returned even when it is null.
        if (!requireCustomTabs) {
            return defaultPackageName;
        }

        // Handlers are tried in the order the package manager lists them. The first one that is
        // not this app and supports Custom Tabs wins.
        Iterator iterator2 = getPackageManager()
                .queryIntentActivities(intent, PACKAGE_INFO_FLAGS)
                .iterator();

        while (iterator2.hasNext()) {
            ResolveInfo resolveInfo = (ResolveInfo) iterator2.next();

            String candidatePackage = resolveInfo.activityInfo != null
                    ? resolveInfo.activityInfo.packageName
                    : null;

            if (candidatePackage != null && !Strings.isBlank(candidatePackage) &&
                    !candidatePackage.equals(getPackageName()) &&
                    supportsCustomTabs(candidatePackage)) {
                return candidatePackage;
            }
        }

        return null;
    }

    /**
     * A package counts as a Custom Tabs provider when it exposes a service for the
     * CustomTabsService action. A null package name is not guarded here.
     */
    public final boolean supportsCustomTabs(String packageName) {
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        serviceIntent.setPackage(packageName);
        return getPackageManager().resolveService(serviceIntent, 0) != null;
    }

    /**
     * Opens the URL in an outside app with a browsable VIEW intent. Only http and https links,
     * compared case-insensitively, are pinned to findBrowserPackage's pick, without requiring
     * Custom Tabs; other schemes such as mailto go to whatever handles them. A failed pinned
     * launch is retried once unpinned, and an error from that retry propagates. A failed unpinned
     * launch is rethrown as a new ActivityNotFoundException.
     */
    public final void openUrlExternally(String url, boolean preferGoogleServices) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String lowercaseScheme;
        if (scheme != null) {
            lowercaseScheme = scheme.toLowerCase(Locale.US);
        } else {
            lowercaseScheme = null;
        }
        if (lowercaseScheme == null) {
            lowercaseScheme = "";
        }

        boolean isHttpLink = lowercaseScheme.equals("http") || lowercaseScheme.equals("https");

        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.addFlags(268435456);
        if (isHttpLink) {
            String browserPackage = this.findBrowserPackage(preferGoogleServices, false);
            if (browserPackage != null && (Strings.isBlank(browserPackage) || browserPackage.equals(this.getPackageName()))) {
                browserPackage = null;
            }

            if (browserPackage != null) {
                intent.setPackage(browserPackage);
            }
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (intent.getPackage() != null) {
                intent.setPackage((String) null);
                this.startActivity(intent);
            } else {
                throw new ActivityNotFoundException("No browser found for ACTION_VIEW");
            }
        }
    }

    /**
     * Shows the system share chooser for plain text, adding a subject only when it is not blank.
     * The chooser gets a null title, so it uses its default. It returns false instead of throwing
     * when no activity can take the chooser.
     */
    public final boolean shareText(String text, String subject) {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.TEXT", text);
        if (!Strings.isBlank(subject)) {
            sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
        }

        sendIntent.addFlags(268435456);
        Intent chooser = Intent.createChooser(sendIntent, null);
        chooser.addFlags(268435456);
        try {
            startActivity(chooser);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps the activity in landscape while any owner holds a lock. When enabled, the owner's
     * token is recorded or replaced. When disabled, the owner's entry is removed only if the token
     * is 0, matches the stored one, or no entry exists. For example, owner player locks with 7; a
     * release with 5 is ignored and landscape stays, while a release with 7 or 0 removes the
     * entry.
     */
    public final void setOrientationLock(MethodCall call) {
        Boolean enabledArg = (Boolean) call.argument("enabled");
        boolean enabled = enabledArg != null ? enabledArg.booleanValue() : false;
        String ownerArg = (String) call.argument("owner");
        String owner = ownerArg != null ? Strings.trim(ownerArg).toString() : null;
        if (owner == null) owner = "";
        // A missing or blank owner becomes global, so callers without an owner share one lock
        // slot.
        if (owner.length() <= 0) owner = "global";

        long token = 0L;

        // The token may arrive as a number or a numeric string. Anything else, including text that
        // does not parse, becomes 0, which releases the entry whatever token it holds.
        Object tokenArg = call.argument("token");
        if (tokenArg instanceof Number) {
            token = ((Number) tokenArg).longValue();
        } else if (tokenArg instanceof String) {
            Long parse = Strings.toLongOrNull((String) tokenArg);
            token = parse != null ? parse : 0L;
        }


        if (enabled) {
            // включаем landscape для текущего owner
            orientationLocks.put(owner, token);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return;
        }
        // выключаем landscape только если нет чужих локов
        Long current = (Long) orientationLocks.get(owner);
        if (current == null || token == 0L || current.longValue() == token) {
            orientationLocks.remove(owner);
        }

        // Orientation is applied on every release call, so a remaining lock from another owner
        // keeps landscape even after this owner's entry is gone.
        if (orientationLocks.isEmpty()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Turns the Flutter call's arguments into a NativePlayerRequest, stores it with the pending
     * result and launches the native player. A blank url fails at once with NO_URL and leaves any
     * earlier pending call untouched. Otherwise a still-pending earlier call is failed with
     * PLAYER_INTERRUPTED before its slot is overwritten, so that caller is not left waiting.
     */
    public final void openNativePlayer(MethodCall call, MethodResult result) {
        String rawUrl = (String) call.argument("url");
        String url = rawUrl != null ? Strings.trim(rawUrl).toString() : null;
        String url2 = url != null ? url : "";
        if (Strings.isBlank(url2)) {
            result.error(null, "NO_URL", "Video URL is empty");
            return;
        }
        MethodResult previousCallback = this.pendingPlayerCallback;
        if (previousCallback != null) {
            previousCallback.error(null, "PLAYER_INTERRUPTED", "Previous native player request was interrupted by a new request");
        }

        String rawHeaders = (String) call.argument("headersJson");
        String headersJson = rawHeaders != null ? Strings.trim(rawHeaders).toString() : null;
        if (headersJson == null) {
            headersJson = "";
        }
        // Headers are re-serialized with trimmed keys and values, and pairs with an empty side are
        // dropped. For example, {" Key ":" x ","A":""} becomes {"Key":"x"}. Non-string values pass
        // through optString. Invalid JSON leaves the default {}.
        String safeHeaders = "{}";
        if (!Strings.isBlank(headersJson)) {
            try {
                JSONObject parsed = new JSONObject(headersJson);
                JSONObject payload = new JSONObject();
                Iterator<String> keys = parsed.keys();
                while (keys.hasNext()) {
                    String rawKey = keys.next(), keyText = Strings.trim(rawKey).toString();
                    String value = Strings.trim(parsed.optString(rawKey)).toString();
                    if (keyText.length() > 0 && value.length() > 0) {
                        payload.put(keyText, value);
                    }
                }
                safeHeaders = payload.toString();

            } catch (Exception ignored) {
            }
        }

        String rawTitle = (String) call.argument("title");
        String title = rawTitle != null ? Strings.trim(rawTitle).toString() : null;
        if (title == null) {
            title = "";
        }

        String rawSubtitle = (String) call.argument("subtitle");
        String subtitle = rawSubtitle != null ? Strings.trim(rawSubtitle).toString() : null;
        if (subtitle == null) {
            subtitle = "";
        }

        // A negative position falls back to 0, and the same rule applies to episodeIndex below.
        Number positionArg = (Number) call.argument("positionMs");
        long positionMs = 0L;
        long requestedPosition = positionArg != null ? positionArg.longValue() : 0L;
        if (requestedPosition >= 0L) {
            positionMs = requestedPosition;
        }

        Boolean autoplayArg = (Boolean) call.argument("autoplay");
        // autoplay and showTitleHeader default to true when absent, and autoplayNext defaults to
        // false.
        boolean autoplay = autoplayArg != null ? autoplayArg.booleanValue() : true;

        Boolean autoplayNextArg = (Boolean) call.argument("autoplayNext");
        boolean autoplayNext = autoplayNextArg != null ? autoplayNextArg.booleanValue() : false;

        Number episodeArg = (Number) call.argument("episodeIndex");
        int episodeIndex = 0;
        int requestedEpisode = episodeArg != null ? episodeArg.intValue() : 0;
        if (requestedEpisode >= 0) {
            episodeIndex = requestedEpisode;
        }

        String rawPlaylist = (String) call.argument("playlistJson");
        // Playlist and quality JSON strings are only trimmed here and are not parsed or checked.
        String playlistJson = rawPlaylist != null ? Strings.trim(rawPlaylist).toString() : null;
        if (playlistJson == null) {
            playlistJson = "";
        }

        String rawQualityOptions = (String) call.argument("qualityOptionsJson");
        String qualityOptionsJson = rawQualityOptions != null ? Strings.trim(rawQualityOptions).toString() : null;
        if (qualityOptionsJson == null) {
            qualityOptionsJson = "";
        }

        String rawQualityLabel = (String) call.argument("selectedQualityLabel");
        String selectedQualityLabel = rawQualityLabel != null ? Strings.trim(rawQualityLabel).toString() : null;
        if (selectedQualityLabel == null) {
            selectedQualityLabel = "";
        }

        Boolean showTitleArg = (Boolean) call.argument("showTitleHeader");
        boolean showTitleHeader = showTitleArg != null ? showTitleArg.booleanValue() : true;

        Number speedArg = (Number) call.argument("playbackSpeed");
        // Speed has only a lower bound: 0.1 becomes 0.25, while any larger value passes unchanged.
        // A missing value means 1.0.
        float playbackSpeed = speedArg != null ? speedArg.floatValue() : 1.0F;
        if (playbackSpeed < 0.25f) {
            playbackSpeed = 0.25F;
        }

        NativePlayerRequest request = new NativePlayerRequest();
        request.url = url2;
        request.headersJson = safeHeaders;
        request.title = title;
        request.subtitle = subtitle;
        request.positionMs = positionMs;
        request.autoplay = autoplay;
        request.autoplayNext = autoplayNext;
        request.episodeIndex = episodeIndex;
        request.playlistJson = playlistJson;
        request.qualityOptionsJson = qualityOptionsJson;
        request.selectedQualityLabel = selectedQualityLabel;
        request.showTitleHeader = showTitleHeader;
        request.playbackSpeed = playbackSpeed;
        // Both fields are set only after the request is fully built, right before launch.
        // onActivityResult reads them when the player returns.
        this.pendingPlayerCallback = result;
        this.currentPlayerRequest = request;
        this.launchNativeTvPlayer(request);
    }

    /**
     * Copies every request field into an explicit intent for NativeTvPlayerActivity under
     * anime_app.extra keys. It starts the activity for result with request code 1002, the code
     * onActivityResult matches. overridePendingTransition(0, 0) turns off the opening animation.
     */
    public final void launchNativeTvPlayer(NativePlayerRequest request) {
        Intent intent = new Intent(this, NativeTvPlayerActivity.class);
        intent.putExtra("anime_app.extra.URL", request.url);
        intent.putExtra("anime_app.extra.HEADERS_JSON", request.headersJson);
        intent.putExtra("anime_app.extra.TITLE", request.title);
        intent.putExtra("anime_app.extra.SUBTITLE", request.subtitle);
        intent.putExtra("anime_app.extra.POSITION_MS", request.positionMs);
        intent.putExtra("anime_app.extra.AUTOPLAY", request.autoplay);
        intent.putExtra("anime_app.extra.AUTOPLAY_NEXT", request.autoplayNext);
        intent.putExtra("anime_app.extra.EPISODE_INDEX", request.episodeIndex);
        intent.putExtra("anime_app.extra.PLAYLIST_JSON", request.playlistJson);
        intent.putExtra("anime_app.extra.QUALITY_OPTIONS_JSON", request.qualityOptionsJson);
        intent.putExtra("anime_app.extra.SELECTED_QUALITY_LABEL", request.selectedQualityLabel);
        intent.putExtra("anime_app.extra.SHOW_TITLE_HEADER", request.showTitleHeader);
        intent.putExtra("anime_app.extra.PLAYBACK_SPEED", request.playbackSpeed);
        this.startActivityForResult(intent, 1002);
        this.overridePendingTransition(0, 0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 either relaunches the player on another episode or answers the pending
        // player call. Request 1001 finishes the install flow that installApk started. With no
        // pending player callback, a 1002 result is ignored.
        if (requestCode == 1002) {
            MethodResult callback = this.pendingPlayerCallback;
            if (callback != null) {
                if (resultCode == -1) {
                    NativePlayerRequest requestedRequest = this.currentPlayerRequest;
                    // A relaunch needs result -1, a kept request, the REOPEN_NATIVE flag and a
                    // REQUEST_EPISODE_INDEX that is non-negative and differs from the current
                    // episode. If any check fails, the code falls through to the normal reply,
                    // which still reports reopenNative when the flag was set.
                    if (requestedRequest != null && data != null && data.getBooleanExtra("anime_app.result.REOPEN_NATIVE", false)) {
                        int nextIndex = data.getIntExtra("anime_app.result.REQUEST_EPISODE_INDEX", -1);
                        if (nextIndex >= 0 && nextIndex != requestedRequest.episodeIndex) {
                            String requestedReason = data.getStringExtra("anime_app.result.REQUEST_REASON");
                            if (requestedReason != null) {
                                requestedReason = Strings.trim(requestedReason).toString();
                            } else {
                                requestedReason = null;
                            }

                            // A blank reason becomes null here, so the interstitial call below
                            // falls back to manual.
                            if (!(requestedReason != null && requestedReason.length() > 0)) {
                                requestedReason = null;
                            }

                            String requestedQualityLabel = data.getStringExtra("anime_app.result.SELECTED_QUALITY_LABEL");
                            if (requestedQualityLabel != null) {
                                requestedQualityLabel = Strings.trim(requestedQualityLabel).toString();
                            } else {
                                requestedQualityLabel = null;
                            }

                            String effectiveQualityLabel = requestedQualityLabel != null ? requestedQualityLabel : "";
                            float resultedSpeed = data.getFloatExtra("anime_app.result.PLAYBACK_SPEED", requestedRequest.playbackSpeed);

                            // The request is changed in place: the new episode starts at 0 with
                            // autoplay on, the returned speed keeps the 0.25 floor, quality
                            // options are cleared and the returned label is kept. For example,
                            // episode 3 at 1.5x with label 720p becomes episode 4 at 1.5x with
                            // label 720p.
                            requestedRequest.episodeIndex = nextIndex;
                            requestedRequest.positionMs = 0L;
                            requestedRequest.autoplay = true;
                            requestedRequest.playbackSpeed = resultedSpeed < 0.25F ? 0.25F : resultedSpeed;
                            requestedRequest.qualityOptionsJson = "";
                            requestedRequest.selectedQualityLabel = effectiveQualityLabel;
                            String playlistJson = requestedRequest.playlistJson;

                            // Title, subtitle and url come from the playlist JSON array at
                            // nextIndex. A blank playlist, an index past the end, a non-object
                            // element or bad JSON leave nextEpisode null, and the old url and
                            // subtitle stay.
                            EpisodeInfo nextEpisode = null;
                            try {
                                if (!Strings.isBlank(playlistJson) && nextIndex >= 0) {
                                    JSONArray playlistArray = new JSONArray(playlistJson);
                                    if (nextIndex < playlistArray.length()) {
                                        JSONObject nextEpisodeJson = playlistArray.optJSONObject(nextIndex);
                                        if (nextEpisodeJson != null) {
                                            nextEpisode = new EpisodeInfo(
                                                    Strings.trim(nextEpisodeJson.optString("title")).toString(),
                                                    Strings.trim(nextEpisodeJson.optString("subtitle")).toString(),
                                                    Strings.trim(nextEpisodeJson.optString("url")).toString()
                                            );
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                                nextEpisode = null;
                            }
                            // The url is replaced only when the entry has a non-blank one. The
                            // subtitle falls back from the entry's subtitle to its title, and then
                            // to the current subtitle.
                            if (nextEpisode != null) {
                                String episodeUrl = nextEpisode.url;
                                if (!Strings.isBlank(episodeUrl)) {
                                    requestedRequest.url = episodeUrl;
                                }

                                String effectiveEpisodeSubtitle = nextEpisode.subtitle;

                                if (Strings.isBlank(effectiveEpisodeSubtitle)) {
                                    effectiveEpisodeSubtitle = nextEpisode.title;
                                    if (Strings.isBlank(effectiveEpisodeSubtitle)) {
                                        effectiveEpisodeSubtitle = requestedRequest.subtitle;
                                    }
                                }
                                requestedRequest.subtitle = effectiveEpisodeSubtitle;
                            }

                            // This path returns without clearing the pending callback and request,
                            // so the same Flutter call stays open across the relaunch.
                            ActivityPendingTask reopenAction = new ActivityPendingTask(this, requestedRequest);
                            try {
                                MethodChannel channel = this.playerChannel;
                                if (channel == null) {
                                    Preconditions.throwUninitialized("playerChannel");
                                    throw null;
                                }

                                String reopenMethod = "showEpisodeInterstitialBeforeNativeSwitch";
                                // The Flutter side is asked for an interstitial with the reason,
                                // or manual when none came back, and EpisodeCallback wraps the
                                // relaunch task. If the invoke throws, including for an unset
                                // channel, the task runs right away instead.
                                channel.invokeMethod(reopenMethod, MapUtils.singletonMapOf(new Pair("reason", requestedReason != null ? requestedReason : "manual")), new EpisodeCallback(0, reopenAction));
                                return;
                            } catch (Exception e) {
                                reopenAction.invoke();
                                return;
                            }
                        }
                    }
                }

                // Cleared before the reply, so that a later openNativePlayer does not fail this
                // already-answered result with PLAYER_INTERRUPTED.
                this.pendingPlayerCallback = null;
                this.currentPlayerRequest = null;

                // Any result code other than -1 is reported as cancelled.
                Pair cancelledPair = new Pair("cancelled", resultCode != -1);

                // Negative position and duration extras fall back to 0. A null intent gives zeros,
                // episode 0 and completed false.
                long positionMs = 0L;
                if (data != null) {
                    long extraPosition = data.getLongExtra("anime_app.result.POSITION_MS", 0L);
                    if (extraPosition >= 0L) {
                        positionMs = extraPosition;
                    }
                }
                Pair positionPair = new Pair("positionMs", positionMs);

                long durationMs = 0L;
                if (data != null) {
                    long extraDuration = data.getLongExtra("anime_app.result.DURATION_MS", 0L);
                    if (extraDuration >= 0L) {
                        durationMs = extraDuration;
                    }
                }
                Pair durationPair = new Pair("durationMs", durationMs);

                int episodeIndex = data != null ? data.getIntExtra("anime_app.result.EPISODE_INDEX", 0) : 0;
                Pair episodePair = new Pair("episodeIndex", episodeIndex);

                boolean completed = data != null ? data.getBooleanExtra("anime_app.result.COMPLETED", false) : false;

                // The five base keys are present on every reply from this path. The optional keys
                // below are added only when their extras are non-blank text, a non-negative index
                // or a true flag.
                LinkedHashMap resultMap = new LinkedHashMap(MapUtils.mapCapacity(5));
                MapUtils.putAll(resultMap, new Pair[]{
                        cancelledPair,
                        positionPair,
                        durationPair,
                        episodePair,
                        new Pair("completed", completed)
                });

                String errorText = null;
                if (data != null) {
                    String rawError = data.getStringExtra("anime_app.result.ERROR");
                    if (rawError != null) {
                        String trimmed = Strings.trim(rawError).toString();
                        if (trimmed.length() > 0) {
                            errorText = trimmed;
                        }
                    }
                }
                if (errorText != null) {
                    resultMap.put("error", errorText);
                }

                int requestedIndex = -1;
                if (data != null) {
                    requestedIndex = data.getIntExtra("anime_app.result.REQUEST_EPISODE_INDEX", -1);
                }
                if (requestedIndex >= 0) {
                    resultMap.put("requestedEpisodeIndex", requestedIndex);
                }

                String reasonText = null;
                if (data != null) {
                    String rawReason = data.getStringExtra("anime_app.result.REQUEST_REASON");
                    if (rawReason != null) {
                        String trimmed = Strings.trim(rawReason).toString();
                        if (trimmed.length() > 0) {
                            reasonText = trimmed;
                        }
                    }
                }
                if (reasonText != null) {
                    resultMap.put("requestedEpisodeReason", reasonText);
                }

                String qualityText = null;
                if (data != null) {
                    String rawQuality = data.getStringExtra("anime_app.result.SELECTED_QUALITY_LABEL");
                    if (rawQuality != null) {
                        String trimmed = Strings.trim(rawQuality).toString();
                        if (trimmed.length() > 0) {
                            qualityText = trimmed;
                        }
                    }
                }
                if (qualityText != null) {
                    resultMap.put("selectedQualityLabel", qualityText);
                }

                String progressText = null;
                if (data != null) {
                    String rawProgress = data.getStringExtra("anime_app.result.PROGRESS_JSON");
                    if (rawProgress != null) {
                        String trimmed = Strings.trim(rawProgress).toString();
                        if (trimmed.length() > 0) {
                            progressText = trimmed;
                        }
                    }
                }
                if (progressText != null) {
                    resultMap.put("progressJson", progressText);
                }

                if (data != null && data.getBooleanExtra("anime_app.result.REOPEN_NATIVE", false)) {
                    resultMap.put("reopenNative", Boolean.TRUE);
                }

                callback.success(resultMap);
                return;
            }
        } else if (requestCode == 1001) {
            // The stored callback and path are taken and cleared first, so a second 1001 result
            // finds nothing. With no callback or a blank path, nothing is answered.
            MethodResult installCallback = this.pendingInstallCallback;
            String installPath = this.pendingInstallPath;
            this.pendingInstallCallback = null;
            this.pendingInstallPath = null;

            if (installCallback == null) return;
            if (installPath == null || Strings.isBlank(installPath)) return;

            // The settings screen's result code is not used. On API 26 and up, whether the
            // permission is now granted decides the outcome.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !this.getPackageManager().canRequestPackageInstalls()) {
                installCallback.error(null, "INSTALL_PERMISSION_DENIED",
                        "Разрешение на установку из этого приложения не выдано");
                return;
            }

            // A launchInstaller error, such as the APK deleted in the meantime, becomes
            // INSTALL_ERROR carrying the exception message.
            try {
                this.launchInstaller(installPath);
                installCallback.success(Boolean.TRUE);
            } catch (Exception ex) {
                installCallback.error(null, "INSTALL_ERROR", ex.getMessage());
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, later getIntent calls see the tap intent instead of the launch intent.
        this.setIntent(intent);
        String notificationJson = extractNotificationJson(intent);
        // A non-blank payload is stored, then pushed as notificationIntent when the channel
        // exists, with no reply requested. Before configureFlutterEngine has run, only the stored
        // copy remains.
        if (notificationJson != null && !Strings.isBlank(notificationJson)) {
            this.lastNotificationJson = notificationJson;

            MethodChannel channel = this.notificationChannel;
            if (channel != null) {
                channel.invokeMethod("notificationIntent", notificationJson, null);
            }
        }

    }

    /**
     * Flattens the intent's extras into a JSON object of trimmed strings, skipping nulls and
     * values that trim to empty. It returns the object only when it is non-empty and either the
     * action is FLUTTER_NOTIFICATION_CLICK or a listed payload key is present. The trimmed action,
     * or an empty string, is added as _intent_action. For example, extras post_id 42 and flag true
     * with action VIEW give post_id "42", flag "true" and _intent_action VIEW.
     */
    public static String extractNotificationJson(Intent intent) {
        try {
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    JSONObject object = new JSONObject();

                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        if (value == null) {
                            continue;
                        }

                        String text;
                        // Every branch yields a string: numbers and booleans become their text,
                        // and other objects use toString.
                        if (value instanceof String) {
                            text = (String) value;
                        } else if (value instanceof Number) {
                            text = value.toString();
                        } else if (value instanceof Boolean) {
                            text = String.valueOf(((Boolean) value).booleanValue());
                        } else if (value instanceof CharSequence) {
                            text = value.toString();
                        } else {
                            text = value.toString();
                        }
                        text = Strings.trim(text).toString();

                        if (text.length() > 0) {
                            object.put(key, text);
                        }
                    }

                    String action = intent.getAction();
                    if (action != null) {
                        action = Strings.trim(action).toString();
                    } else {
                        action = null;
                    }

                    if (action == null) {
                        action = "";
                    }

                    boolean hasNotificationPayload =
                            object.has("admin_notice") ||
                                    object.has("notice_type") ||
                                    object.has("material_type") ||
                                    object.has("target_type") ||
                                    object.has("post_id") ||
                                    object.has("news_id") ||
                                    object.has("user_post_id") ||
                                    object.has("chat_id") ||
                                    object.has("peer_id") ||
                                    object.has("payload") ||
                                    object.has("data_json");

                    // The key test runs on the filtered object, so a payload key whose value was
                    // null or blank does not count.
                    boolean shouldPersist = object.length() != 0 && (
                            action.equals("FLUTTER_NOTIFICATION_CLICK") ||
                                    hasNotificationPayload
                    );

                    if (shouldPersist) {
                        object.put("_intent_action", action);
                        return object.toString();
                    }
                }
            }

            return null;
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked through sneakyThrow, so the method
            // needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    public final File copyAssetToCache(String asset, String lookupAsset) throws IOException {
        // Every character outside letters, digits, dot, underscore and dash becomes an underscore.
        // For example, sfx/spin.mp3 is cached as daily_wheel_sfx_sfx_spin.mp3. Distinct assets
        // such as a/b.mp3 and a_b.mp3 map to one name and then share a single cached copy. Both
        // playAudioAsset and playSoundEffect use this cache.
        Pattern pattern = Pattern.compile("[^A-Za-z0-9._-]");
        String safeName = pattern.matcher(asset).replaceAll("_");
        File file = new File(getCacheDir(), "daily_wheel_sfx_".concat(safeName));
        // A non-empty cached copy is reused. A zero-length file from an interrupted copy is
        // written again, and a copy that fails partway is deleted.
        if (file.exists() && file.length() > 0L) {
            return file;
        }
        // The file is named from the asset path but read through the loader's lookup key.
        InputStream inputStream = getAssets().open(lookupAsset);
        Preconditions.checkNotNull(inputStream);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                ByteStreamsKt.copyTo(inputStream, outputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
            } catch (Throwable copyError) {
                CloseableKt.closeFinally(outputStream, copyError);
                throw copyError;
            }
            outputStream.close();
        } catch (Throwable streamError) {
            CloseableKt.closeFinally(inputStream, streamError);
            file.delete();
            throw streamError;
        }
        inputStream.close();
        return file;
    }


    /**
     * Hands an existing APK to the system installer through a content URI from this app's
     * FileProvider authority, which is the package name plus .fileprovider. It throws
     * IllegalStateException when the file is missing. getUriForFile throws when the file lies
     * outside the provider's configured paths.
     */
    public final void launchInstaller(String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) throw new IllegalStateException("APK file not found");

        Uri uri = FileProvider.getUriForFile(
                this,
                this.getPackageName() + ".fileprovider",
                file
        );

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(
                uri,
                "application/vnd.android.package-archive"
        );

        intent.addFlags(268435456);
        intent.addFlags(1);
        this.startActivity(intent);
    }

    /**
     * Checks an APK before installing. It must exist, parse as a package, carry this app's package
     * name and have a higher version code than the installed app, and each failure throws
     * IllegalStateException with a message. On API 26 and up without install permission, it fails
     * any earlier pending install call and stores the result and path. It then opens the
     * unknown-sources settings for this package with request code 1001, and onActivityResult
     * continues from there. Otherwise it installs and answers true.
     */
    public final void installApk(String apkPath, MethodResult result) throws PackageManager.NameNotFoundException {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            throw new IllegalStateException("APK file not found");
        }

        int sdkInt = Build.VERSION.SDK_INT;

        // ---- Читаем archive (APK)
        PackageInfo archive;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            archive = this.getPackageManager().getPackageArchiveInfo(apkPath, SystemApiCompat.getPackageInfoFlags());
        } else {
            archive = this.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        }

        if (archive == null) {
            throw new IllegalStateException("Не удалось прочитать файл обновления");
        }

        String archivePackageName = archive.packageName;
        if (archivePackageName == null) {
            archivePackageName = "";
        }
        // A null package name is turned into an empty string first, so it fails this test instead
        // of throwing.
        if (Strings.isBlank(archivePackageName) || !(archivePackageName.equals(this.getPackageName()))) {
            throw new IllegalStateException("Этот APK не подходит для обновления текущего приложения");
        }

        // ---- Текущая версия
        PackageInfo current;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            current = this.getPackageManager().getPackageInfo(this.getPackageName(), SystemApiCompat.getPackageInfoFlags());
        } else {
            current = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        }

        // API 28 and up read the long version code, and older levels use the int versionCode. For
        // example, with version 120 installed, an APK at 120 is rejected as equal and one at 121
        // passes.
        long archiveVersion = (sdkInt >= Build.VERSION_CODES.P)
                ? archive.getLongVersionCode()
                : (long) archive.versionCode;

        Preconditions.checkNotNull(current);
        long currentVersion = (sdkInt >= Build.VERSION_CODES.P)
                ? current.getLongVersionCode()
                : (long) current.versionCode;

        if (archiveVersion <= currentVersion) {
            throw new IllegalStateException("Нельзя установить версию ниже или равную текущей");
        }

        // ---- Разрешение на установку из неизвестных источников (Android 8+)
        if (sdkInt >= Build.VERSION_CODES.O
                && !this.getPackageManager().canRequestPackageInstalls()) {
            MethodResult existing = this.pendingInstallCallback;
            if (existing != null) {
                existing.error(null,
                        "INSTALL_INTERRUPTED",
                        "Previous installation flow was interrupted by a new request");
            }

            this.pendingInstallCallback = result;
            this.pendingInstallPath = apkPath;

            // The package: URI opens the settings page for this app only.
            Intent intent = new Intent(
                    "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                    Uri.parse("package:" + this.getPackageName())
            );
            this.startActivityForResult(intent, 1001);
            return;
        }

        launchInstaller(apkPath);
        result.success(Boolean.TRUE);
    }


    /**
     * Lazily builds one VideoPlayerController on the application context and the engine's
     * renderer, then returns that instance until onDestroy disposes it. checkNotNull fails when
     * the delegate has no engine, so the first call needs the engine to exist.
     */
    public final VideoPlayerController getOrCreateBridge() {
        VideoPlayerController bridge = this.cachedBridge;
        if (bridge == null) {
            Context applicationContext = this.getApplicationContext();
            EngineHandle engine = delegate.engine;
            Preconditions.checkNotNull(engine);
            FlutterRenderer renderer = engine.renderer;
            VideoPlayerController videoPlayerController = new VideoPlayerController(applicationContext, renderer);
            this.cachedBridge = videoPlayerController;
            bridge = videoPlayerController;
        }

        return bridge;
    }

    @Override
    public final void onDestroy() {
        // Teardown order: players stop and the pool pauses, then the pool is released and the
        // three sound collections are cleared so ids from the released pool are not reused. The
        // video controller is disposed next, and super.onDestroy runs last.
        this.stopActivePlayers();
        try {
            SoundPool pool = this.soundPool;
            if (pool != null) {
                pool.release();
            }
        } catch (Exception ignored) {

        }

        this.soundPool = null;
        this.soundIdsByAsset.clear();
        this.loadedSoundIds.clear();
        this.pendingVolumes.clear();
        VideoPlayerController bridge = this.cachedBridge;
        if (bridge != null) {
            bridge.dispose();
        }
        this.cachedBridge = null;

        super.onDestroy();
    }

    // Пробрасывает проверяемое исключение без объявления в сигнатуре
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the checked exception passes through at run time.
        // The RuntimeException return type only lets callers write throw at the call site.
        throw (T) thrown;
    }

}
