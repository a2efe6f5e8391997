/*
 * Encodes I420 video frames to H.264 and raw audio to AAC with MediaCodec, then writes both
 * streams into one MP4 file with MediaMuxer. The constructor precomputes plane sizes and calls
 * init, which picks a color format the AVC encoder accepts, then configures and starts the codecs
 * and the muxer. writeData picks the stream by type and passes each frame to a write method. That
 * method rearranges video into the chosen layout, queues it and at once drains whatever output is
 * ready. A format change from a codec reaches startMuxerIfReady, which adds the tracks and starts
 * the muxer once every expected format is known; samples produced before that are copied aside by
 * keepSample and written on start. realese stops the codecs and, if it was started, the muxer.
 */
package com.milelia.util;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import com.tutk.IOTC.L;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * mediaCode 编码
 */
public class AvcEncoder {

    /**
     * Tag used by the drain loops and the write methods for their log lines.
     */
    private final static String TAG = "MeidaCodec";

    /**
     * Video track index returned by addTrack in startMuxerIfReady; it stays 0 until the muxer
     * starts.
     */
    private int mTrackIndex;
    private MediaCodec mediaCodec;
    long generateIndex = 0;
    long generateIndexAudio = 0;
    /**
     * MP4 destination built from saveDir; init opens the muxer on its absolute path.
     */
    private final File out;
    /**
     * Always 0 from the constructor, so init falls back to width * height bits per second.
     */
    private final int bitRate;
    private MediaMuxer mediaMuxer;
    /**
     * Set only by startMuxerIfReady, right after mediaMuxer.start(); a second video format change
     * after that throws.
     */
    private boolean mMuxerStarted;
    /**
     * Becomes true only in the same call that starts the muxer, and only when an audio format was
     * captured, so audio output is held back until then.
     */
    private boolean mMuxeAudioStarted;
    private int mTrackAudioIndex;
    /**
     * Set true at the end of init and false in realese; the write paths here do not test it.
     */
    public boolean isRunning;
    /**
     * BufferInfo objects and input buffer arrays are created lazily by the write methods and
     * reused for every frame after that.
     */
    MediaCodec.BufferInfo info = null;
    MediaCodec.BufferInfo audioinfo = null;
    ByteBuffer[] buffers = null;
    ByteBuffer[] audiobuffers = null;
    private MediaCodec audiomediaCodec;
    /**
     * Output formats captured on INFO_OUTPUT_FORMAT_CHANGED; they carry the codec-specific data
     * that addTrack needs.
     */
    private MediaFormat mVideoOutputFormat;
    private MediaFormat mAudioOutputFormat;
    // Samples that come before the muxer starts: {Boolean video, ByteBuffer data, BufferInfo info}.
    private final List<Object[]> mPendingSamples = new ArrayList<>();


    //帧率
    private final int mFrameRate;


    /**
     * Source frame size; init sets the encoder to it, and the conversion helpers assume frames of
     * this size.
     */
    int width = 0;
    int height = 0;

    /**
     * @param width   源始视频宽
     * @param height  源始视频高
     * @param saveDir mp4 输出的地址
     */
    public AvcEncoder(int width, int height, String saveDir) {
        // 15 fps is written to KEY_FRAME_RATE and used by computePresentationTime.
        mFrameRate = 15;
        this.out = new File(saveDir);
        this.bitRate = 0;
        isRunning = false;
        mTrackIndex = 0;
        mMuxerStarted = mMuxeAudioStarted = false;
        this.width = width;
        this.height = height;

        // Offsets into an I420 frame. For 640x480, yLen = 307200 (Y plane), y025 = 76800 (one
        // chroma plane), y125 = 384000 (start of the V plane).
        yLen = this.width * this.height;
        y125 = (int) (yLen * 1.25);
        y025 = yLen / 4;
        width05 = width / 2;
        width025 = width / 4;
        height05 = height / 2;

        // Shared output of the yuv420p conversion helpers, 460800 bytes for 640x480; each call
        // overwrites the previous result in place.
        yuv420data = new byte[width * height * 3 / 2];

        // init needs the size fields and yuv420data set above, so it runs last.
        init();
    }

    /**
     * Chosen by getSupportColorFormat; 0 stops init, and the value selects the layout branch in
     * writeVideoDataa and getNV12.
     */
    private int colorFormat;

