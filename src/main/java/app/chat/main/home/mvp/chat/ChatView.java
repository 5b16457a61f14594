package app.chat.main.home.mvp.chat;

import io.dormetro.chat.model.GeneralAssistantModel;

public interface ChatView {

    /**
     * Called when the assistant could not be loaded: shows the empty layout with its reload button.
     */
    void showEmpty();

    void showRecommended(GeneralAssistantModel model);
}
