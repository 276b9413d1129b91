// Stand-in for the Alibaba live pusher SDK: the AAC audio profile (only the values the app uses).
package com.alivc.live.pusher;

public enum AlivcAudioAACProfileEnum {
    AAC_LC
}
