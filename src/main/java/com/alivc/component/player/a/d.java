/*
 * Plays a data source with the platform MediaExtractor and MediaCodec on a background thread. It
 * paces decoded PCM by presentation time and reports progress, frames, state and errors through
 * static BGMPlayerEventJNI calls. The setters only store the source, the autoPlay flag and the
 * looping flag. b() starts a thread only when autoPlay is set, and a() either resumes a pause or
 * starts a thread. pause() and d() flip volatile flags that the decode loop polls. State codes
 * sent are 3 on start or resume, 4 on pause, 5 on stop, and 6 when the loop ends on an error with
 * no stop requested.
 */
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

class d implements e {

    private MediaExtractor extractor = null;
    private MediaCodec decoder = null;
    private ByteBuffer[] outputBuffers = null;
    private ByteBuffer[] inputBuffers = null;

    private String dataSource;
    private boolean autoPlay = false;
    /**
     * These flags are written from the calling thread and read by the play thread, hence volatile.
     */
    private volatile boolean looping = false;
    private volatile boolean stopRequested = false;
    private volatile boolean paused = false;
    /**
     * Each new start joins this thread before replacing it.
     */
    private Thread playThread = null;

    // 时长
    private long durationMs = 0;
    // 播放进度计算
    private long pauseStartMs = 0;
    // 播放进度计算
    private long pausedTotalMs = 0;

    /**
     * Defaults used for frame reports until initAudioDecoder() reads the track format.
     */
    private int sampleRate = 44100;
    /**
     * Used to derive samples per channel from a frame's byte size.
     */
    private int channelCount = 2;

    d(Context context) {
        g();
    }

    private ByteBuffer getInputBuffer(int index) {
        return decoder.getInputBuffer(index);
    }

    private ByteBuffer getOutputBuffer(int index) {
        return decoder.getOutputBuffer(index);
    }

