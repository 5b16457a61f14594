package app.chat.tts.wav;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Numbers as bytes in a given byte order, for the WAV header.
 */
public final class ByteConverter {
    public static byte[] intToBytes(int value, ByteOrder order) {
        return ByteBuffer.allocate(4).order(order).putInt(value).array();
    }

    public static byte[] shortToBytes(int value, ByteOrder order) {
        return ByteBuffer.allocate(2).order(order).putShort((short) value).array();
    }
}
