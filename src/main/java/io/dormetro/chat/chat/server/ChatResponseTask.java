package io.dormetro.chat.chat.server;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ChatResponseTask implements Runnable {
	public final ChatRequestCallback callback;
	public final Response<ResponseBody> response;

	public ChatResponseTask(ChatRequestCallback callback, Response<ResponseBody> response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		// Only a successful response with a body is streamed. Other responses are recorded like a
		// transport failure.
		ChatRequestTask task = callback.task;
		if (response.isSuccessful() && response.body() != null) {
			task.service.readResponseStream(task.activity, task.reresponse,
					response, task.toolId);
		} else {
			task.service.updateAnswerStatus(task.toolId, task.reresponse);
		}
	}
}
