/*
 * TextView that streams answer fragments: startPolling runs pollLoop on a new thread, which takes
 * items from the queue given to setSources. It posts each fragment to be appended to the text and
 * reported to the listener, and posts a completion notice once the queue is empty and not paused.
 * Between polls the thread waits 60 ms on this view's monitor, which releases the lock so reset
 * can clear the source and end the loop on its next check. setSources has to come before
 * startPolling.
 */
package io.dormetro.chat.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.chat.ChatMessageQueue;
import app.log.Logger;

import base.ThreadUtils;

import io.dormetro.chat.model.ChatResponse;

public class SSETextView extends AppCompatTextView {

    /**
     * Gets the full text after each append and the final completion; it may be null.
     */
    public TextUpdateListener listener;
    public ChatMessageQueue responseSource;

    public SSETextView(Context context) {
        super(context);
    }

    public SSETextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSETextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TextUpdateListener {

        void onTextComplete();

        void onTextUpdated(String content);

    }

    /**
     * Runs until the source is cleared, a completion is posted, or the thread is interrupted; an
     * interrupt is logged and ends the loop.
     */
    public final synchronized void pollLoop() {
        try {
            while (true) {
                //数据源已清空时，直接结束循环
                if (responseSource == null) {
                    return;
                }
                // A null result means nothing is available right now.
                ChatResponse chatResponse = responseSource.takeAnswer();

                boolean paused = responseSource.isPaused();
                //当前为空且未暂停时，通知结束；否则追加文本并继续循环
                if (chatResponse == null) {
                    // An empty queue only ends the loop when it is not paused and a listener is set;
                    // while paused, polling continues. The listener is taken now, so a reset() before
                    // the notice runs does not lose it.
                    if (!paused) {
                        TextUpdateListener finishListener = listener;
                        if (finishListener != null) {
                            ThreadUtils.post(() -> notifyFinished(finishListener));
                            return;
                        }
                    }
                } else {
                    // Each posted task holds its own fragment, so fragments are appended in the
                    // order they were taken.
                    ThreadUtils.post(() -> appendAnswer(chatResponse));
                }
                // wait rather than sleep, so the monitor is released and the synchronized reset
                // can run between polls.
                wait(60);
            }
        } catch (InterruptedException e) {
            Logger.error("startLoadingText", e.getMessage());
        }
    }

    private void notifyFinished(TextUpdateListener finishListener) {
        finishListener.onTextComplete();
    }

    private void appendAnswer(ChatResponse chatResponse) {
        Logger.debug("SSETextView", "getText :" + getText() + ";answer:" + chatResponse.getAnswer());
        // Appends the fragment to the current text, so the text grows with each fragment.
        setText(getText().toString() + chatResponse.getAnswer());
        if (listener != null) {
            listener.onTextUpdated(getText().toString());
        }

    }

    public void setSources(ChatMessageQueue source, TextUpdateListener textUpdateListener) {
        this.listener = textUpdateListener;
        responseSource = source;
    }

    /**
     * Can only get the lock while pollLoop is waiting, and the loop then sees the null source at
     * its next check and returns.
     */
    public synchronized void reset() {
        listener = null;
        responseSource = null;
    }

    /**
     * Each call starts a separate polling thread.
     */
    public synchronized void startPolling() {
        Thread pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runPoll(SSETextView.this);
            }
        });
        pollThread.start();
    }

    public static void runPoll(SSETextView waitingText) {
        waitingText.pollLoop();
    }

}
