// Stand-in for the Alibaba live pusher SDK: the video frame rate (only the values the app uses).
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_25
}
