/*
 * Adds or removes a fixed 44-byte WAV header around raw PCM bytes, using the default 16 kHz mono
 * 16-bit format.
 */
package app.chat.tts.wav;

public final class WavUtils {

    /**
     * 为pcm数据添加WAV头
     * @param pcmData 原始PCM数据
     * @return 包含WAV头的字节数组
     */
    public static byte[] addWavHeader(byte[] pcmData) {
        int pcmLength = pcmData.length;
        // 创建新的字节数组，包含WAV头和PCM数据
        byte[] wavData = new byte[pcmLength + 44]; // 44是WAV头的大小

        // 创建WAV头
        WavHeader header = new WavHeader();
        // For example, 1000 PCM bytes give a chunk size of 1036 and a 1044-byte result.
        header.setChunkSize(pcmLength + 36);
        header.setDataSize(pcmLength);

        // 复制WAV头到新数组
        byte[] headerBytes = header.toBytes();
        System.arraycopy(headerBytes, 0, wavData, 0, 44);

        // 复制PCM数据到新数组
        System.arraycopy(pcmData, 0, wavData, 44, pcmLength);

        return wavData;
    }

    /**
     * 裁剪掉wav头
     */
    public static byte[] stripWavHeader(byte[] data) {
        // Assumes exactly a 44-byte header; input shorter than 44 bytes gives a negative length
        // and throws.
        byte[] result = new byte[data.length - 44];
        System.arraycopy(data, 44, result, 0, result.length);
        return result;
    }

}
