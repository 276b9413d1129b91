package com.alivc.component.player.a;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import com.alivc.component.player.BGMPlayerEventJNI;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

/**
 * Decodes the data source with MediaExtractor and MediaCodec on its own thread. Output is paced
 * against the wall clock, and state, progress and PCM frames are reported through
 * BGMPlayerEventJNI.
 */
class d implements e {

    private MediaExtractor a = null;
    private MediaCodec b = null;
    private ByteBuffer[] c = null;
    private ByteBuffer[] d_3 = null;

    private String e;
    private boolean f = false;
    /**
     * Loop flag, set by b(boolean). Volatile because the caller writes it and the playback thread
     * reads it.
     */
    private volatile boolean g = false;
    /**
     * Stop request set by d(). The decode loop checks it on every pass.
     */
    private volatile boolean h = false;
    /**
     * Paused flag. While it is set, the decode loop only sleeps in 1 ms steps.
     */
    private volatile boolean i = false;
    private Thread j = null;

    // 时长
    private long k = 0;
    // 播放进度计算
    private long l = 0;
    // 播放进度计算
    private long m = 0;

    /**
     * Defaults used for frame reports until f() reads the track format.
     */
    private int n = 44100;
    private int o = 2;

    d(Context context) {
        g();
    }

    private ByteBuffer a(int index) {
        return b.getInputBuffer(index);
    }

    private ByteBuffer b(int index) {
        return b.getOutputBuffer(index);
    }

    private void e() {
        int errorCode = 0;
        String errorMsg = "";

        while (true) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long startTimeMs = SystemClock.elapsedRealtime();

            while (!h && b != null) {
                // 如果暂停了，一直循环等待
                if (i) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        errorCode = -1;
                        errorMsg = "sleep failed";
                        break;
                    }
                    continue;
                }

                // Timeout 10000 µs = 10 ms. If no input buffer frees up in time, playback ends
                // with error -2.
                int inputBufIndex = b.dequeueInputBuffer(10000);
                if (inputBufIndex < 0) {
                    errorCode = -2;
                    errorMsg = "dequeueInputBuffer failed";
                    break;
                }

                ByteBuffer buffer = a(inputBufIndex);
                int bytesLen = 0;
                if (buffer == null) {
                    continue;
                }

                buffer.clear();
                bytesLen = a.readSampleData(buffer, 0);
                final long ptsUs = a.getSampleTime();
                // End of stream (or no data) ends this pass normally. The outer loop then decides
                // whether to restart.
                if (bytesLen <= 0) {
                    // 读完了所有的数据，退出循环
                    break;
                }

                b.queueInputBuffer(inputBufIndex, 0, bytesLen, ptsUs, 0);
                a.advance();

