package org.zenbeno.lame;

/**
 * LAME 编码库本地接口
 */
public class SimpleLame {

    /**
     * 初始化
     *
     * @param inSampleRate    输入PCM流的采样率
     * @param outChannel      输出声道数
     * @param outSampleRate   输出采样率
     * @param outBitrateKbps  输出比特率
     * @param quality 编码质量
     */
    public static native void init(int inSampleRate, int outChannel,
                                   int outSampleRate, int outBitrateKbps, int quality);

    /**
     * 重载
     * 初始化，第五个参数固定为 7
     *
     * @param inSampleRate   输入PCM流的采样率
     * @param outChannel     输出声道数
     * @param outSampleRate  输出采样率
     * @param outBitrateKbps 输出比特率
     */
    public static void init(int inSampleRate, int outChannel,
                            int outSampleRate, int outBitrateKbps) {
        // The four-argument overload always passes 7 as the fifth encoder parameter; callers
        // needing another value must use the native five-argument form.
        init(inSampleRate, outChannel, outSampleRate, outBitrateKbps, 7);
    }

    /**
     * Returns a byte count written into mp3buf; the native side defines how samples relates to the
     * lengths of buffer_l and buffer_r.
     */
    public static native int encode(short[] buffer_l, short[] buffer_r,
                                    int samples, byte[] mp3buf);

    public static native void close();

    /**
     * Call after the last encode and before close, so the encoder's buffered tail is written into
     * mp3buf.
     */
    public static native int flush(byte[] mp3buf);
}
