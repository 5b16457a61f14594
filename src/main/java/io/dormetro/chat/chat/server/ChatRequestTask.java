package io.dormetro.chat.chat.server;

import android.app.Activity;

import app.network.RetrofitManager;
import app.network.api.ChatStreamApi;

/**
 * Posts one streaming chat request. contextId from requestAnswer arrives as extra, and model
 * arrives as mode.
 */
public class ChatRequestTask implements Runnable {
	public final ChatService service;
	public final String toolId, question, extra;
	public final int mode;
	public final Activity activity;
	public final boolean reresponse;

	public ChatRequestTask(ChatService service, String toolId, String question, String extra, int mode, Activity activity,
	                       boolean reresponse) {
		this.service = service;
		this.toolId = toolId;
		this.question = question;
		this.extra = extra;
		this.mode = mode;
		this.activity = activity;
		this.reresponse = reresponse;
	}

	@Override
	public void run() {
		ChatStreamApi api = RetrofitManager.createRetrofit().create(ChatStreamApi.class);
		// Asynchronous. The response is handled in ChatRequestCallback.
		api.chatStream(toolId, question, extra, mode)
				.enqueue(new ChatRequestCallback(this));
	}
}
