/*
 * Handler step of a video size change: PlayerEventListener posts it with the new width and height.
 * run applies them with updateSurfaceSize and, outside platform-view mode with both engine and
 * surface present, schedules a kind 0 TaskRunnable to reattach the surface 16 ms later.
 */
package app.channel;

import android.view.Surface;

import app.playback.PlayerEngine;

public final class VideoSizeUpdate implements Runnable {
    public final VideoPlayerController owner;
    public final int width;
    public final int height;


    public VideoSizeUpdate(VideoPlayerController owner, int width, int height){
        this.owner  = owner;
        this.width  = width;
        this.height = height;
    }


    @Override public final void run(){
        final int width  = this.width;
        final int height = this.height;
        final VideoPlayerController this$ = owner;
        this$.updateSurfaceSize(width, height);

        if(!this$.usePlatformView){
            final PlayerEngine player = this$.exoPlayer;
            if(player != null){
                final Surface surface = this$.surface;
                if(surface != null){
                    // cancelDispose runs before the new task is stored as pendingDisposeTask,
                    // which that task clears itself when it runs.
                    this$.cancelDispose();
                    final TaskRunnable task = new TaskRunnable(this$, player, surface, 0);

                    this$.pendingDisposeTask = task;
                    this$.mainHandler.postDelayed(task, 16L);
                    return;
                }
            }
        }
    }
}
