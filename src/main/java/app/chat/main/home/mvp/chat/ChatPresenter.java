package app.chat.main.home.mvp.chat;

import fragment.UiState;

/**
 * Loads the general assistant for the recommend tab; results come back through ChatView.
 */
public interface ChatPresenter extends UiState {

    void loadData();
}
