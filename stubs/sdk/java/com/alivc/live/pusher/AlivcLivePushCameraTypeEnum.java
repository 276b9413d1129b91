// Stand-in for the Alibaba live pusher SDK: which camera pushes (only the values the app uses).
package com.alivc.live.pusher;

public enum AlivcLivePushCameraTypeEnum {
    CAMERA_TYPE_BACK
}
