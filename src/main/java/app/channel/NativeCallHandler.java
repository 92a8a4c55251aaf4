/*
 * Answers platform-channel method calls by dispatching first on caseIndex and then on the call's
 * method name. Each branch pulls typed arguments from the call, runs the matching MainActivity
 * operation, and replies through result. Missing arguments fall back to fixed defaults. A blank
 * url, text or asset is answered with FALSE rather than an error. Exceptions thrown inside each
 * guarded block become result.error, with a code specific to that operation and the exception's
 * message. The handler keeps no state beyond the activity and the index set at construction, and
 * it reads and writes activity fields such as lastNotificationJson directly.
 */
package app.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import app.util.NotificationHelper;

import com.example.anime_app.EpisodeDownloadForegroundService;
import com.example.anime_app.MainActivity;

import messaging.MethodCall;
import messaging.MethodChannel.MethodCallHandler;

import reply.MethodResult;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Dispatches method calls for one channel. caseIndex picks the group of method names this instance
 * answers: 0 install, 1 notification intent, 2 device and launcher, 3 clipboard, 4 download
 * notification, 5 share, 6 browser, and any other value sound. Any name outside that group reaches
 * the final notImplemented() call of its case.
 */
public final class NativeCallHandler implements MethodCallHandler {
    /**
     * Fixed at construction. Every call runs exactly one case of the outer switch, so an instance
     * never answers method names that belong to another group.
     */
    public final int caseIndex;
    /**
     * Target of every operation. Besides calling its methods, the handler reads orientationLocks
     * and reads and clears lastNotificationJson on it.
     */
    public final MainActivity activity;

