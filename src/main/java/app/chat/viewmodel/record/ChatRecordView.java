package app.chat.viewmodel.record;

import io.dormetro.chat.room.entity.ChatRecordEntity;

public interface ChatRecordView {

    /**
     * Removes the row and deletes the character's stored records.
     */
    void removeRecord(ChatRecordEntity record);

    /**
     * Closes any swiped-open row.
     */
    void closeOpenItems();
}
