// Stand-in for the Alibaba live pusher SDK: the key frame interval (only the values the app uses).
package com.alivc.live.pusher;

public enum AlivcVideoEncodeGopEnum {
    GOP_TWO
}