    /**
     * The argument order is activity first, then group index, which is the reverse of the field
     * order.
     */
    public NativeCallHandler(MainActivity mainactivity, int i) {
        this.caseIndex = i;
        this.activity = mainactivity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        // These are shared scratch values. i stays 0 except in getAndroidDeviceProfile, where it
        // becomes the leanback flag. setForceSensorOrientation reads it while it is still 0. str
        // starts empty and serves as the fallback for the UI mode name, share subject, url and
        // asset. Only one case runs per call, so both start fresh each time.
        int i = 0;
        String str = "";
        MainActivity mainActivity = this.activity;
        switch (this.caseIndex) {
            case 0:
                int i2 = MainActivity.ZERO;
                // A null call throws here, before any dispatch or reply.
                Intrinsics.checkNotNullParameter(call, "call");
                // Only "installApk" is handled. A null or blank path gets
                // NO_PATH before installApk runs.
                if (Intrinsics.areEqual(call.method, "installApk")) {
                    String str2 = (String) call.argument("path");
                    if (str2 == null || StringsKt.isBlank(str2)) {
                        result.error(null, "NO_PATH", "APK path is empty");
                    } else {
                        try {
                            // installApk receives result itself and replies on its own. Only an
                            // exception it throws back here becomes INSTALL_ERROR, carrying the
                            // exception's message, which may be null.
                            mainActivity.installApk(str2, result);
                        } catch (Exception e) {
                            String message = e.getMessage();
                            result.error(null, "INSTALL_ERROR", message);
                        }
                    }
                } else {
                    result.notImplemented();
                }
                return;
            case 1:
                int i3 = MainActivity.ZERO;
                Intrinsics.checkNotNullParameter(call, "call");
                String str3 = call.method;
                if (Intrinsics.areEqual(str3, "consumeNotificationIntent")) {
                    // Consume reads the stored JSON and then clears the field, so a second consume
                    // right after gets null. Peek returns the same value without clearing it, so
                    // repeated peeks agree.
                    String str4 = mainActivity.lastNotificationJson;
                    mainActivity.lastNotificationJson = null;
                    result.success(str4);
                } else if (Intrinsics.areEqual(str3, "peekNotificationIntent")) {
                    String str5 = mainActivity.lastNotificationJson;
                    result.success(str5);
                } else {
                    result.notImplemented();
                }
                return;
            case 2:
                int i4 = MainActivity.ZERO;
                Intrinsics.checkNotNullParameter(call, "call");
                String str6 = call.method;
                if (str6 != null) {
                    // The hash only narrows the candidates and equals confirms the name. On a
                    // mismatch the switch breaks out to the final notImplemented() call. A null method name
                    // skips the switch entirely.
                    switch (str6.hashCode()) {
                        case -1984436717:
                            if (str6.equals("getInstallPreferredUiMode")) {
                                // The activity's string is returned as is, with no mapping here.
                                String uiMode = mainActivity.getInstallUiMode();
                                result.success(uiMode);
                                return;
                            }
                            break;
                        case -1245080874:
                            if (str6.equals("getLauncherIconVariant")) {
                                String icon = mainActivity.getActiveIconVariant();
                                result.success(icon);
                                return;
                            }
                            break;
                        case 68047434:
                            if (str6.equals("setLauncherIconVariant")) {
                                try {
                                    // setIconVariant reads its own arguments from call. The
                                    // Boolean it returns is forwarded as the reply, and any
                                    // exception becomes LAUNCHER_ICON_ERROR.
                                    Boolean ok = mainActivity.setIconVariant(call);
                                    result.success(ok);
                                    return;
                                } catch (Exception e2) {
                                    String message2 = e2.getMessage();
                                    result.error(null, "LAUNCHER_ICON_ERROR", message2);
                                    return;
                                }
                            }
                            break;
                        case 104934669:
                            if (str6.equals("setForceSensorOrientation")) {
                                try {
                                    // With no orientation locks this passes -1,
                                    // SCREEN_ORIENTATION_UNSPECIFIED. With one or more locks it
                                    // passes i, still 0 on this path, which is
                                    // SCREEN_ORIENTATION_LANDSCAPE. For example, a single active
                                    // lock leads to setRequestedOrientation(0). The reply is TRUE
                                    // whenever the call does not throw.
                                    mainActivity.setRequestedOrientation(mainActivity.orientationLocks.isEmpty() ? -1 : i);
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception e3) {
                                    String message3 = e3.getMessage();
                                    result.error(null, "FORCE_SENSOR_ORIENTATION_ERROR", message3);
                                    return;
                                }
                            }
                            break;
                        case 1146632378:
                            if (str6.equals("getAndroidDeviceProfile")) {
                                Configuration configuration = mainActivity.getResources().getConfiguration();
                                DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
                                // Masking with 15 (UI_MODE_TYPE_MASK) keeps only the type bits and
                                // drops the night-mode bits. For example, uiMode 0x24 (night yes
                                // plus type 4) gives 4 and the name television. A value of 0, or
                                // any type above 6, maps to unknown.
                                int i5 = configuration.uiMode & 15;
                                switch (i5) {
                                    case 1:
                                        str = "normal";
                                        break;
                                    case 2:
                                        str = "desk";
                                        break;
                                    case 3:
                                        str = "car";
                                        break;
                                    case 4:
                                        str = "television";
                                        break;
                                    case 5:
                                        str = "appliance";
                                        break;
                                    case 6:
                                        str = "watch";
                                        break;
                                    default:
                                        str = "unknown";
                                        break;
                                }
                                // hasLeanback becomes true when any one of the three TV-related
                                // features is present, independent of whether the UI mode type
                                // itself is television.
                                if (MainActivity.hasFeature(mainActivity, "android.software.leanback") || MainActivity.hasFeature(mainActivity, "android.software.leanback_only") || MainActivity.hasFeature(mainActivity, "android.hardware.type.television")) {
                                    i = 1;
                                }
                                // The reply is a fixed map of twelve entries. fontScale is widened
                                // from float to double, and each feature flag is queried fresh
                                // through hasFeature when the map is built.
                                Map map = MapsKt.mapOf(new Pair[]{new Pair("uiModeType", Integer.valueOf(i5)), new Pair("uiModeTypeName", str), new Pair("smallestScreenWidthDp", Integer.valueOf(configuration.smallestScreenWidthDp)), new Pair("screenWidthDp", Integer.valueOf(configuration.screenWidthDp)), new Pair("screenHeightDp", Integer.valueOf(configuration.screenHeightDp)), new Pair("densityDpi", Integer.valueOf(displayMetrics.densityDpi)), new Pair("fontScale", Double.valueOf((double) configuration.fontScale)), new Pair("hasTouchscreen", Boolean.valueOf(MainActivity.hasFeature(mainActivity, "android.hardware.touchscreen"))), new Pair("hasMultitouch", Boolean.valueOf(MainActivity.hasFeature(mainActivity, "android.hardware.touchscreen.multitouch"))), new Pair("hasLeanback", Boolean.valueOf(i != 0)), new Pair("hasPcFeature", Boolean.valueOf(MainActivity.hasFeature(mainActivity, "android.hardware.type.pc"))), new Pair("hasTabletFeature", Boolean.valueOf(MainActivity.hasFeature(mainActivity, "android.hardware.type.tablet")))});
                                result.success(map);
                                return;
                            }
                            break;
                        case 1829323997:
                            if (str6.equals("getDeviceStorageInfo")) {
                                try {
                                    // The storage map is forwarded unchanged. Any exception while
                                    // collecting it becomes DEVICE_STORAGE_INFO_ERROR.
                                    Map map2 = mainActivity.getStorageInfo();
                                    result.success(map2);
                                    return;
                                } catch (Exception e4) {
                                    String message4 = e4.getMessage();
                                    result.error(null, "DEVICE_STORAGE_INFO_ERROR", message4);
                                    return;
                                }
                            }
                            break;
                    }
                }
                // This is reached for a null method name, or for any name that matched no case
                // above, since each successful match returns before this point.
                result.notImplemented();
                return;
            case 3:
                int i6 = MainActivity.ZERO;
                Intrinsics.checkNotNullParameter(call, "call");
                if (Intrinsics.areEqual(call.method, "getImageFromClipboard")) {
                    try {
                        // Whatever map readClipboardImage returns is sent as the reply. Any
                        // exception while reading the clipboard becomes CLIPBOARD_IMAGE_ERROR.
                        Map map3 = mainActivity.readClipboardImage();
                        result.success(map3);
                    } catch (Exception e5) {
                        String message5 = e5.getMessage();
                        result.error(null, "CLIPBOARD_IMAGE_ERROR", message5);
                    }
                } else {
                    result.notImplemented();
                }
                return;
            case 4:
                int i7 = MainActivity.ZERO;
                Intrinsics.checkNotNullParameter(call, "call");
                String str7 = call.method;
                if (Intrinsics.areEqual(str7, "showForegroundDownloadNotification")) {
                    try {
                        int i8 = EpisodeDownloadForegroundService.COMPANION_INIT;
                        Context appContext = mainActivity.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                        // Every argument is optional: title and subtitle default to empty strings,
                        // progressPercent and activeCount to 0, and indeterminate to false. An
                        // argument of the wrong type throws ClassCastException inside this try and
                        // is reported as DOWNLOAD_NOTIFICATION_ERROR.
                        String str8 = (String) call.argument("title");
                        if (str8 == null) {
                            str8 = "";
                        }
                        String str9 = (String) call.argument("subtitle");
                        if (str9 == null) {
                            str9 = "";
                        }
                        Integer num = (Integer) call.argument("progressPercent");
                        int intValue = num != null ? num.intValue() : 0;
                        Boolean bool = (Boolean) call.argument("indeterminate");
                        boolean booleanValue = bool != null ? bool.booleanValue() : false;
                        Integer num2 = (Integer) call.argument("activeCount");
                        // The values are passed unclamped, so a progressPercent of 150 reaches
                        // showDownloadProgress as 150. The application context, not the activity,
                        // is handed over.
                        NotificationHelper.showDownloadProgress(appContext, str8, str9, intValue, booleanValue, num2 != null ? num2.intValue() : 0);
                        result.success(Boolean.TRUE);
                    } catch (Exception e6) {
                        String message6 = e6.getMessage();
                        result.error(null, "DOWNLOAD_NOTIFICATION_ERROR", message6);
                    }
                } else if (Intrinsics.areEqual(str7, "stopForegroundDownloadNotification")) {
                    try {
                        int i9 = EpisodeDownloadForegroundService.COMPANION_INIT;
                        Context appContext2 = mainActivity.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appContext2, "getApplicationContext(...)");
                        // A failure in stopService is caught here and handed to ResultKt.createFailure, so the
                        // reply is still TRUE. Only an error outside this inner try reaches
                        // DOWNLOAD_NOTIFICATION_STOP_ERROR.
                        try {
                            // The explicit Intent names EpisodeDownloadForegroundService, so only
                            // that service is asked to stop. This call takes no arguments from the
                            // method call.
                            appContext2.stopService(new Intent(appContext2, EpisodeDownloadForegroundService.class));
                        } catch (Throwable th) {
                            ResultKt.createFailure(th);
                        }
                        result.success(Boolean.TRUE);
                    } catch (Exception e7) {
                        String message7 = e7.getMessage();
                        result.error(null, "DOWNLOAD_NOTIFICATION_STOP_ERROR", message7);
                    }
                } else {
                    result.notImplemented();
                }
                return;
            case 5:
                int i10 = MainActivity.ZERO;
                Intrinsics.checkNotNullParameter(call, "call");
                if (Intrinsics.areEqual(call.method, "shareText")) {
                    String str10 = (String) call.argument("text");
                    // Trimming happens before the blank check, so "  hi  " is shared as "hi" and "
                    // " counts as blank. An absent text becomes empty and is treated as blank too.
                    String trim = str10 != null ? StringsKt.trim(str10).toString() : null;
                    if (trim == null) {
                        trim = "";
                    }
                    // Blank text gets FALSE, and shareText is never called. The
                    // subject is optional and falls back to str, which is still "" here.
                    if (StringsKt.isBlank(trim)) {
                        result.success(Boolean.FALSE);
                    } else {
                        try {
                            String str11 = (String) call.argument("subject");
                            // A subject that is present is trimmed but may still be blank and is
                            // passed on as is. Only an absent subject leaves the empty fallback.
                            String trim2 = str11 != null ? StringsKt.trim(str11).toString() : null;
                            if (trim2 != null) {
                                str = trim2;
                            }
                            // shareText's Boolean result, not a fixed TRUE, becomes the reply. Any
                            // exception becomes SHARE_TEXT_ERROR.
                            Boolean ok2 = mainActivity.shareText(trim, str);
                            result.success(ok2);
                        } catch (Exception e8) {
                            String message8 = e8.getMessage();
                            result.error(null, "SHARE_TEXT_ERROR", message8);
                        }
                    }
                } else {
                    result.notImplemented();
                }
                return;
            case 6:
                int i11 = MainActivity.ZERO;
                Intrinsics.checkNotNullParameter(call, "call");
                String str12 = call.method;
                if (str12 != null) {
                    int hashCode = str12.hashCode();
                    // This is the same hash-then-equals dispatch written as nested ifs. A null
                    // name or no match ends at the final notImplemented() call.
                    if (hashCode != -1572701914) {
                        if (hashCode != 1260275789) {
                            if (hashCode == 1306583290 && str12.equals("openExternalUrl")) {
                                String str13 = (String) call.argument("url");
                                // The url is trimmed. An absent url leaves str empty, so it
                                // reaches the blank check below and is answered with FALSE.
                                String trim3 = str13 != null ? StringsKt.trim(str13).toString() : null;
                                if (trim3 != null) {
                                    str = trim3;
                                }
                                // A blank url gets FALSE, not an error. preferChrome
                                // defaults to true when absent.
                                if (StringsKt.isBlank(str)) {
                                    result.success(Boolean.FALSE);
                                    return;
                                }
                                try {
                                    Boolean bool2 = (Boolean) call.argument("preferChrome");
                                    // TRUE here only means openUrlExternally returned without
                                    // throwing. Any exception, including a non-Boolean
                                    // preferChrome, becomes BROWSER_OPEN_EXTERNAL_ERROR.
                                    mainActivity.openUrlExternally(str, bool2 != null ? bool2.booleanValue() : true);
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception e9) {
                                    String message9 = e9.getMessage();
                                    result.error(null, "BROWSER_OPEN_EXTERNAL_ERROR", message9);
                                    return;
                                }
                            }
                        } else if (str12.equals("openPartialCustomTab")) {
                            String str14 = (String) call.argument("url");
                            // The url goes through the same trim and blank handling as
                            // openExternalUrl: an absent or blank url gets FALSE before the tab is
                            // opened.
                            String trim4 = str14 != null ? StringsKt.trim(str14).toString() : null;
                            if (trim4 != null) {
                                str = trim4;
                            }
                            if (StringsKt.isBlank(str)) {
                                result.success(Boolean.FALSE);
                                return;
                            }
                            try {
                                Boolean bool3 = (Boolean) call.argument("preferChrome");
                                boolean booleanValue2 = bool3 != null ? bool3.booleanValue() : true;
                                // heightFactor accepts any Number, so 1 and 0.7 both work. When
                                // absent it is 0.86, and it is passed on unclamped.
                                Number number = (Number) call.argument("heightFactor");
                                mainActivity.openCustomTab(str, booleanValue2, number != null ? number.doubleValue() : 0.86d);
                                result.success(Boolean.TRUE);
                                return;
                            } catch (Exception e10) {
                                String message10 = e10.getMessage();
                                result.error(null, "BROWSER_OPEN_PARTIAL_TAB_ERROR", message10);
                                return;
                            }
                        }
                    } else if (str12.equals("getSystemWebViewUserAgent")) {
                        try {
                            // WebSettings.getDefaultUserAgent returns the system WebView's default
                            // user agent string. Any exception it throws becomes
                            // BROWSER_USER_AGENT_ERROR.
                            String ua2 = WebSettings.getDefaultUserAgent(mainActivity);
                            result.success(ua2);
                            return;
                        } catch (Exception e11) {
                            String message11 = e11.getMessage();
                            result.error(null, "BROWSER_USER_AGENT_ERROR", message11);
                            return;
                        }
                    }
                }
                // This ends the browser group for a null method name or an unmatched one.
                result.notImplemented();
                return;
            default:
                int i12 = MainActivity.ZERO;
                Intrinsics.checkNotNullParameter(call, "call");
                String str15 = call.method;
                if (str15 != null) {
                    // The sound group uses the same hash-then-equals dispatch as the browser
                    // group, over the names playTick, stopAll and playAsset.
                    int hashCode2 = str15.hashCode();
                    if (hashCode2 != -1905242084) {
                        if (hashCode2 != -1884364225) {
                            if (hashCode2 == 1878759153 && str15.equals("playTick")) {
                                String str16 = (String) call.argument("asset");
                                String trim5 = str16 != null ? StringsKt.trim(str16).toString() : null;
                                if (trim5 != null) {
                                    str = trim5;
                                }
                                // volume defaults to 0.55 for playTick and is coerced into 0..1
                                // before the asset check. An empty asset still gets FALSE and
                                // plays nothing.
                                Number number2 = (Number) call.argument("volume");
                                // For example, a volume of 1.3 becomes 1.0 and -0.2 becomes 0.0.
                                // Any Number type is accepted.
                                float clampUnit = RangesKt.coerceIn(number2 != null ? number2.floatValue() : 0.55f, 0.0f, 1.0f);
                                if (StringsKt.isBlank(str)) {
                                    result.success(Boolean.FALSE);
                                    return;
                                }
                                try {
                                    // The asset string and clamped volume go to playSoundEffect.
                                    // Any exception becomes DAILY_WHEEL_TICK_ERROR.
                                    mainActivity.playSoundEffect(str, clampUnit);
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception e12) {
                                    String message12 = e12.getMessage();
                                    result.error(null, "DAILY_WHEEL_TICK_ERROR", message12);
                                    return;
                                }
                            }
                        } else if (str15.equals("stopAll")) {
                            // stopAll reads no arguments and replies TRUE after stopActivePlayers
                            // returns.
                            mainActivity.stopActivePlayers();
                            result.success(Boolean.TRUE);
                            return;
                        }
                    } else if (str15.equals("playAsset")) {
                        String str17 = (String) call.argument("asset");
                        String trim6 = str17 != null ? StringsKt.trim(str17).toString() : null;
                        if (trim6 != null) {
                            str = trim6;
                        }
                        Number number3 = (Number) call.argument("volume");
                        // playAsset follows the same trim, clamp and blank rules as playTick, but
                        // its volume defaults to 0.78. The clamp still runs before the blank
                        // check.
                        float clampUnit2 = RangesKt.coerceIn(number3 != null ? number3.floatValue() : 0.78f, 0.0f, 1.0f);
                        if (StringsKt.isBlank(str)) {
                            result.success(Boolean.FALSE);
                            return;
                        }
                        try {
                            // Any exception from playAudioAsset becomes DAILY_WHEEL_SFX_ERROR.
                            mainActivity.playAudioAsset(str, clampUnit2);
                            result.success(Boolean.TRUE);
                            return;
                        } catch (Exception e13) {
                            String message13 = e13.getMessage();
                            result.error(null, "DAILY_WHEEL_SFX_ERROR", message13);
                            return;
                        }
                    }
                }
                // This is reached for a null method name, or for any name other than the three
                // sound calls.
                result.notImplemented();
                return;
        }
    }
}
