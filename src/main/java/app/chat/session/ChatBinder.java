package app.chat.session;

import android.app.Activity;
import android.os.Binder;

import io.dormetro.chat.chat.server.ChatService;
import io.dormetro.chat.room.entity.ChatRecordEntity;

/**
 * Every call goes straight to the wrapped ChatService. The cast in ChatConnectionManager only
 * works when the service runs in the same process.
 */
public class ChatBinder extends Binder {

    public ChatService service;

    public ChatBinder(ChatService service) {
        this.service = service;
    }

    public void addListener(ChatMessageListener listener) {
        service.addListener(listener);
    }

    public void removeListener(ChatMessageListener listener) {
        service.removeListener(listener);
    }

    public void startChat(Activity context, String text, String userId, String sessionId, boolean isStop, int type) {
        service.requestAnswer(context, text, userId, sessionId, isStop, type);
    }
    public ChatRecordEntity getChatRecord(String msgId){
        return service.getRecord(msgId);
    }
}
