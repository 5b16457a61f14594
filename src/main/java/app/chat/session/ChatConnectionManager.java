/*
 * Binds to ChatService and routes the resulting ChatBinder to a caller's callback. A caller-chosen
 * flag names each ServiceConnection so that unbindChatService can find it later. startChatService
 * first hooks the listener into one shared ChatBroadcastReceiver and then binds. Teardown is
 * separate: unbindChatService drops one flag's connection, unregisterReceiver removes one
 * listener, and stopChatService sends a stop request.
 */
package app.chat.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.dormetro.chat.chat.server.ChatBroadcastReceiver;
import io.dormetro.chat.chat.server.ChatService;

import java.util.HashMap;

/**
 * One shared instance holds the connection map and the receiver for the whole process.
 */
public final class ChatConnectionManager{
    public static ChatConnectionManager instance;
    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ChatConnectionManager getInstance(){
        if(instance==null){
            instance = new ChatConnectionManager();
        }
        return instance;
    }

    /**
     * Maps each flag to its ServiceConnection. Binding twice with the same flag replaces the first
     * entry, so only the later connection can be unbound by flag.
     */
    public volatile HashMap<String,ServiceConnection> connections = new HashMap<>();

    public ChatBroadcastReceiver receiver;

    public Intent bindChatService(Context context, String flag, ChatConnectionCallback callback){
        Intent startChatIntent = new Intent(context, ChatService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running. The returned Intent
        // is the one used for the bind.
        context.bindService(startChatIntent,createServiceConnection(flag,callback), Context.BIND_AUTO_CREATE);
        return startChatIntent;
    }

    public Intent startChatService(Context context, String flag, ChatConnectionListener listener){
        // The receiver is registered before binding, so the listener is attached before the bind
        // request is sent.
        registerReceiver(context,listener);
        return bindChatService(context,flag,listener);
    }

    public final ServiceConnection createServiceConnection(String flag, ChatConnectionCallback callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // This cast holds only if ChatService's onBind returns a ChatBinder.
                callback.onServiceConnected((ChatBinder) service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                callback.onServiceDisconnected();
            }
        };
        // Stored under the flag before bindService runs, replacing any earlier connection with
        // that flag.
        connections.put(flag,connection);
        return connection;
    }



    public void registerReceiver(Context context, ChatConnectionListener listener) {
        // The receiver is created and registered for the four chat actions only once. Later calls
        // ignore the context and just add the listener.
        if (receiver == null) {
            receiver = new ChatBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("io.dormetro.chat.chat_broadcast.start_chat");
            filter.addAction("io.dormetro.chat.chat_broadcast.chat_response");
            filter.addAction("io.dormetro.chat.chat_broadcast.finish_chat");
            filter.addAction("io.dormetro.chat.chat_broadcast.error_chat");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver,filter);
        }
        receiver.addListener(listener);
    }


    /**
     * Only detaches the listener. The receiver itself stays registered with LocalBroadcastManager.
     */
    public void unregisterReceiver(ChatConnectionListener listener){
        if(receiver!=null){
            receiver.removeListener(listener);
        }
    }

    public void stopChatService(Context context){
        Intent stopChatIntent = new Intent(context, ChatService.class);
        context.stopService(stopChatIntent);
    }

    public void unbindChatService(Context context,String flag){
        // An unknown flag does nothing. A known one is removed from the map before unbinding, so a
        // repeat call with the same flag does nothing.
        ServiceConnection connection = connections.get(flag);
        if(connection!=null){
            connections.remove(flag);
            context.unbindService(connection);
        }
    }


}
