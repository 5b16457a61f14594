/*
 * Carries one base64 audio payload, or, when built with no arguments, an end marker with null data
 * that tells players to stop.
 */
package app.chat.tts;

public class AudioChunk {
    public String data;
    public boolean end;

    public AudioChunk(String data, String snippet, String offset) {
        this.data = data;
        this.end = false;
    }

    public AudioChunk() {
        this.data = null;
        this.end = true;
    }

    public String getData() {
        return data;
    }

    public boolean getEnd() {
        return end;
    }

}
