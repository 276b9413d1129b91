// Stand-in for the Alibaba live pusher SDK: the network state listener.
package com.alivc.live.pusher;

/**
 * The stub pusher calls only onReconnectStart and onReconnectSucceed, never the SDK's fault
 * reports.
 */
public interface AlivcLivePushNetworkListener {
    void onNetworkPoor(AlivcLivePusher pusher);

    void onNetworkRecovery(AlivcLivePusher pusher);

    void onConnectFail(AlivcLivePusher pusher);

    void onReconnectStart(AlivcLivePusher pusher);

    void onReconnectSucceed(AlivcLivePusher pusher);

    void onReconnectFail(AlivcLivePusher pusher);

    String onPushURLAuthenticationOverdue(AlivcLivePusher pusher);

    void onSendDataTimeout(AlivcLivePusher pusher);

    void onConnectionLost(AlivcLivePusher pusher);

    void onPacketsLost(AlivcLivePusher pusher);

    void onSendMessage(AlivcLivePusher pusher);
}
