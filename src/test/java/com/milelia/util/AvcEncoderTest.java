/*
 * Drives AvcEncoder against Robolectric's shadow codec list and shadow encoders. It registers fake
 * AVC and AAC encoders that copy each input buffer to the output and record it. It then encodes
 * one I420 frame and one PCM buffer into a temporary MP4. For two YUV411 color formats it checks
 * which chroma plane comes first in the bytes fed to the video encoder, and it checks the size of
 * the output file.
 */
package com.milelia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AvcEncoderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * With 16x8 pixels, Y = 128 luma bytes. Y125 = 160 ends the first quarter-size chroma plane (U
     * in I420), and FRAME = 192 is the full 4:2:0 frame.
     */
    private static final int W = 16, H = 8, Y = W * H, Y125 = Y * 5 / 4, FRAME = Y * 3 / 2;

    @Test
    public void encodesI420AndPcmIntoTheMuxerWithTheInputChroma() throws Exception {
        // YUV411 planar keeps U before V; the packed form puts V first. Either stream may come
        // first: the muxer starts once it has both formats.
        encodeAndCheck(CodecCapabilities.COLOR_FormatYUV411Planar, 0x40, 0xC0, false);
        encodeAndCheck(CodecCapabilities.COLOR_FormatYUV411PackedPlanar, 0xC0, 0x40, true);
    }

    private void encodeAndCheck(int colorFormat, int first, int second, boolean audioFirst) throws Exception {
        // Clears the codecs registered by the previous call, because encodeAndCheck runs twice in
        // one test.
        ShadowMediaCodecList.reset();
        List<byte[]> video = new ArrayList<>();
        register(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, W, H), colorFormat, video);
        // Color format 0 leaves the audio codec without any color formats.
        register(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1), 0, new ArrayList<>());

        File mp4 = tmp.newFile();
        AvcEncoder encoder = new AvcEncoder(W, H, mp4.getPath());
        assertTrue(encoder.isRunning);
        byte[] i420 = new byte[FRAME];
        // Each plane gets its own value (luma 0x80, U 0x40, V 0xC0), so the fed buffer shows where
        // each plane ended up.
        Arrays.fill(i420, 0, Y, (byte) 0x80);
        Arrays.fill(i420, Y, Y125, (byte) 0x40);
        Arrays.fill(i420, Y125, FRAME, (byte) 0xC0);
        // The third argument separates the streams here: 1 goes with the video frame and 2 with
        // the 640-byte PCM buffer.
        if (audioFirst) encoder.writeData(new byte[640], 640, 2, 0);
        encoder.writeData(i420, FRAME, 1, 0);
        if (!audioFirst) encoder.writeData(new byte[640], 640, 2, 0);
        // The fed buffers and the file are checked only after realese.
        encoder.realese();

        byte[] fed = video.get(0);
        // The last luma byte must still be 0x80, so the chroma planes start exactly at Y.
        assertEquals((byte) 0x80, fed[Y - 1]);
        for (int i = 0; i < W; i++) {
            // Checks the first W bytes after each chroma plane start. For YUV411Planar, U (0x40)
            // stays at Y and V (0xC0) at Y125. For the packed format, the expected values swap.
            assertEquals((byte) first, fed[Y + i]);
            assertEquals((byte) second, fed[Y125 + i]);
        }
        // The muxer got the video sample and the audio sample.
        assertEquals(FRAME + 640, mp4.length());
    }

    /**
     * Adds a codec info with this MIME type, marked as an encoder, so the encoder can be found by
     * MIME type and color format. It also registers a shadow encoder with 4096-byte buffers whose
     * callback copies each input to the output and appends it to fed.
     */
    private static void register(MediaFormat format, int colorFormat, List<byte[]> fed) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        CodecCapabilitiesBuilder caps = CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(true);
        if (colorFormat != 0) {
            caps.setColorFormats(new int[]{colorFormat});
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("test." + mime).setIsEncoder(true).setCapabilities(caps.build()).build());
        ShadowMediaCodec.addEncoder(mime, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            byte[] bytes = new byte[in.remaining()];
            in.get(bytes);
            fed.add(bytes);
            out.put(bytes);
        }));
    }
}
