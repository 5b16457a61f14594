/*
 * Passes chat responses from a producer to a consumer through an unbounded blocking queue. It also
 * keeps streaming and paused flags, which callers set and read; the class itself never acts on
 * them.
 */
package app.chat;

import app.log.Logger;

import io.dormetro.chat.model.ChatResponse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 消息管理，用来管理接收到消息
 */
public class ChatMessageQueue {

    public BlockingQueue<ChatResponse> answers;

    public boolean streaming;

    public boolean paused;

    public ChatMessageQueue() {
        answers = new LinkedBlockingQueue<>();
    }

    public ChatResponse takeAnswer() throws InterruptedException {
        // Waits at most three seconds and returns null on timeout, so callers must handle a null
        // answer instead of blocking forever.
        ChatResponse chatResponse = answers.poll(3, TimeUnit.SECONDS);
        if (chatResponse != null) {
            Logger.debug("ChatMessageManager", "consumeAnswer" + chatResponse.getAnswer());
        } else {
            Logger.debug("ChatMessageManager", "consumeAnswer null");

        }
        return chatResponse;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStreaming() {
        return streaming;
    }


    public void putAnswer(ChatResponse chatResponse) throws InterruptedException {
        // The queue is unbounded, so this put never waits for space; a null response is rejected
        // by the queue before logging.
        answers.put(chatResponse);
        Logger.debug("ChatMessageManager", "produceAnswer" + chatResponse.getAnswer());
    }

    public void clearAnswers() {
        answers.clear();
    }


    public void setPaused(boolean pause) {
        this.paused = pause;
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }
}
