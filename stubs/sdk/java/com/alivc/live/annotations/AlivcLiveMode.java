// Stand-in for the Alibaba live pusher SDK: the push mode (only the values the app uses).
package com.alivc.live.annotations;

public enum AlivcLiveMode {
    AlivcLiveBasicMode
}
