/*
 * Callback type that startChatService also registers with the shared broadcast receiver.
 */
package app.chat.session;

public interface ChatConnectionListener extends ChatConnectionCallback{

}
