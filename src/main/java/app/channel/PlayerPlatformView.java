/*
 * Hosts playback inside a Flutter platform view. The constructor creates a controller-less video
 * view, switches the shared VideoPlayerController out of texture mode, and attaches its player to
 * the view. dispose detaches the player only if the controller still points at this same view, so
 * a newer view that has taken over stays bound.
 */
package app.channel;

import android.content.Context;
import android.view.View;

import app.ui.VideoSurfaceView;

import io.flutter.plugin.platform.PlatformView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerPlatformView implements PlatformView {

    public final VideoSurfaceView playerView;
    public final DeferredAction engineProvider;

    public PlayerPlatformView(Context context, DeferredAction engineProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(engineProvider, "engineProvider");
        this.engineProvider = engineProvider;
        VideoSurfaceView view = new VideoSurfaceView(context);
        view.setBackgroundColor(-16777216);
        view.setShutterBackgroundColor(-16777216);
        view.setUseController(false);
        view.setResizeMode(0);
        view.setKeepScreenOn(false);
        this.playerView = view;

        // 切换到 PlatformView 渲染：释放纹理与 Surface，由 PlayerView 接管
        VideoPlayerController controller = (VideoPlayerController) engineProvider.invoke();
        // This flag is set before releaseResources and ensurePlayer, so ensurePlayer skips
        // rebinding the texture Surface that releaseResources(true) is about to stop and free.
        controller.usePlatformView = true;
        controller.releaseResources(true);
        // The reference is stored before ensurePlayer, so if a new player is created it is bound
        // to this view there as well; being weak, it does not keep the view alive.
        controller.playerViewRef = new WeakReference(this.playerView);
        this.playerView.setPlayer(controller.ensurePlayer());
    }

    @Override
    public final View getView() {
        return this.playerView;
    }

    @Override
    public final void dispose() {
        try {
            VideoPlayerController controller = (VideoPlayerController) engineProvider.invoke();
            VideoSurfaceView view = this.playerView;
            Intrinsics.checkNotNullParameter(view, "playerView");
            Reference ref = controller.playerViewRef;
            VideoSurfaceView current = ref != null ? (VideoSurfaceView) ref.get() : null;
            // A newer PlayerPlatformView may have replaced playerViewRef; only the view this
            // instance created is unbound.
            if (current == view) {
                view.setPlayer(null);
                controller.playerViewRef = null;
            }
        } catch (Throwable t) {
            // Any failure is wrapped into a result that is discarded, so dispose never throws.
            ResultKt.createFailure(t);
        }
    }
}
