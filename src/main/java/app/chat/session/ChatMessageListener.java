package app.chat.session;

import io.dormetro.chat.model.ChatResponse;

/**
 * Chat events, keyed by tool id, registered through ChatBinder.addListener.
 */
public interface ChatMessageListener {

    void onAnswerFragment(String toolId, ChatResponse response);

    void onBreakText(String text);

    void onAnswerStarted(String toolId, ChatResponse response);

    void onAnswerFinished(String toolId);

    void onAnswerFailed(String toolId, boolean reresponse);
}
