/*
 * Builds the 44-byte header of a canonical PCM WAV file. Fields default to 16 kHz, mono, 16-bit
 * PCM. Callers set the two size fields, and toBytes writes every field in file order, with the
 * four-character tags as raw bytes and all numbers little-endian.
 */
package app.chat.tts.wav;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;

/**
 * WAV文件头信息类
 * 包含WAV文件格式的所有头字段
 */
public class WavHeader {
    // RIFF块描述符
    public String chunkId = "RIFF";           // 固定为"RIFF"
    /**
     * For a complete file this is 36 plus the data size: the 44 header bytes plus the data, minus
     * the 8 bytes of this tag and this field.
     */
    public int chunkSize;                    // 文件总大小 - 8
    public String format = "WAVE";          // 固定为"WAVE"

    // fmt子块
    public String subchunk1Id = "fmt ";     // 固定为"fmt "
    public int subchunk1Size = 16;          // PCM格式为16
    public int audioFormat = 1;             // PCM格式为1
    public int numChannels = 1;             // 单声道为1
    public int sampleRate = 16000;          // 采样率
    /**
     * Sample rate times channels times bytes per sample, 16000 * 1 * 2 = 32000; it must change
     * together with those fields.
     */
    public int byteRate = 16000 * 2;  // 字节率
    /**
     * Channels times bytes per sample, 1 * 2 = 2 bytes per sample frame.
     */
    public int blockAlign = 2;              // 块对齐
    public int bitsPerSample = 16;          // 采样位数

    // data子块
    public String subchunk2Id = "data";     // 固定为"data"
    public int dataSize;                    // 音频数据大小

    /**
     * 设置文件总大小
     */
    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    /**
     * 设置音频数据大小
     */
    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    /**
     * 将WAV头信息转换为字节数组
     */
    public byte[] toBytes() {
        // The header totals 44 bytes: 12 for the RIFF block, 24 for the fmt block and 8 for the
        // data block header.
        try (ByteArrayOutputStream out = new ByteArrayOutputStream(44)) {
            // RIFF块
            out.write(chunkId.getBytes());
            out.write(ByteConverter.intToBytes(chunkSize, ByteOrder.LITTLE_ENDIAN));
            out.write(format.getBytes());

            // fmt子块
            out.write(subchunk1Id.getBytes());
            out.write(ByteConverter.intToBytes(subchunk1Size, ByteOrder.LITTLE_ENDIAN));
            // These four fields are written as two-byte values, the other numbers as four-byte
            // ones.
            out.write(ByteConverter.shortToBytes(audioFormat, ByteOrder.LITTLE_ENDIAN));
            out.write(ByteConverter.shortToBytes(numChannels, ByteOrder.LITTLE_ENDIAN));
            out.write(ByteConverter.intToBytes(sampleRate, ByteOrder.LITTLE_ENDIAN));
            out.write(ByteConverter.intToBytes(byteRate, ByteOrder.LITTLE_ENDIAN));
            out.write(ByteConverter.shortToBytes(blockAlign, ByteOrder.LITTLE_ENDIAN));
            out.write(ByteConverter.shortToBytes(bitsPerSample, ByteOrder.LITTLE_ENDIAN));

            // data子块
            out.write(subchunk2Id.getBytes());
            out.write(ByteConverter.intToBytes(dataSize, ByteOrder.LITTLE_ENDIAN));

            return out.toByteArray();

        } catch (IOException e) {
            // A ByteArrayOutputStream does not fail on write or close, so this wrap only satisfies
            // the checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return "WavFormatHead{" +
                "chunkId='" + chunkId + '\'' +
                ", chunkSize=" + chunkSize +
                ", format='" + format + '\'' +
                ", subchunk1Id='" + subchunk1Id + '\'' +
                ", subchunk1Size=" + subchunk1Size +
                ", audioFormat=" + audioFormat +
                ", numChannels=" + numChannels +
                ", sampleRate=" + sampleRate +
                ", byteRate=" + byteRate +
                ", blockAlign=" + blockAlign +
                ", bitPerSample=" + bitsPerSample +
                ", subchunk2Id='" + subchunk2Id + '\'' +
                ", subchunk2Size=" + dataSize +
                '}';
    }
}
