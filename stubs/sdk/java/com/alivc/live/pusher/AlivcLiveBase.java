// Stand-in for the Alibaba live pusher SDK: SDK registration. There is no licence to check, so
// registerSDK reports success to the listener.
package com.alivc.live.pusher;

public class AlivcLiveBase {
    private static AlivcLiveBaseListener listener;

    public static void setListener(AlivcLiveBaseListener l) {
        listener = l;
    }

    public static void registerSDK() {
        if (listener != null) {
            listener.onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode.AlivcLiveLicenseCheckResultCodeSuccess, "");
        }
    }
}