    /**
     * Takes the first encoder in REGULAR_CODECS that lists video/avc and scans its color formats
     * in four passes: YUV420Planar, then the semi-planar and packed variants, then the two YUV411
     * layouts, then YUV420Flexible. Within one pass, whichever listed format comes first in the
     * capability array wins. The method returns 0 below API 21, or when no encoder or no matching
     * format is found.
     */
    private int getSupportColorFormat() {
        int numCodecs;
        int colorFormat = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            numCodecs = mediaCodecList.getCodecInfos().length;
            MediaCodecInfo codecInfo = null;
            // The loop ends once codecInfo is set, so list order decides which encoder is queried.
            for (int i = 0; i < numCodecs && codecInfo == null; i++) {
                MediaCodecInfo info = mediaCodecList.getCodecInfos()[i];
                if (!info.isEncoder()) {
                    continue;
                }
                boolean isFound = false;
                for (String type : info.getSupportedTypes()) {
                    boolean result = false;
                    // The character loop repeats the same equals test and stops at the first
                    // match, so a type counts only when it equals "video/avc" exactly.
                    for (int j = 0; j < type.length() && !result; j++) {
                        if (type.equals("video/avc")) {
                            result = true;
                            isFound = true;
                        }
                    }
                }
                if (!isFound) {
                    continue;
                }
                codecInfo = info;
            }
            if (codecInfo == null) {
                L.e("AvcEncoder", "not Found video/avc encoder");
            } else {
                L.e("AvcEncoder", "Found " + codecInfo.getName() + " supporting " + "video/avc");
                MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");

                L.e("AvcEncoder", "length-" + capabilities.colorFormats.length + "==" + Arrays.toString(capabilities.colorFormats));

                for (int i = 0; i < capabilities.colorFormats.length; i++) {
                    if (capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                        L.e("AvcEncoder", "supported color format::" + capabilities.colorFormats[i]);
                        colorFormat = capabilities.colorFormats[i];
                        return colorFormat;
                    }

                }
                // Any one of three formats matches in this pass, so their order in colorFormats
                // decides among them, not their order in the condition.
                for (int i = 0; i < capabilities.colorFormats.length; i++) {
                    if (capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                            || capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
                            || capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
                        L.e("AvcEncoder", "supported color format::" + capabilities.colorFormats[i]);
                        colorFormat = capabilities.colorFormats[i];
                        return colorFormat;
                    }
                }

                for (int i = 0; i < capabilities.colorFormats.length; i++) {
                    if (capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411Planar
                            || capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411PackedPlanar) {
                        L.e("AvcEncoder", "supported color format::" + capabilities.colorFormats[i]);
                        colorFormat = capabilities.colorFormats[i];
                        return colorFormat;
                    }

                }
                for (int i = 0; i < capabilities.colorFormats.length; i++) {
                    if (capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible) {
                        L.e("AvcEncoder", "supported color format::" + capabilities.colorFormats[i]);
                        colorFormat = capabilities.colorFormats[i];
                        return colorFormat;
                    }

                }
            }
        }
        // Reached below API 21 or when nothing matched; the local colorFormat shadows the field,
        // and init assigns the returned value.
        return 0;
    }

    //查询是否支持aac编码
    private boolean isSupportAacCodec() {
        // Returns true as soon as any encoder lists the AAC MIME type; below API 21 it returns
        // false, and no audio codec is made.
        int numCodecs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            numCodecs = mediaCodecList.getCodecInfos().length;
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo info = mediaCodecList.getCodecInfos()[i];
                if (!info.isEncoder()) {
                    continue;
                }

                for (String type : info.getSupportedTypes()) {

                    if (type.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                        return true;
                    }

                }


            }
        }
        return false;
    }


    /**
     * 初始化==》手动添加视频流和音频流
     */
    public void init() {
        // Below API 16 init returns before anything is created, so mediaCodec stays null and
        // isRunning stays false.
        if (Build.VERSION.SDK_INT < 16)
            return;

        // With bitRate 0, a 640x480 source is encoded at 307200 bits per second.
        int mBitRate = bitRate == 0 ? width * height : bitRate;
        colorFormat = getSupportColorFormat();
        L.e("AvcEncoder", "colorFormatCode:" + colorFormat);
        // With no usable format, the video codec is never created, so writeVideoDataa returns at
        // its null check.
        if (colorFormat <= 0) {
            return;
        }

        //手动添加视频流
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
        // A key frame is requested every second, i.e. about every 15 frames at the configured
        // rate.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                colorFormat);

        L.e("AvcEncoder", "mediaFormat video created");

        boolean isSupportAac = isSupportAacCodec();
        L.e("AvcEncoder", "isSupportAac:" + isSupportAac);

        try {

            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);

            L.e("AvcEncoder", " video codec created");

            if (Build.VERSION.SDK_INT >= 18) {

                L.e("AvcEncoder", " create muxer");

                // The muxer is created before the codec is configured, so an IOException on the
                // output path lands in the catch below.
                mediaMuxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

                L.e("AvcEncoder", " created muxer");

                // No input surface is given, so frames must arrive through input byte buffers as
                // in writeVideoDataa.
                mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

                L.e("AvcEncoder", " configured mediaCodec");


                mediaCodec.start();

                L.e("AvcEncoder", "video started");

            }


        } catch (IOException e) {
            // On failure the video codec is released and nulled so later video writes return at
            // once, and init returns before isRunning is set.
            e.printStackTrace();
            if (mediaCodec != null) {
                mediaCodec.release();
                mediaCodec = null;
            }
            return;
        }

        // Audio is optional: without an AAC encoder, audiomediaCodec stays null, and
        // startMuxerIfReady does not wait for an audio format.
        if (isSupportAac) {

            try {
                L.e("AvcEncoder", "mediaFormat audio create");
                //手动添加音频流
                MediaFormat aduioMediaFormat = new MediaFormat();
                /***设置音频类型**/
                aduioMediaFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");//设置音频，aac类型
                // Mono AAC-LC at 8000 Hz and 16 kbit/s. At the codec's default 16-bit PCM, the 640
                // bytes that writeData sends per frame hold 320 samples, or 40 ms, which matches
                // its 40000 us step.
                aduioMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 16000);//比特率
                aduioMediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);//声道个数
                aduioMediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 8000);//采样频率
                aduioMediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);//声音模式
                // 1600 bytes is the input size requested for each audio buffer.
                aduioMediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1600);//最大输入大小
                L.e("AvcEncoder", "mediaFormat audio created");

                audiomediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);

                L.e("AvcEncoder", " audio codec created");

                audiomediaCodec.configure(aduioMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

                L.e("AvcEncoder", " configured audioCodec");


                audiomediaCodec.start();

                L.e("AvcEncoder", "audio started");


            } catch (IOException e) {
                // If createEncoderByType throws here, audiomediaCodec stays null, and the muxer
                // will start on video alone.
                e.printStackTrace();
            }
        }

        // isRunning turns true here even if the audio codec failed with IOException, as long as
        // a color format was found and the video codec and muxer were created.
        isRunning = true;
    }


    /**
     * 释放编码资源
     */
    public void realese() {
        // Below API 18 nothing is stopped or released.
        if (Build.VERSION.SDK_INT < 18)
            return;
        isRunning = false;
        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();
        }

        if (audiomediaCodec != null) {
            audiomediaCodec.stop();
            audiomediaCodec.release();
        }


        if (mediaMuxer != null) {
            try {
                // MediaMuxer.stop is only valid after start, hence the flags; any exception from
                // stop or release is caught and printed.
                if (mMuxerStarted || mMuxeAudioStarted) {
                    mediaMuxer.stop();
                    mediaMuxer.release();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Rounds down to a multiple of 4, e.g. 642 -> 640.
     */
    private int getSize(int num) {
        return (num / 4) * 4;
    }

    /**
     * Microsecond timestamp with a 132 us offset; frame 1 gives 132 + 1000000 / 15 = 132 + 66666 =
     * 66798 in long arithmetic.
     */
    private long computePresentationTime(long frameIndex) {

        return (132 + frameIndex * 1000000 / mFrameRate);
    }

    /**
     * Reads the bitmap as packed ARGB ints, then fills a w*h*3/2 buffer in the layout matching
     * colorFormat; for the YUV411 and Flexible formats, no branch runs and the buffer stays all
     * zeros.
     */
    private byte[] getNV12(int inputWidth, int inputHeight, Bitmap scaledBitmap) {
        int[] argb = new int[inputWidth * inputHeight];
        scaledBitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth,
                inputHeight);
        byte[] yuv = new byte[inputWidth * inputHeight * 3 / 2];
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                encodeYUV420P(yuv, argb, inputWidth, inputHeight);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                encodeYUV420PP(yuv, argb, inputWidth, inputHeight);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                encodeYUV420SP(yuv, argb, inputWidth, inputHeight);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                encodeYUV420PSP(yuv, argb, inputWidth, inputHeight);
                break;
            default:
                break;
        }

        return yuv;
    }

    /**
     * 将彩色图转换为yuv420半平面
     * COLOR_FormatYUV420SemiPlanar
     */
    private void encodeYUV420SP(byte[] yuv, int[] argb, int width, int height) {
        // Integer RGB-to-YUV with rounding; pure white gives Y = (56228 >> 8) + 16 = 235 and U = V
        // = 128. The Y plane fills 0..frameSize-1, and U,V pairs are interleaved after it.
        final int frameSize = width * height;

        int Y, U, V;
        // Y的平面开始
        int yIndex = 0;
        // UV的……
        int uvIndex = frameSize;

        int a, R, G, B;
        int argbIndex = 0;
        //从左到右，从上到下排列
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                // a 不适用
                a = (argb[argbIndex] & 0xff000000) >> 24;
                // 每一位的RGB值（ps：Java int 32bit）
                R = (argb[argbIndex] & 0xff0000) >> 16; // ＆ 按位与  >> 右移
                G = (argb[argbIndex] & 0xff00) >> 8;
                B = (argb[argbIndex] & 0xff) >> 0;

                // 公式转换RGB -> YUV
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // 避免越界。 %:取余
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // With an even width, argbIndex parity equals column parity, so one U,V pair is
                // written per 2x2 block; a 4x2 image writes its pairs at 8..11 from pixels 0 and
                // 2.
                if (j % 2 == 0 && argbIndex % 2 == 0) {
                    yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }
                argbIndex++;

            }
        }
    }

    /**
     * 将彩色图片转换为三平面存储(YUV420P)
     * MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
     */
    private void encodeYUV420P(byte[] yuv, int[] argb, int width, int height) {
        // Same conversion as encodeYUV420SP, but chroma goes to separate planes: U from frameSize
        // and V from frameSize + frameSize / 4.
        final int frameSize = width * height;
        // ———U——V
        int Y, U, V;
        // Y的平面开始
        int yIndex = 0;
        // U的……
        int uIndex = frameSize;
        // V的……
        int vIndex = frameSize + frameSize / 4;
        int a, R, G, B;
        int argbIndex = 0;
        //从左到右，从上到下排列
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                // a 不适用
                a = (argb[argbIndex] & 0xff000000) >> 24;
                // 每一位的RGB值（ps：Java int 32bit）
                R = (argb[argbIndex] & 0xff0000) >> 16; // ＆ 按位与  >> 右移
                G = (argb[argbIndex] & 0xff00) >> 8;
                B = (argb[argbIndex] & 0xff) >> 0;

                // 公式转换RGB -> YUV
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // 避免越界。 %:取余
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                if (j % 2 == 0 && argbIndex % 2 == 0) {
                    yuv[vIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv[uIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));

                }
                argbIndex++;

            }
        }
    }

    /***
     * COLOR_FormatYUV420PackedSemiPlanar
     */
    private void encodeYUV420PSP(byte[] yuv, int[] argb, int width, int height) {

        // Luma and chroma share the single index yIndex: an even argbIndex advances it by two and
        // an odd one by one, so w*h pixels move it 1.5*w*h, the buffer length.
        int Y, U, V;
        // Y的平面开始
        int yIndex = 0;

        int a, R, G, B;
        int argbIndex = 0;
        //从左到右，从上到下排列
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                // a 不适用
                a = (argb[argbIndex] & 0xff000000) >> 24;
                // 每一位的RGB值（ps：Java int 32bit）
                R = (argb[argbIndex] & 0xff0000) >> 16; // ＆ 按位与  >> 右移
                G = (argb[argbIndex] & 0xff00) >> 8;
                B = (argb[argbIndex] & 0xff) >> 0;

                // 公式转换RGB -> YUV
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // 避免越界。 %:取余
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                if (j % 2 == 0 && argbIndex % 2 == 0) {

                    // Chroma is placed relative to yIndex after the luma write has advanced it, at
                    // offsets +1 and +3.
                    yuv[yIndex + 1] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    yuv[yIndex + 3] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }
                if (argbIndex % 2 == 0)
                    ++yIndex;
                argbIndex++;

            }
        }
    }

    /***
     * COLOR_FormatYUV420PackedPlanar I420
     */
    private void encodeYUV420PP(byte[] yuv, int[] argb, int width, int height) {
        // Even rows are written from the start of the buffer and odd rows from yuv.length / 2; in
        // both, each pair of pixels moves its row's index by three.
        int Y, U, V;

        int yIndex = 0;
        // U的位置
        int uIndex = yuv.length / 2;
        int a, R, G, B;
        int argbIndex = 0;
        //从左到右，从上到下排列
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                // a 不适用
                a = (argb[argbIndex] & 0xff000000) >> 24;
                // 每一位的RGB值（ps：Java int 32bit）
                R = (argb[argbIndex] & 0xff0000) >> 16; // ＆ 按位与  >> 右移
                G = (argb[argbIndex] & 0xff00) >> 8;
                B = (argb[argbIndex] & 0xff) >> 0;

                // 公式转换RGB -> YUV
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // 避免越界。 %:取余
                if (j % 2 == 0 && argbIndex % 2 == 0) {
                    yuv[yIndex] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                    yIndex += 2;
                    yuv[yIndex] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    yuv[uIndex + 1] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));

                } else if (j % 2 == 0 && argbIndex % 2 == 1) {
                    yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                } else if (j % 2 == 1 && argbIndex % 2 == 0) {
                    yuv[uIndex] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                    uIndex += 2;
                } else if (j % 2 == 1 && argbIndex % 2 == 1) {
                    yuv[uIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                }
                argbIndex++;

            }
        }
    }


    /**
     * 输出编码数据
     */
    private void drainEncoder(boolean endOfStream, MediaCodec.BufferInfo mBufferInfo) {
        // Drains the video encoder: it dequeues output with a 10 ms wait, saves the output format
        // and tries to start the muxer, holds back samples until the muxer runs, writes the rest
        // to the video track and returns every buffer. With endOfStream false, it returns as soon
        // as no output is ready.
        if (Build.VERSION.SDK_INT < 18)
            return;
        final int TIMEOUT_USEC = 10000;

        ByteBuffer[] encoderOutputBuffers = null;

        // Up to API 21 the cached output buffer array is indexed by status; later versions call
        // getOutputBuffer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            encoderOutputBuffers = mediaCodec.getOutputBuffers();
        }
        if (endOfStream) {
            try {
                if (Build.VERSION.SDK_INT >= 18) {
                    // Any exception from signalling end of input is swallowed, so the drain loop
                    // below still runs.
                    mediaCodec.signalEndOfInputStream();
                }
            } catch (Exception e) {

            }

        }
        while (true) {
            // A non-negative status is an output buffer index; negative values are the INFO_ codes
            // handled above and below.
            int encoderStatus = mediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break;      // out of while
                } else {
                    L.i(TAG, "no output available, spinning to await EOS");
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer accepts one format per track, so a second format change after start is
                // treated as fatal.
                if (mMuxerStarted) {
                    throw new RuntimeException("format changed twice");
                }

                // 音频轨道需在muxer启动前一并添加
                mVideoOutputFormat = mediaCodec.getOutputFormat();
                startMuxerIfReady();
            } else if (encoderStatus < 0) {
                // let's ignore it
                L.i(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
            } else {
                ByteBuffer encodedData;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    encodedData = encoderOutputBuffers[encoderStatus];

                } else {
                    encodedData = mediaCodec.getOutputBuffer(encoderStatus);
                }
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }

                // Codec config buffers are dropped because the same data already travels in the
                // output format passed to addTrack.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    L.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                    mBufferInfo.size = 0;
                }


                // The sample is copied, because its buffer goes back to the codec at
                // releaseOutputBuffer and may be reused; zeroing size then skips the write block.
                if (mBufferInfo.size != 0 && !mMuxerStarted) {
                    // Output before the muxer starts is written once it starts.
                    keepSample(true, encodedData, mBufferInfo);
                    mBufferInfo.size = 0;
                }

                if (mBufferInfo.size != 0) {
                    if (!mMuxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // adjust the ByteBuffer values to match BufferInfo (not needed?)
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                    L.d(TAG, "BufferInfo: " + mBufferInfo.offset + "," + mBufferInfo.size + "," + mBufferInfo.presentationTimeUs);
                    try {
                        // A failed write is only logged, and that frame is missing from the file.
                        mediaMuxer.writeSampleData(mTrackIndex, encodedData, mBufferInfo);
                    } catch (Exception e) {
                        //this exception doesn't matter
                        L.i(TAG, "Too many frames");
                    }

                }
                // Each dequeued buffer is returned, written or not, or the codec runs out of
                // output buffers.
                mediaCodec.releaseOutputBuffer(encoderStatus, false);

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        L.i(TAG, "reached end of stream unexpectedly");
                    } else {
                        L.i(TAG, "end of stream reached");
                    }
                    break;      // out of while
                }
            }
        }

    }


    /**
     * Audio twin of drainEncoder, writing to mTrackAudioIndex. Samples are held back until
     * mMuxeAudioStarted, and a repeated format change just replaces mAudioOutputFormat without
     * throwing.
     */
    private void drainEncoderAudio(boolean endOfStream, MediaCodec.BufferInfo mBufferInfo) {
        if (Build.VERSION.SDK_INT < 18)
            return;
        final int TIMEOUT_USEC = 10000;

        ByteBuffer[] encoderOutputBuffers = null;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            encoderOutputBuffers = audiomediaCodec.getOutputBuffers();
        }
        if (endOfStream) {
            try {
                if (Build.VERSION.SDK_INT >= 18) {
                    audiomediaCodec.signalEndOfInputStream();
                }
            } catch (Exception e) {

            }

        }
        while (true) {
            int encoderStatus = audiomediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break;      // out of while
                } else {
                    L.i(TAG, "no output available, spinning to await EOS");
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // When an AAC encoder exists, the muxer waits for this format, so audio has to be
                // written before any video reaches the file.
                mAudioOutputFormat = audiomediaCodec.getOutputFormat();
                startMuxerIfReady();
            } else if (encoderStatus < 0) {
                // let's ignore it
                L.i(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
            } else {
                ByteBuffer encodedData;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    encodedData = encoderOutputBuffers[encoderStatus];

                } else {
                    encodedData = audiomediaCodec.getOutputBuffer(encoderStatus);
                }
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    L.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                    mBufferInfo.size = 0;
                }


                if (mBufferInfo.size != 0 && !mMuxeAudioStarted) {
                    // Output before the muxer starts is written once it starts.
                    keepSample(false, encodedData, mBufferInfo);
                    mBufferInfo.size = 0;
                }

                if (mBufferInfo.size != 0) {
                    if (!mMuxeAudioStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // adjust the ByteBuffer values to match BufferInfo (not needed?)
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                    L.d(TAG, "BufferInfo: " + mBufferInfo.offset + "," + mBufferInfo.size + "," + mBufferInfo.presentationTimeUs);
                    try {
                        mediaMuxer.writeSampleData(mTrackAudioIndex, encodedData, mBufferInfo);
                    } catch (Exception e) {
                        //this exception doesn't matter
                        L.i(TAG, "Too many frames");
                    }

                }
                audiomediaCodec.releaseOutputBuffer(encoderStatus, false);

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        L.i(TAG, "reached end of stream unexpectedly");
                    } else {
                        L.i(TAG, "end of stream reached");
                    }
                    break;      // out of while
                }
            }
        }

    }

    // Every track must be added before start, so the muxer waits for the video format and, when
    // an audio codec exists, the audio output format carrying its codec-specific data.
    private void startMuxerIfReady() {
        // Returns until the video format is known and, if an audio codec exists, the audio format
        // too; after start, every call returns here.
        if (mMuxerStarted || mVideoOutputFormat == null
                || (audiomediaCodec != null && mAudioOutputFormat == null)) {
            return;
        }
        // The audio track is added first, while the muxer is still unstarted.
        if (mAudioOutputFormat != null) {
            mTrackAudioIndex = mediaMuxer.addTrack(mAudioOutputFormat);
            mMuxeAudioStarted = true;
        }
        mTrackIndex = mediaMuxer.addTrack(mVideoOutputFormat);
        mediaMuxer.start();
        mMuxerStarted = true;
        // Held samples are written in arrival order with their saved BufferInfo; the Boolean picks
        // video or audio.
        for (Object[] sample : mPendingSamples) {
            mediaMuxer.writeSampleData((Boolean) sample[0] ? mTrackIndex : mTrackAudioIndex,
                    (ByteBuffer) sample[1], (MediaCodec.BufferInfo) sample[2]);
        }
        // Clearing drops the copies, so no later start writes them again.
        mPendingSamples.clear();
    }

    private void keepSample(boolean video, ByteBuffer encodedData, MediaCodec.BufferInfo info) {
        // The window must match the sample before the copy, since put reads from position to
        // limit.
        encodedData.position(info.offset);
        encodedData.limit(info.offset + info.size);
        // A heap copy of exactly info.size bytes; flip leaves it at position 0 with limit size,
        // ready for writeSampleData.
        ByteBuffer copy = ByteBuffer.allocate(info.size);
        copy.put(encodedData);
        copy.flip();
        MediaCodec.BufferInfo kept = new MediaCodec.BufferInfo();
        // Offset becomes 0 because the copy starts at the sample, while time and flags such as the
        // key-frame flag are kept.
        kept.set(0, info.size, info.presentationTimeUs, info.flags);
        mPendingSamples.add(new Object[]{video, copy, kept});
    }

    //////////////////////////YUV格式转换
    private byte[] yuv420data;

    private int yLen;
    private int y125;
    private int y025;
    private int width05;
    private int width025;
    private int height05;

    /**
     * Keeps Y and interleaves chroma U first. For a 4x2 frame (yLen 8, y025 2, y125 10):
     * out[8]=in[8], out[9]=in[10], out[10]=in[9], out[11]=in[11].
     */
    private byte[] yuv420pTo420sp(byte[] yuv420p) {
        if (yuv420p == null) return null;
        //y data  unchanged
        System.arraycopy(yuv420p, 0, yuv420data, 0, yLen);

        for (int i = 0; i < y025; i++) {
            //u
            yuv420data[yLen + (i << 1)] = yuv420p[i + yLen];
            //v
            yuv420data[yLen + (i << 1) + 1] = yuv420p[i + y125];
            //u v  crossed
        }
        return yuv420data;
    }


    /**
     * I420==>UV交错，V在前
     */
    private byte[] yuv420pToYUV420PackedSemiPlanar(byte[] yuv420p) {
        // Same as yuv420pTo420sp but each pair is V then U; it returns the shared yuv420data.
        if (yuv420p == null) return null;

        System.arraycopy(yuv420p, 0, yuv420data, 0, yLen);

        for (int i = 0; i < y025; i++) {
            //v
            yuv420data[yLen + (i << 1)] = yuv420p[i + y125];
            //u
            yuv420data[yLen + (i << 1) + 1] = yuv420p[i + yLen];
            //u v swap
        }
        return yuv420data;
    }

    /**
     * Swaps the two chroma planes: input U goes to offset y125 and input V to yLen, giving Y, V, U
     * order.
     */
    private byte[] yuv420pToYUV420PackedPlanar(byte[] yuv420p) {
        if (yuv420p == null) return null;

        System.arraycopy(yuv420p, 0, yuv420data, 0, yLen);

        // u、v 平面互换
        System.arraycopy(yuv420p, yLen, yuv420data, y125, y025);
        System.arraycopy(yuv420p, y125, yuv420data, yLen, y025);
        return yuv420data;
    }

    /***
     * I420==>YUV411
     */
    private byte[] yuv420pToYuv411(byte[] yuv420p) {
        // Copies Y unchanged and rewrites chroma in height05 * width05 / 2 steps, which is 240 *
        // 160 = 38400 for 640x480.
        if (yuv420p == null) return null;

        //y copy
        System.arraycopy(yuv420p, 0, yuv420data, 0, yLen);

        // The 411 rearrangement reads the chroma planes of the input.
        int index = yLen;


        int count = 0;
        for (int i = 0; i < height05; i++) {

            for (int j = 0; j < width05; j += 2) {
                yuv420data[yLen + count] = yuv420p[index];
                yuv420data[yLen + count + width025] = yuv420p[index + 1];
                yuv420data[y125 + count] = yuv420p[y025 + index];
                yuv420data[y125 + count + width025] = yuv420p[y025 + index + 1];
                index++;
                count++;
            }
        }
        return yuv420data;
    }

    /**
     * Same loop shape as yuv420pToYuv411, but it reads from y025 + index for the first chroma
     * plane of the output and from index for the second.
     */
    private byte[] yuv420pToYuv411Packed(byte[] yuv420p) {
        if (yuv420p == null) return null;

        //y copy
        System.arraycopy(yuv420p, 0, yuv420data, 0, yLen);

        int index = yLen;


        int count = 0;
        for (int i = 0; i < height05; i++) {

            for (int j = 0; j < width05; j += 2) {
                yuv420data[yLen + count] = yuv420p[y025 + index];
                yuv420data[yLen + count + width025] = yuv420p[y025 + index + 1];
                yuv420data[y125 + count] = yuv420p[index++];
                yuv420data[y125 + count + width025] = yuv420p[index];
                count++;
            }
        }
        return yuv420data;
    }


    /**
     * 写入视频流
     */
    public void writeVideoDataa(byte[] input, int len, long timeStamp) {
        // Input must be an I420 frame of the constructor's size. For YUV420Planar and Flexible, no
        // case matches, and it is queued unchanged; the other layouts are rebuilt in the shared
        // yuv420data, and len bytes of it are queued.
        if (mediaCodec == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switch (colorFormat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411Planar:
                    //I420==>YUV411
                    input = yuv420pToYuv411(input);
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411PackedPlanar:
                    input = yuv420pToYuv411Packed(input);
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                    //I420==>YUV420PackedPlanar
                    input = yuv420pToYUV420PackedPlanar(input);
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    input = yuv420pTo420sp(input);
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                    //I420==>YUV420PSP
                    input = yuv420pToYUV420PackedSemiPlanar(input);
                    break;
            }
        }
        if (Build.VERSION.SDK_INT >= 16) {
            // The input buffer array is fetched once; it is only indexed up to API 21, and later
            // versions use getInputBuffer.
            if (buffers == null) {
                buffers = mediaCodec.getInputBuffers();
            }
            if (info == null) {
                info = new MediaCodec.BufferInfo();
            }
            // Waits up to 10 ms for a free input buffer; if none comes, this frame is not queued,
            // and the method returns after a 50 ms sleep.
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(10000);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = null;

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    inputBuffer = buffers[inputBufferIndex];

                } else {
                    inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex);
                }
                inputBuffer.clear();
                // clear() resets position and limit; len must fit the codec's buffer, or
                // ByteBuffer.put throws BufferOverflowException.
                inputBuffer.put(input, 0, len);

                // timeStamp is taken as microseconds, and writeData supplies it from its frame
                // counter.
                mediaCodec.queueInputBuffer(inputBufferIndex, 0, len,
                        timeStamp,
                        0);

                // Draining right after queueing writes output on the caller's thread and keeps the
                // codec's output buffers from filling up.
                drainEncoder(false, info);

                generateIndex += 1;
            } else {
                L.i(TAG, "input buffer not available");
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /***
     * 写入音频流
     */
    public void writeAudiooDataa(byte[] input, int len, long timeStamp) {
        // Returns at once when no AAC encoder was created in init.
        if (audiomediaCodec == null) return;

        if (Build.VERSION.SDK_INT >= 16) {
            if (audiobuffers == null) {
                audiobuffers = audiomediaCodec.getInputBuffers();
            }
            if (audioinfo == null) {
                audioinfo = new MediaCodec.BufferInfo();
            }
            int inputBufferIndex = audiomediaCodec.dequeueInputBuffer(10000);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = null;

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    inputBuffer = audiobuffers[inputBufferIndex];
                } else {
                    inputBuffer = audiomediaCodec.getInputBuffer(inputBufferIndex);
                }
                inputBuffer.clear();
                // The whole input array is copied into the buffer, but only the first len bytes
                // are handed to the codec.
                inputBuffer.put(input);

                audiomediaCodec.queueInputBuffer(inputBufferIndex, 0, len,
                        timeStamp,
                        0);

                // Drains audio output after each queued frame, just as the video path does.
                drainEncoderAudio(false, audioinfo);

                generateIndexAudio += 1;
            } else {
                L.i(TAG, "input buffer not available");
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Per-type frame counters from which writeData derives presentation times.
     */
    int audioFrameCount = 0;
    int videoFrameCount = 0;

    /**
     * yuvType 2 selects audio with a fixed length of 640 bytes; any other value selects video with
     * the caller's len. Timestamps come from the counters, not from tstmp.
     */
    public void writeData(byte[] yuv, int len, int yuvType, long tstmp) {
        if (yuvType == 2) {
            // 1000*1000/25 is 40000 us per audio frame, so frame 3 gets 120145. This product is
            // int arithmetic and stays in range only up to frame 53687, about 35.8 minutes at 25
            // frames per second.
            writeAudiooDataa(yuv, 640, 1000 * 1000 / 25 * audioFrameCount + 145);
            audioFrameCount++;
        } else {
            // Video timestamps step by 66 ms, close to the 1/15 s implied by mFrameRate, so frame
            // 2 gets 2 * 66000 + 132 = 132132 us. The product is computed in long arithmetic.
            writeVideoDataa(yuv, len, videoFrameCount * 66L * 1000 + 132);
            // Advanced after the write, whether or not the frame got an input buffer.
            videoFrameCount++;
        }
    }


}
