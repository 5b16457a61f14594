/*
 * Binder that ChatService hands to bound clients. Each method passes its arguments straight to the
 * wrapped service, so clients register listeners, request answers and read stored records through
 * it after connecting.
 */
package app.chat.session;

import android.app.Activity;
import android.os.Binder;

import io.dormetro.chat.chat.server.ChatService;
import io.dormetro.chat.room.entity.ChatRecordEntity;

public class ChatBinder extends Binder {

    /**
     * Set once by the constructor; every call depends on it being non-null.
     */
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

    public void startChat(Activity activity, String toolId, String question, String questionId, boolean reresponse, int needTts) {
        service.requestAnswer(activity, toolId, question, questionId, reresponse, needTts);
    }
    public ChatRecordEntity getChatRecord(String toolId){
        return service.getRecord(toolId);
    }
}
