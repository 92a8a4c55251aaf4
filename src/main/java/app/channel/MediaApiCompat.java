/*
 * Thin static wrappers that each forward one call to a platform API. They request whole-package
 * checksums, build fonts, shape a single space, and read the empty media-metrics session id. They
 * also configure picture-in-picture, job and playback-metrics builders. No method keeps state or
 * relies on another, so they can be called in any order.
 */
package app.channel;

import android.app.PictureInPictureParams;
import android.app.job.JobInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

/** 校验和、字体塑形、媒体指标、画中画与作业调度等系统 API 调用的静态包装。 */
public abstract class MediaApiCompat {

    // ==================== PackageManager 校验 ====================

    /**
     * 请求 APK 校验和
     */
    public static void requestChecksumsCompat(
            PackageManager pm,
            String packageName,
            ArrayList outputCertChainList,
            PackageManager.OnChecksumsReadyListener callback)
            throws PackageManager.NameNotFoundException,
                   CertificateEncodingException {
        // Checksum.TYPE_WHOLE_SHA256
        pm.requestChecksums(packageName, false, 8,
                outputCertChainList, callback);
    }

    /**
     * 请求 APK 校验和
     */
    public static void requestPackageChecksums(
            PackageManager pm,
            String packageName,
            ArrayList outputCertChainList,
            PackageManager.OnChecksumsReadyListener callback)
            throws PackageManager.NameNotFoundException,
                   CertificateEncodingException {
        // Makes the same call as requestChecksumsCompat: split APKs are excluded (false), the type
        // is 8, and the certificate list is passed through unchanged. Results arrive later through
        // the callback rather than as a return value.
        pm.requestChecksums(packageName, false, 8,
                outputCertChainList, callback);
    }

    // ==================== 字体塑形 ====================

    /**
     * 从字体创建 Builder
     */
    public static Font.Builder createFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    /**
     * 获取塑形结果中第一个字形的字体
     */
    public static Font getFirstFont(PositionedGlyphs gs) {
        // Index 0 is the first glyph of the shaped run, and the font that glyph was drawn with is
        // returned.
        return gs.getFont(0);
    }

    /**
     * 对空格字符做字体塑形
     */
    public static PositionedGlyphs shapeSpace(Paint p) {
        // Shapes the one-character text " " with start 0 and count 1, a context covering the same
        // single character, origin (0, 0) and left-to-right direction, using the paint's typeface
        // and size.
        return TextRunShaper.shapeTextRun(
                " ", 0, 1, 0, 1, 0f, 0f, false, p);
    }

    // ==================== 媒体与画中画 ====================

    /**
     * 读取 LogSessionId.LOG_SESSION_ID_NONE
     */
    public static void touchLogSessionNone() {
        // The constant is read into a local and then dropped; nothing is returned.
        final LogSessionId sessionId = LogSessionId.LOG_SESSION_ID_NONE;
    }

    /**
     * 关闭自动进入画中画
     */
    public static void disableAutoEnterPip(PictureInPictureParams.Builder paramsBuilder) {
        paramsBuilder.setAutoEnterEnabled(false);
    }

    // ==================== 作业调度 ====================

    /**
     * 设置当前任务为 Expedited Job
     */
    public static void setJobExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    /**
     * 设置播放器版本号
     */
    public static PlaybackMetrics.Builder setPlayerVersionBeta(PlaybackMetrics.Builder builder) {
        // The version string is fixed, and the same builder that was passed in is returned, so
        // calls can be chained.
        return builder.setPlayerVersion("1.5.0-beta01");
    }
}