                int outputBufIndex = 0;
                while (true) {
                    outputBufIndex = b.dequeueOutputBuffer(info,
                            10000);
                    // Negative indices (no output ready within 10 ms, or a format or buffer
                    // change) and empty buffers leave the drain loop; an empty buffer is released
                    // first.
                    if (outputBufIndex < 0 || info.size <= 0) {
                        if (outputBufIndex >= 0) {
                            b.releaseOutputBuffer(outputBufIndex, false);
                        }
                        break;
                    }

                    final ByteBuffer byteBuffer =
                            b(outputBufIndex);
                    // 16-bit PCM, so the frame count reported below is size / channels / 2. For
                    // example, 4096 bytes in stereo gives 1024 frames.
                    final byte[] pcmData = new byte[info.size];
                    if (byteBuffer == null) {
                        errorCode = -4;
                        errorMsg = "getOutputBuffer pcmData failed";
                        break;
                    }

                    // The data is copied out before the buffer goes back to the codec.
                    byteBuffer.get(pcmData);
                    byteBuffer.clear();

                    // 按时戳与已播放时间（扣除暂停时长）同步
                    long nowPtsUs = info.presentationTimeUs;
                    // Input is queued with the extractor's sample time. A zero output time is
                    // replaced by the sample time read before advance().
                    if (nowPtsUs == 0) {
                        nowPtsUs = ptsUs;
                    }
                    final long renderPtsMs = nowPtsUs / 1000;
                    final long realPassedMs = SystemClock.elapsedRealtime() -
                            startTimeMs;
                    // Paused time m is taken off the elapsed time so a pause does not make
                    // playback rush. Example: pts 5000 ms, 4000 ms elapsed, 500 ms paused gives
                    // 5000 - 3500 = 1500 ms of sleep.
                    long sleepToMs = renderPtsMs - (realPassedMs -
                            m);
                    if (sleepToMs > 0) {
                        SystemClock.sleep(sleepToMs);
                    }

                    // 通知控制当前的进度
                    BGMPlayerEventJNI.onPlayProgressEvent(renderPtsMs);
                    // 目前只支持pcm16bit格式
                    BGMPlayerEventJNI.onRenderAudioFrameEvent(new byte[][]{
                            pcmData}, nowPtsUs,
                            1, info.size / o / 2, o,
                            n);
                    b.releaseOutputBuffer(outputBufIndex, false);
                }
            }

            // 正常结束或者错误时停止
            if (b != null) {
                // The codec is released after every pass, including before a loop restart. i()
                // then builds a new one through f().
                b.stop();
                b.release();
                b = null;
            }

            if (errorCode != 0) {
                BGMPlayerEventJNI.onErrorEvent(errorCode, errorMsg, "");
                break;
            }

            // 如果需要循环，重新准备解码器
            if (!g || h) {
                break;
            }
            if (!i()) {
                errorCode = -1;
                break;
            }
        }

        // State 6 is reported only after an error, and not after a stop.
        if (!h && errorCode != 0) {
            BGMPlayerEventJNI.onStateChangedEvent(6);
        }
    }

    /**
     * Picks the first track whose mime starts with "audio". Duration, channel count and sample
     * rate are overwritten by every track scanned. If no audio track is found, or on any
     * exception, it reports error -1 and returns false.
     */
    private boolean f() {
        try {
            if (a != null) {
                a.release();
            }
            a = new MediaExtractor();
            a.setDataSource(e);
            int audioTrackIndex = -1;
            MediaFormat format = null;
            String mime = null;
            for (int i = 0; i < a.getTrackCount(); i++) {
                format = a.getTrackFormat(i);

                if (format.containsKey(MediaFormat.KEY_MIME)) {
                    mime = format.getString(MediaFormat.KEY_MIME);
                }
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    // Microseconds to milliseconds.
                    k = format.getLong(
                            MediaFormat.KEY_DURATION) / 1000;
                }
                if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    o = format.getInteger(
                            MediaFormat.KEY_CHANNEL_COUNT);
                }
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    n = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
                if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                    format.getInteger(MediaFormat.KEY_PCM_ENCODING);
                }

                if (mime.startsWith("audio")) {
                    audioTrackIndex = i;
                    Log.d("BGMPlayerPlatformAPI", "Found audio index "
                            + audioTrackIndex);
                    break;
                }
            }

            if (audioTrackIndex == -1) {
                final String errorMsg = "No audio track found in this data" +
                        " source";
                Log.e("BGMPlayerPlatformAPI", "initAudioDecoder: Not" +
                        " found audio track");
                BGMPlayerEventJNI.onErrorEvent(-1, errorMsg, "");
                return false;
            }

            a.selectTrack(audioTrackIndex);
            b = MediaCodec.createDecoderByType(mime);
            b.configure(format, null, null, 0);
            b.start();
            c = b.getOutputBuffers();
            d_3 = b.getInputBuffers();

            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("BGMPlayerPlatformAPI", "Exception occurred, error="
                    + e.toString());
            BGMPlayerEventJNI.onErrorEvent(-1,
                    e.getMessage(), e.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BGMPlayerPlatformAPI", "Exception occurred, error="
                    + e.toString());
            BGMPlayerEventJNI.onErrorEvent(-1,
                    e.getMessage(), e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * The join blocks the caller until the previous decode loop has finished, so two threads never
     * share the codec.
     */
    private void h() {
        // 如果已经有播放线程在执行，先等待完成
        if (j != null) {
            try {
                j.join();
                j = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("BGMPlayerPlatformAPI", "player thread joined failed");
                BGMPlayerEventJNI.onErrorEvent(-1, "Thread joined failed", "");
            }
        }

        // 重置信息，同时重新准备解码器
        if (!i()) {
            Log.e("BGMPlayerPlatformAPI", "reset player failed");
            return;
        }

        // 开始播放
        j = new Thread(new Runnable() {
            @Override
            public void run() {
                // 先回调状态机
                BGMPlayerEventJNI.onStateChangedEvent(3);

                // 循环unpack/decode数据，然后播放
                try {
                    e();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (b != null) {
                        b.release();
                        b = null;
                    }
                    Log.e("BGMPlayerPlatformAPI", "player thread joined failed");
                    BGMPlayerEventJNI.onErrorEvent(-1,
                            e.getMessage(), e.getLocalizedMessage());
                }
            }
        }, "BGMPlayerPlatformAPI");
        j.start();
    }

    /**
     * Clears the pause, stop and progress counters, then prepares a new extractor and decoder.
     * Returns what f() returns.
     */
    private boolean i() {
        i = false;
        h = false;
        l = 0;
        m = 0;

        return f();
    }

    @Override
    public void a() {
        if (i) {
            i = false;
            // Adds this pause to the total. Example: paused at 10000 ms and resumed at 12500 ms
            // adds 2500.
            m += SystemClock.elapsedRealtime() - l;
            BGMPlayerEventJNI.onStateChangedEvent(3);
        } else {
            // When not paused, this starts a fresh playback thread.
            h();
        }
    }

    @Override
    public void a(long handler) {
        BGMPlayerEventJNI.setListenerHandler(handler);
    }

    @Override
    public void a(String dataSource) {
        this.e = dataSource;
    }

    @Override
    public void a(boolean autoPlay) {
        this.f = autoPlay;
    }

    @Override
    public void b() {
        // Starts playback here only when auto-play is set. Otherwise playback waits for a().
        if (f) {
            h();
        }
    }

    @Override
    public void b(boolean loop) {
        g = loop;
    }

    @Override
    public long c() {
        return k;
    }

    @Override
    public void pause() {
        i = true;
        l = SystemClock.elapsedRealtime();
        BGMPlayerEventJNI.onStateChangedEvent(4);
    }

    @Override
    public void d() {
        i = false;
        l = 0;
        m = 0;
        // Only sets flags. The thread stops at its next loop check and releases the codec there.
        h = true;
        BGMPlayerEventJNI.onStateChangedEvent(5);
    }

    /**
     * Always true. The constructor calls it.
     */
    public boolean g() {
        return true;
    }
}
