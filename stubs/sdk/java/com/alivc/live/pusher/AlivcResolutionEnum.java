// Stand-in for the Alibaba live pusher SDK: the video resolution (only the values the app uses).
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_720P
}
