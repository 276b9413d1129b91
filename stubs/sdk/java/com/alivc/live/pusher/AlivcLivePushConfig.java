// Stand-in for the Alibaba live pusher SDK: the push configuration, kept as set.
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveMode;

/**
 * Each setter here only stores its value, with no getters and nothing reading the fields back,
 * whereas the SDK's config exposes them for the pusher.
 */
public class AlivcLivePushConfig {
    private AlivcLiveMode livePushMode;
    private AlivcResolutionEnum resolution;
    private AlivcFpsEnum fps;
    private AlivcVideoEncodeGopEnum videoEncodeGop;
    private boolean enableBitrateControl;
    private AlivcPreviewOrientationEnum previewOrientation;
    private AlivcAudioAACProfileEnum audioProfile;
    private AlivcEncodeModeEnum videoEncodeMode;
    private AlivcEncodeModeEnum audioEncodeMode;
    private AlivcLivePushCameraTypeEnum cameraType;
    private AlivcPreviewDisplayMode previewDisplayMode;

    public void setLivePushMode(AlivcLiveMode mode) {
        livePushMode = mode;
    }

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public void setFps(AlivcFpsEnum fps) {
        this.fps = fps;
    }

    public void setVideoEncodeGop(AlivcVideoEncodeGopEnum gop) {
        videoEncodeGop = gop;
    }

    public void setEnableBitrateControl(boolean enable) {
        enableBitrateControl = enable;
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        previewOrientation = orientation;
    }

    public void setAudioProfile(AlivcAudioAACProfileEnum profile) {
        audioProfile = profile;
    }

    public void setVideoEncodeMode(AlivcEncodeModeEnum mode) {
        videoEncodeMode = mode;
    }

    public void setAudioEncodeMode(AlivcEncodeModeEnum mode) {
        audioEncodeMode = mode;
    }

    public void setCameraType(AlivcLivePushCameraTypeEnum type) {
        cameraType = type;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode mode) {
        previewDisplayMode = mode;
    }
}
