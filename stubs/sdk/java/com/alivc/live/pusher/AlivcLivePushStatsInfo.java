// Stand-in for the Alibaba live pusher SDK: push statistics (the stand-in encodes nothing, so it
// reports none).
package com.alivc.live.pusher;

public class AlivcLivePushStatsInfo {
}
