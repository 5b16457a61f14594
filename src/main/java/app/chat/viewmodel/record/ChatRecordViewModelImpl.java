package app.chat.viewmodel.record;

import io.dormetro.chat.room.entity.ChatRecordEntity;

public final class ChatRecordViewModelImpl implements ChatRecordViewModel {

    public final ChatRecordView view;

    @Override
    public void deleteRecord(ChatRecordEntity record) {
        // The open row is closed first; removeRecord drops the row and deletes the stored records
        // (ChatRecordStore.deleteRecordsByTool).
        getView().closeOpenItems();
        getView().removeRecord(record);
    }

    public final ChatRecordView getView() {
        return view;
    }

    public ChatRecordViewModelImpl(ChatRecordView view) {
        this.view = view;
    }
}
