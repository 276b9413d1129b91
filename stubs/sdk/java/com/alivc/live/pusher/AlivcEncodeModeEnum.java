// Stand-in for the Alibaba live pusher SDK: hardware or software encoding (only the values the app uses).
package com.alivc.live.pusher;

public enum AlivcEncodeModeEnum {
    Encode_MODE_HARD, Encode_MODE_SOFT
}
