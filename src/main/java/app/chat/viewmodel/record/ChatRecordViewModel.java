package app.chat.viewmodel.record;

import fragment.UiState;

import io.dormetro.chat.room.entity.ChatRecordEntity;

/**
 * Actions on the chat history list; results come back through ChatRecordView.
 */
public interface ChatRecordViewModel extends UiState {

    /**
     * Called from a row's swipe button: deletes that character's chat history.
     */
    void deleteRecord(ChatRecordEntity record);
}
