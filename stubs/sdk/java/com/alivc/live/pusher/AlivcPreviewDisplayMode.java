// Stand-in for the Alibaba live pusher SDK: how the preview fills its view (only the values the app uses).
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL
}
