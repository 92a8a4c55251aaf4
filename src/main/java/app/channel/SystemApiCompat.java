/*
 * Static one-call wrappers that build PackageManager flag objects and look up package info or an
 * Intent's notification extra. They also configure an ImageReader builder for private-format
 * images sampled by the GPU, wait on a sync fence, and turn off automatic handwriting on a view.
 * The ImageReader setters act on a builder obtained from createImageReaderBuilder. The other
 * methods are independent of each other.
 */
package app.channel;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.HardwareBuffer;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.view.View;

/** PackageManager、ImageReader 等系统 API 调用的静态包装。 */
public abstract class SystemApiCompat {

    /** 获取 ApplicationInfoFlags（GET_META_DATA） */
    public static PackageManager.ApplicationInfoFlags getAppInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    /** 获取值为 0 的 PackageInfoFlags */
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        // No flag bits are set, so only the default information is requested.
        return PackageManager.PackageInfoFlags.of(0);
    }

    /**
     * 获取值为 0 的 ResolveInfoFlags
     */
    public static PackageManager.ResolveInfoFlags getResolveFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }

    /**
     * 获取 ResolveInfoFlags
     */
    public static PackageManager.ResolveInfoFlags getSystemResolveFlags() {
        // PackageManager.MATCH_DEFAULT_ONLY = 0x10000
        return PackageManager.ResolveInfoFlags.of(65536L);
    }

    // ==================== ImageReader ====================

    /**
     * 创建 ImageReader.Builder
     */
    public static ImageReader.Builder createImageReaderBuilder(int width, int height) {
        // Width and height are passed through unchanged.
        return new ImageReader.Builder(width, height);
    }

    /** 设置私有图像格式 */
    public static void setPrivateFormat(ImageReader.Builder builder) {
        builder.setImageFormat(ImageFormat.PRIVATE);
    }

    /** 设置 ImageReader 用途为 GPU 采样 */
    public static void setReaderUsage(ImageReader.Builder builder) {
        builder.setUsage(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    /** 设置最大图像数量 */
    public static void setMaxImages(ImageReader.Builder builder) {
        // The reader can hold at most 7 images at once; acquiring more before earlier images are
        // closed throws.
        builder.setMaxImages(7);
    }

    // ==================== 包信息 ====================

    /** 获取 PackageInfoFlags（GET_PERMISSIONS） */
    public static PackageManager.PackageInfoFlags getPermissionFlags() {
        return PackageManager.PackageInfoFlags.of(
                PackageManager.GET_PERMISSIONS);
    }

    // ==================== 通知 ====================

    /**
     * 空实现。
     * */
    public static void warmUp() {
    }

    /**
     * 按包名查询已安装应用信息，找不到时抛出 NameNotFoundException
     */
    public static void requirePackageInfo(PackageManager pm,
                                          String name, PackageManager.PackageInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        // Only the exception matters here; the returned PackageInfo is dropped.
        pm.getPackageInfo(name, flags);
    }

    /**
     * 从 Intent 中提取 "notification" 额外数据
     */
    public static Object getNotificationExtra(Intent intent) {
        // The typed overload returns null when the extra is missing or is not a Notification; the
        // declared return type widens the result to Object.
        return intent.getParcelableExtra("notification", Notification.class);
    }

    // ==================== SyncFence ====================

    /**
     * 永久等待围栏信号。
     */
    public static void awaitFence(SyncFence fence) {
        // Blocks the calling thread with no timeout until the fence signals.
        fence.awaitForever();
    }

    // ==================== 输入法相关 ====================

    /**
     * 关闭自动手写输入。
     */
    public static void disableHandwriting(View view) {
        // Acts only on the given view; other views keep their own setting.
        view.setAutoHandwritingEnabled(false);
    }

}
