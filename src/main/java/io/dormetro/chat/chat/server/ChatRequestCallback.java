/*
 * Routes the outcome of a streaming chat call back to the service: a transport failure records a
 * failed answer at once, and any HTTP response goes to a background task for reading.
 */
package io.dormetro.chat.chat.server;

import app.thread.TaskExecutor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatRequestCallback implements Callback<ResponseBody> {
	public final ChatRequestTask task;

	public ChatRequestCallback(ChatRequestTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		task.service.updateAnswerStatus(task.toolId, task.reresponse);
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		TaskExecutor.INSTANCE.execute(new ChatResponseTask(this, response));
	}
}
