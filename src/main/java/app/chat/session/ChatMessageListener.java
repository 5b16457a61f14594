package app.chat.session;

import io.dormetro.chat.model.ChatResponse;

/**
 * Chat events, keyed by message id, registered through ChatBinder.addListener.
 */
public interface ChatMessageListener {

    void onChatStarted(String msgId, ChatResponse response);

    void onChatFinished(String msgId);

    void onChatResponse(String id, ChatResponse response);

    void onChatError(String msgId);

    void onChatStateChanged(String msgId, boolean isChatting);
}