    /**
     * Each pass of the outer loop plays the source once. The inner loop queues one compressed
     * sample, then drains whatever output is ready. A pass ends on stop, end of data, or an error:
     * -1 when the pause sleep is interrupted, -2 when no input buffer arrives within 10 ms, and -4
     * on a null output buffer.
     */
    private void decodeLoop() {
        int errorCode = 0;
        String errorMsg = "";

        while (true) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Reset on every pass because a looped pass starts again from presentation time 0.
            long startTimeMs = SystemClock.elapsedRealtime();

            while (!stopRequested && decoder != null) {
                // 如果暂停了，一直循环等待
                if (paused) {
                    try {
                        // While paused, the loop polls the flag every 1 ms instead of decoding.
                        TimeUnit.MILLISECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        errorCode = -1;
                        errorMsg = "sleep failed";
                        break;
                    }
                    continue;
                }

                // The timeout is 10000 µs, or 10 ms. A timeout here counts as error -2 and ends
                // playback.
                int inputBufIndex = decoder.dequeueInputBuffer(10000);
                if (inputBufIndex < 0) {
                    errorCode = -2;
                    errorMsg = "dequeueInputBuffer failed";
                    break;
                }

                ByteBuffer buffer = getInputBuffer(inputBufIndex);
                int bytesLen = 0;
                if (buffer == null) {
                    continue;
                }

                buffer.clear();
                bytesLen = extractor.readSampleData(buffer, 0);
                // Read before advance() so the time belongs to the sample just read.
                final long ptsUs = extractor.getSampleTime();
                // End of data leaves errorCode at 0, so the outer loop may restart for looping.
                if (bytesLen <= 0) {
                    // 读完了所有的数据，退出循环
                    break;
                }

                decoder.queueInputBuffer(inputBufIndex, 0, bytesLen, ptsUs, 0);
                extractor.advance();

                int outputBufIndex = 0;
                while (true) {
                    outputBufIndex = decoder.dequeueOutputBuffer(info,
                            10000);
                    // Negative indices (no output ready within 10 ms, or a format or buffer
                    // change) and empty buffers leave the drain loop; an empty buffer is released
                    // first.
                    if (outputBufIndex < 0 || info.size <= 0) {
                        if (outputBufIndex >= 0) {
                            decoder.releaseOutputBuffer(outputBufIndex, false);
                        }
                        break;
                    }

                    final ByteBuffer byteBuffer =
                            getOutputBuffer(outputBufIndex);
                    final byte[] pcmData = new byte[info.size];
                    if (byteBuffer == null) {
                        errorCode = -4;
                        errorMsg = "getOutputBuffer pcmData failed";
                        break;
                    }

                    byteBuffer.get(pcmData);
                    byteBuffer.clear();

                    // 按时戳与已播放时间（扣除暂停时长）同步
                    long nowPtsUs = info.presentationTimeUs;
                    // Input is queued with the extractor's sample time. A zero output time is
                    // replaced by the sample time read before advance().
                    if (nowPtsUs == 0) {
                        nowPtsUs = ptsUs;
                    }
                    // Example: a presentation time of 2,500,000 µs gives 2500 ms.
                    final long renderPtsMs = nowPtsUs / 1000;
                    final long realPassedMs = SystemClock.elapsedRealtime() -
                            startTimeMs;
                    // Paused time pausedTotalMs is taken off the elapsed time so a pause does not make
                    // playback rush. Example: pts 5000 ms, 4000 ms elapsed, 500 ms paused gives
                    // 5000 - 3500 = 1500 ms of sleep.
                    long sleepToMs = renderPtsMs - (realPassedMs -
                            pausedTotalMs);
                    // No sleep happens when decoding is behind schedule; the frame is sent at
                    // once.
                    if (sleepToMs > 0) {
                        SystemClock.sleep(sleepToMs);
                    }

                    // 通知控制当前的进度
                    BGMPlayerEventJNI.onPlayProgressEvent(renderPtsMs);
                    // 目前只支持pcm16bit格式
                    BGMPlayerEventJNI.onRenderAudioFrameEvent(new byte[][]{
                            pcmData}, nowPtsUs,
                            1, info.size / channelCount / 2, channelCount,
                            sampleRate);
                    // The buffer goes back to the codec only after its copy is reported. The frame
                    // event gives info.size / channelCount / 2 samples per channel for 16-bit PCM;
                    // for example, 4096 stereo bytes give 1024.
                    decoder.releaseOutputBuffer(outputBufIndex, false);
                }
            }

            // 正常结束或者错误时停止
            if (decoder != null) {
                // The codec is released after every pass, including before a loop restart. resetAndPrepare()
                // then builds a new one through initAudioDecoder().
                decoder.stop();
                decoder.release();
                decoder = null;
            }

            // Errors are reported once and end the thread without looping.
            if (errorCode != 0) {
                BGMPlayerEventJNI.onErrorEvent(errorCode, errorMsg, "");
                break;
            }

            // 如果需要循环，重新准备解码器
            if (!looping || stopRequested) {
                // looping is read only here, so a change takes effect when the current pass ends.
                break;
            }
            // The loop restart zeroes the pause counters, matching the reset of startTimeMs.
            // initAudioDecoder has already reported its own error when this fails.
            if (!resetAndPrepare()) {
                errorCode = -1;
                break;
            }
        }

