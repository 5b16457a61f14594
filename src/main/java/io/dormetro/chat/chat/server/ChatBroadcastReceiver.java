/*
 * Keeps a list of ChatConnectionListener callbacks with no duplicates and logs the action of each
 * broadcast it receives; onReceive does not notify the listeners.
 */
package io.dormetro.chat.chat.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chat.session.ChatConnectionListener;
import app.log.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

public class ChatBroadcastReceiver extends BroadcastReceiver {

    public CopyOnWriteArrayList<ChatConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ChatConnectionListener l) {
        // Adding a listener that is already registered is ignored, so each appears at most once.
        if(!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(ChatConnectionListener l) {
        listeners.remove(l);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debugApp("receiver = " + intent.getAction());
    }

}
