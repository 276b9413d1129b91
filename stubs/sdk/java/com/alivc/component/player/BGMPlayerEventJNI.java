// Stand-in for the Alibaba live pusher SDK: the bridge through which the background-music
// players report to the native engine. There is no native engine here; the reports are dropped.
package com.alivc.component.player;

public class BGMPlayerEventJNI {
    public static void setListenerHandler(long handler) {
    }

    public static void onStateChangedEvent(int state) {
    }

    public static void onPlayProgressEvent(long progressMs) {
    }

    public static void onErrorEvent(int code, String msg, String extra) {
    }

    public static void onRenderAudioFrameEvent(byte[][] data, long ptsUs, int planes, int samples, int channels, int sampleRate) {
    }
}
