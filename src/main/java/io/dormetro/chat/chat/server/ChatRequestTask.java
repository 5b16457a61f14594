/*
 * Carries one question and its options to the network. run builds the stream API and enqueues the
 * call, and ChatRequestCallback later reads the service, tool id, reresponse flag and activity
 * back from this task's fields.
 */
package io.dormetro.chat.chat.server;

import android.app.Activity;

import app.network.RetrofitManager;
import app.network.api.ChatStreamApi;

/**
 * Posts one streaming chat request.
 */
public class ChatRequestTask implements Runnable {
	public final ChatService service;
	public final String toolId, question, questionId;
	public final int needTts;
	public final Activity activity;
	public final boolean reresponse;

	public ChatRequestTask(ChatService service, String toolId, String question, String questionId, int needTts, Activity activity,
	                       boolean reresponse) {
		this.service = service;
		this.toolId = toolId;
		this.question = question;
		this.questionId = questionId;
		this.needTts = needTts;
		this.activity = activity;
		this.reresponse = reresponse;
	}

	@Override
	public void run() {
		ChatStreamApi api = RetrofitManager.createRetrofit().create(ChatStreamApi.class);
		// enqueue returns at once; the result or failure arrives later in ChatRequestCallback.
		api.chatStream(toolId, question, questionId, needTts)
				.enqueue(new ChatRequestCallback(this));
	}
}
