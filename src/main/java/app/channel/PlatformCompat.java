/*
 * Static one-call wrappers that read the music stream's minimum volume, make precomputed-text
 * parameters from a paint, read a display cutout's bottom inset, and let a window lay out into
 * short-edge cutouts; none keeps state.
 */
package app.channel;

import android.media.AudioManager;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.WindowManager;

/** 音量、文本预计算与刘海屏相关系统 API 调用的静态包装。 */
public abstract class PlatformCompat {

    /**
     * 获取媒体流最小音量
     */
    public static int getMinVolume(AudioManager am) {
        return am.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 创建 PrecomputedText.Params.Builder
     */
    public static PrecomputedText.Params.Builder createParamsBuilder(
            TextPaint paint
    ) {
        return new PrecomputedText.Params.Builder(paint);
    }

    /**
     * 构建 PrecomputedText.Params 对象
     */
    public static void buildParams(PrecomputedText.Params.Builder builder) {
        // The built Params object is dropped, so callers get nothing back from this call.
        builder.build();
    }

    /**
     * 读取刘海屏底部安全区高度（结果不使用）
     */
    public static void querySafeInsetBottom(DisplayCutout cutout) {
        cutout.getSafeInsetBottom();
    }

    /**
     * 设置刘海屏模式为 SHORT_EDGES
     */
    public static void setCutoutAlwaysMode(WindowManager.LayoutParams wmp) {
        wmp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
