// Stand-in for the Alibaba live pusher SDK: the SDK registration listener.
package com.alivc.live.pusher;

public interface AlivcLiveBaseListener {
    void onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode result, String reason);
}
