// Stand-in for the Alibaba live pusher SDK: the pusher. No camera or encoder; it keeps the
// preview/push state and reports each change to its listeners on the calling thread, as the SDK
// does (preview started/stopped, push started/paused/resumed/stopped, reconnect). Use before
// init or after destroy throws IllegalStateException; repeated start/stop calls report nothing.
package com.alivc.live.pusher;

import android.content.Context;
import android.view.SurfaceView;

public class AlivcLivePusher {
    private boolean inited, destroyed, previewing, pushing, paused;
    private String url;
    private AlivcPreviewOrientationEnum orientation;
    private AlivcLivePushInfoListener info;
    private AlivcLivePushNetworkListener network;

    /**
     * Only null-checks the config and ignores its settings, whereas the SDK sets up camera and
     * encoders from it.
     */
    public void init(Context context, AlivcLivePushConfig config) {
        if (context == null || config == null) throw new IllegalArgumentException("context and config must not be null");
        if (inited || destroyed) throw new IllegalStateException("init called twice");
        inited = true;
    }

    private void check() {
        if (!inited || destroyed) throw new IllegalStateException("pusher not initialised");
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        info = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        network = listener;
    }

    public void startPreview(SurfaceView view) {
        check();
        if (view == null) throw new IllegalArgumentException("preview view must not be null");
        if (previewing) return;
        previewing = true;
        if (info != null) info.onPreviewStarted(this);
    }

    public void stopPreview() {
        check();
        if (!previewing) return;
        previewing = false;
        if (info != null) info.onPreviewStopped(this);
    }

    public void startPush(String url) {
        check();
        if (url == null || url.isEmpty()) throw new IllegalArgumentException("push url must not be empty");
        if (pushing) return;
        this.url = url;
        pushing = true;
        paused = false;
        if (info != null) info.onPushStarted(this);
    }

    public void stopPush() {
        check();
        if (!pushing) return;
        pushing = false;
        paused = false;
        if (info != null) info.onPushStopped(this);
    }

    public void pause() {
        check();
        if (!pushing || paused) return;
        paused = true;
        if (info != null) info.onPushPaused(this);
    }

    public void resume() {
        check();
        if (!paused) return;
        paused = false;
        if (info != null) info.onPushResumed(this);
    }

    /**
     * Does nothing after the state check, whereas the SDK pauses background music here.
     */
    public void pauseBGM() {
        check();
    }

    public void resumeBGM() {
        check();
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        check();
        this.orientation = orientation;
    }

    public boolean isPushing() {
        return inited && !destroyed && pushing;
    }

    /**
     * Reports start and then success at once on the calling thread and never fails, unlike the
     * SDK's asynchronous reconnect.
     */
    public void reconnectPushAsync(String url) {
        check();
        if (url != null && !url.isEmpty()) this.url = url;
        if (this.url == null) throw new IllegalArgumentException("push url must not be empty");
        if (network != null) network.onReconnectStart(this);
        pushing = true;
        paused = false;
        if (network != null) network.onReconnectSucceed(this);
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        previewing = pushing = paused = false;
        info = null;
        network = null;
    }
}