        // A normal end of data sends no state event from here.
        if (!stopRequested && errorCode != 0) {
            BGMPlayerEventJNI.onStateChangedEvent(6);
        }
    }

    /**
     * Replaces any previous extractor, scans the tracks until the first audio MIME type, and
     * builds a decoder for it. Duration, channel count and sample rate are overwritten by each
     * scanned track up to and including the chosen one. Any exception reports error -1 and returns
     * false.
     */
    private boolean initAudioDecoder() {
        try {
            if (extractor != null) {
                extractor.release();
            }
            extractor = new MediaExtractor();
            extractor.setDataSource(dataSource);
            int audioTrackIndex = -1;
            MediaFormat format = null;
            String mime = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                format = extractor.getTrackFormat(i);

                if (format.containsKey(MediaFormat.KEY_MIME)) {
                    mime = format.getString(MediaFormat.KEY_MIME);
                }
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    durationMs = format.getLong(
                            MediaFormat.KEY_DURATION) / 1000;
                }
                if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    channelCount = format.getInteger(
                            MediaFormat.KEY_CHANNEL_COUNT);
                }
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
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

            extractor.selectTrack(audioTrackIndex);
            decoder = MediaCodec.createDecoderByType(mime);
            // format still holds the audio track's format because the scan loop breaks on that
            // track.
            decoder.configure(format, null, null, 0);
            decoder.start();
            outputBuffers = decoder.getOutputBuffers();
            inputBuffers = decoder.getInputBuffers();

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
     * Joining blocks the caller until the previous thread exits. A thread that is still playing
     * and not stopped keeps a() or b() waiting until its pass ends.
     */
    private void startPlayThread() {
        // 如果已经有播放线程在执行，先等待完成
        if (playThread != null) {
            try {
                playThread.join();
                playThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("BGMPlayerPlatformAPI", "player thread joined failed");
                BGMPlayerEventJNI.onErrorEvent(-1, "Thread joined failed", "");
            }
        }

        // 重置信息，同时重新准备解码器
        if (!resetAndPrepare()) {
            // No thread is started; initAudioDecoder has already sent its error event.
            Log.e("BGMPlayerPlatformAPI", "reset player failed");
            return;
        }

        // 开始播放
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 先回调状态机
                BGMPlayerEventJNI.onStateChangedEvent(3);

                // 循环unpack/decode数据，然后播放
                try {
                    decodeLoop();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception the decoder is released without stop() and nulled, so the
                    // next start rebuilds it.
                    if (decoder != null) {
                        decoder.release();
                        decoder = null;
                    }
                    Log.e("BGMPlayerPlatformAPI", "player thread joined failed");
                    BGMPlayerEventJNI.onErrorEvent(-1,
                            e.getMessage(), e.getLocalizedMessage());
                }
            }
        }, "BGMPlayerPlatformAPI");
        playThread.start();
    }

    /**
     * Clears the pause, stop and progress counters, then prepares a new extractor and decoder.
     * Returns what initAudioDecoder() returns.
     */
    private boolean resetAndPrepare() {
        // Clearing stopRequested here keeps an earlier d() from ending the new pass.
        paused = false;
        stopRequested = false;
        pauseStartMs = 0;
        pausedTotalMs = 0;

        return initAudioDecoder();
    }

    @Override
    public void a() {
        if (paused) {
            paused = false;
            // Example: a pause started at 10,000 ms and resumed at 10,700 ms adds 700 ms.
            pausedTotalMs += SystemClock.elapsedRealtime() - pauseStartMs;
            BGMPlayerEventJNI.onStateChangedEvent(3);
        } else {
            // When not paused, this also restarts playback after a stop or after the end of data.
            startPlayThread();
        }
    }

    @Override
    public void a(long handler) {
        BGMPlayerEventJNI.setListenerHandler(handler);
    }

    @Override
    public void a(String dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void a(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void b() {
        // Without autoPlay, prepare only records nothing, and playback waits for a().
        if (autoPlay) {
            startPlayThread();
        }
    }

    @Override
    public void b(boolean loop) {
        looping = loop;
    }

    @Override
    public long c() {
        // Stays 0 until initAudioDecoder finds a duration key.
        return durationMs;
    }

    @Override
    public void pause() {
        paused = true;
        // Recorded for a() to add the paused span. State 4 is sent even when nothing is playing.
        pauseStartMs = SystemClock.elapsedRealtime();
        BGMPlayerEventJNI.onStateChangedEvent(4);
    }

    @Override
    public void d() {
        paused = false;
        pauseStartMs = 0;
        pausedTotalMs = 0;
        // The play thread sees this flag at its next inner-loop check and then releases the
        // decoder itself.
        stopRequested = true;
        BGMPlayerEventJNI.onStateChangedEvent(5);
    }

    public boolean g() {
        // The constructor calls this and ignores the result.
        return true;
    }
}
