// Stand-in for the Alibaba live pusher SDK: the licence check result codes.
package com.alivc.live.pusher;

public class AlivcLivePushConstants {
    public enum AlivcLiveLicenseCheckResultCode {
        AlivcLiveLicenseCheckResultCodeSuccess
    }
}
