/*
 * Receives connect and disconnect events from ChatConnectionManager's ServiceConnection.
 */
package app.chat.session;

public interface ChatConnectionCallback {

    void onServiceDisconnected();

    void onServiceConnected(ChatBinder binder);

}
