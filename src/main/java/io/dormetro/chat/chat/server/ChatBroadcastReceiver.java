package io.dormetro.chat.chat.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chat.session.ChatConnectionListener;
import app.log.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

public class ChatBroadcastReceiver extends BroadcastReceiver {

    /**
     * The copy-on-write list lets listeners be added or removed while it is being iterated.
     */
    public CopyOnWriteArrayList<ChatConnectionListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A listener already present is not added again.
     */
    public void addListener(ChatConnectionListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChatConnectionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debugApp("receiver = " + intent.getAction());
    }

}
