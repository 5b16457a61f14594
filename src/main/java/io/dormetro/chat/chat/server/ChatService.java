/*
 * Runs a streamed chat answer from request to stored record: requestAnswer queues a
 * ChatRequestTask, and a background thread later feeds each response line through
 * readResponseStream, handleLine and dispatchData. Text fragments build the answer in a
 * ChatRecordEntity cached under the tool id, voice chunks go to one SpeechPlayer per answer id,
 * and the end marker joins the audio into a WAV file and saves the record. ToolIdModel events mark
 * ids in pendingIds so the read loop stops. Listeners hear of each step only through ChatHandler
 * messages, so they run on the main thread.
 */
package io.dormetro.chat.chat.server;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;

import com.google.gson.internal.LinkedTreeMap;

import base.BaseObject;
import app.util.CollectionUtils;
import app.util.DateUtils;
import app.util.GsonUtils;
import app.util.StringUtils;
import app.file.FileUtils2;
import app.log.Logger;
import app.thread.TaskExecutor;
import app.chat2.ChatRecordStore;
import app.tool.model.ToolIdModel;
import app.chat.session.ChatBinder;
import app.chat.session.ChatMessageListener;
import app.chat.tts.AudioChunk;
import app.chat.tts.SpeechPlayer;
import app.chat.tts.TtsManager;
import app.chat.tts.wav.WavUtils;

import io.dormetro.chat.R;
import io.dormetro.chat.model.ChatResponse;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;
import io.dormetro.chat.room.entity.RecordAudio;
import io.zenvivo.network.retrofit.NetData;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Bound clients get a ChatBinder and register ChatMessageListener instances, which receive every
 * message this service sends.
 */
public class ChatService extends Service {

	public static final String TAG = ChatService.class.getSimpleName();

	/**
	 * Holds the service weakly so queued messages do not keep it alive. Created in onCreate, so
	 * listener callbacks run on the main thread. What codes: 1 from sendChatStart, 2 from
	 * sendChatResponse, 3 from sendFailure, 4 from sendFinish, 5 from sendBreakText.
	 */
	public static class ChatHandler extends Handler {
		public final WeakReference<ChatService> serviceRef;

		public ChatHandler(ChatService service) {
			serviceRef = new WeakReference<>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ChatService service = serviceRef.get();
			if (service == null) {
				return;
			}
			Bundle b = msg.getData();
			// A message sent without data is dropped, so no listener is called.
			if (b == null) {
				return;
			}
			// Not every message fills every key: codes 3 and 4 carry no response data and code 5
			// carries only break text, so absent keys read as null or false.
			String toolId = b.getString("params_tool_id");
			String breakText = b.getString("params_break_text");
			ChatResponse data = (ChatResponse) b
					.getSerializable("params_response_data");
			boolean reresponse = b.getBoolean("params_is_reresponse");
			// Each listener gets each message in registration order; the copy-on-write list lets a
			// listener add or remove listeners during the loop without a
			// ConcurrentModificationException.
			for (ChatMessageListener listener : service.listeners) {
				switch (msg.what) {
                    case 1:
                        Logger.debug(TAG, "ChatAnswerHandler START");
                        listener.onAnswerStarted(toolId, data);
                        break;
                    case 2:
                        Logger.debug(TAG, "ChatAnswerHandler RESPONSE:" + data.getAnswer());
                        listener.onAnswerFragment(toolId, data);
                        break;
                    case 3:
                        listener.onAnswerFailed(toolId, reresponse);
                        break;
					case 4:
						listener.onAnswerFinished(toolId);
						break;
					case 5:
						listener.onBreakText(breakText);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Keyed by tool id. An entry exists from the first text fragment until the record is saved
	 * after finishing (then until the main thread has run the messages queued before it), failing
	 * or being cancelled.
	 */
	public ConcurrentHashMap<String, ChatRecordEntity> recordCache = new ConcurrentHashMap<>();

	/**
	 * Tool ids whose stream should stop. The EventBus handler fills it, and cancelStream checks
	 * and clears it before each line is handled.
	 */
	public List<String> pendingIds = new CopyOnWriteArrayList<>();
	public final CopyOnWriteArrayList<ChatMessageListener> listeners = new CopyOnWriteArrayList<>();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info(TAG, "启动聊天服务");
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Assigned in onCreate; every send method posts through it, so none may run before onCreate.
	 */
	public ChatHandler chatHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		chatHandler = new ChatHandler(this);
		Logger.info(TAG, "创建聊天服务");
		// With sticky = true, the latest sticky ToolIdModel event is delivered right after
		// registering, not only events posted later.
		EventBus.getDefault().register(this);
		// Notification channels and the Builder(context, channelId) constructor need API 26, so on
		// older versions the service is not made a foreground service.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("package_name",
					"My Background Service",
					NotificationManager.IMPORTANCE_LOW);
			NotificationManager manager = (NotificationManager)
					getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(channel);
			Notification notification = new Notification.Builder(this, "package_name")
					.setSmallIcon(R.drawable.background_toolbar)
					.setWhen(System.currentTimeMillis())
					.setContentText("IM服务正在运行")
					.build();
			// The notification id passed to startForeground must not be 0.
			startForeground(2, notification);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate; without it EventBus would keep calling and holding
		// the destroyed service.
		EventBus.getDefault().unregister(this);
		Logger.info(TAG, "聊天服务销毁");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.info(TAG, "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.info(TAG, "onBind");
		// Each bind returns a new binder wrapping this service.
		return new ChatBinder(this);
	}

	/**
	 * Null is ignored, but duplicates are kept, so a listener added twice gets every message
	 * twice.
	 */
	public void addListener(ChatMessageListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void removeListener(ChatMessageListener listener) {
		// Removes only the first occurrence of the listener.
		listeners.remove(listener);
	}

	public ChatRecordEntity getRecord(String toolId) {
		return recordCache.get(toolId);
	}

	/**
	 * Closes the response stream when the tool id was marked for cancellation, and returns whether
	 * it did.
	 */
	public final boolean cancelStream(Response<ResponseBody> response, String toolId) {
		// Called before each line is handled, so the line just read after a cancel is dropped.
		if (pendingIds.contains(toolId)) {
			response.body().close();
			// Removing the id lets a later request for the same tool id stream normally.
			pendingIds.remove(toolId);
			// The partial record is dropped without saving, so a later end marker finds no record
			// and saves nothing.
			removeRecord(toolId);
			return true;
		}
		return false;
	}

	/**
	 * Typed as Unit so it can serve as the Kotlin () -> Unit callback that
	 * ChatRecordStore.saveRecord takes.
	 */
	private Unit removeRecord(String toolId) {
		recordCache.remove(toolId);
		return null;
	}

	public final void addPending(String toolId) {
		pendingIds.add(toolId);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void getEventBus(BaseObject obj) {
		if (obj instanceof ToolIdModel) {
			String toolId = ((ToolIdModel) obj).getToolId();
			// Only an answer that has a cached record can be cancelled, so a cancel event before
			// the first text fragment is ignored.
			if (recordCache.containsKey(toolId)) {
				addPending(toolId);
			}
		}
	}

	public final void sendFailure(String toolId, boolean reresponse) {
		// Message.obtain takes a message from the pool; the handler reads the bundle keys listed
		// in ChatHandler. sendMessage may be called from any thread and delivers in order.
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("params_tool_id", toolId);
		bundle.putBoolean("params_is_reresponse", reresponse);
		msg.what = 3;
		msg.setData(bundle);
		chatHandler.sendMessage(msg);
	}

	public final void sendBreakText(String breakText) {
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("params_break_text", breakText);
		msg.what = 5;
		msg.setData(bundle);
		chatHandler.sendMessage(msg);
	}

	public final void sendChatStart(String toolId, ChatResponse resp) {
		Logger.debug(TAG, "ChatAnswerHandler sendChatStartHandler");
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("params_tool_id", toolId);
		bundle.putSerializable("params_response_data", resp);
		msg.what = 1;
		msg.setData(bundle);
		chatHandler.sendMessage(msg);
	}

	public final void sendChatResponse(String toolId, ChatResponse resp) {
		Logger.debug(TAG, "ChatAnswerHandler sendChatResponseHandler:" + resp.getAnswer());
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("params_tool_id", toolId);
		bundle.putSerializable("params_response_data", resp);
		msg.what = 2;
		msg.setData(bundle);
		chatHandler.sendMessage(msg);
	}

	public final void readResponseStream(Activity activity, boolean reresponse, Response<ResponseBody> response,
	                                String toolId) {
		BufferedReader reader = new BufferedReader(response.body().charStream());
		String line;
		try {
			// All current speech stops before the new answer's audio starts.
			TtsManager.getInstance().stopAll();
			while ((line = reader.readLine()) != null) {
				if (cancelStream(response, toolId)) {
					break;
				}
				handleLine(line, activity, reresponse, toolId);
			}
		} catch (IOException e) {
			Logger.error(TAG, e.getMessage());
			updateAnswerStatus(toolId, reresponse);
		} finally {
			// Runs on every path, including a cancel that has already closed the body.
			response.body().close();
		}
	}

	public final void handleLine(String line, Activity activity, boolean reresponse, String toolId) {
		// Blank lines, such as the separators between server-sent events, are skipped.
		if (StringUtils.isNotBlank(line)) {
			Logger.debug(TAG, "line == " + line);
			final String prefix = "data:";
			// Strips the event prefix, so "data:{...}" becomes "{...}"; a line without the prefix
			// is parsed as it stands.
			if (line.startsWith(prefix)) {
				line = line.replaceFirst(prefix, "");
			}
			NetData data = GsonUtils.fromJson(line, NetData.class);
			// A line that fails to parse, reports no success or has no data calls
			// updateAnswerStatus, and the read loop still goes on to the next line.
			if (data != null && data.isSuccess() && data.data != null) {
				dispatchData(activity, data, reresponse, toolId);
			} else {
				updateAnswerStatus(toolId, reresponse);
			}
		}
	}

	public final void dispatchData(Activity activity, NetData data, boolean reresponse, String toolId) {
		// Gson reads an untyped JSON object as a LinkedTreeMap, so object payloads are answer or
		// voice data while a plain string payload can be the end marker.
		if (data.data instanceof LinkedTreeMap) {
			LinkedTreeMap<?, ?> map = (LinkedTreeMap<?, ?>) data.data;
			// Each key is cast to String, so the values must arrive as JSON strings; a missing key
			// gives null.
			ChatResponse chatAnswer = new ChatResponse(
					(String) map.get("question_id"),
					(String) map.get("question"),
					(String) map.get("answer_id"),
					(String) map.get("answer"),
					(String) map.get("voice"),
					(String) map.get("sub_txt"),
					(String) map.get("idx"));
			// The checks run in this order, so a response for which isVoice holds never reaches
			// the break text or text branches.
			if (chatAnswer.isVoice()) {
				onVoiceSuccess(activity, toolId, chatAnswer);
			} else if (chatAnswer.isBreakTextVoice()) {
				handleBreakText(chatAnswer);
			} else {
				onChatSuccess(toolId, chatAnswer, reresponse);
			}
		} else if ("[DONE]".equals(data.data)) {
			// "[DONE]" marks the end of the answer
			finishVoicePlayback(toolId);
			finishChat(toolId);
		}
	}

	public final synchronized void handleBreakText(ChatResponse chatAnswer) {
		Logger.debug(TAG, chatAnswer.getVoiceBase64());
		String breakText = chatAnswer.getVoiceText();
		if (StringUtils.isNotBlank(breakText)) {
			sendBreakText(breakText);
		}
	}

	public final void finishChat(String toolId) {
		Logger.debug(TAG, "chatFinish");
		ChatRecordEntity record = getRecord(toolId);
		// With no cached record (cancelled, failed, or never started) nothing is saved and
		// listeners get no finish message.
		if (record != null) {
			// Turns the answers gathered from every fragment into JSON so that they are stored
			// with the record.
			record.answerModelToJson();
			record.setAnswerStatus(0);
			ChatRecordStore.Companion.saveRecord(this, record,
					() -> finishRecord(toolId));
		}
	}

	public final synchronized void finishVoicePlayback(String toolId) {
		// The player is looked up by the answer id at index 0, the same key under which
		// onVoiceSuccess registered it.
		if (getRecord(toolId) == null || CollectionUtils.isEmpty(
				getRecord(toolId).getAnswers())) {
			Logger.debug(TAG, "toolId is null or answers is Null");
			return;
		}
		String answerId = getRecord(toolId).getAnswers().get(0).getAnswerId();
		if (StringUtils.isBlank(answerId)) {
			Logger.debug(TAG, "answerId is null");
			return;
		}
		SpeechPlayer player = TtsManager.getInstance().find(answerId);
		if (player == null) {
			Logger.debug(TAG, "voicePlayer is null");
			return;
		}
		// Queued after all voice chunks of the answer; mergeVoiceAudio stops at the first chunk
		// whose getEnd is true.
		player.enqueue(new AudioChunk());
		mergeVoiceAudio(player);
	}

	public final void mergeVoiceAudio(SpeechPlayer player) {
		Logger.debug(TAG, "onFinish");
		List<AudioChunk> chunks = player.getChunks();
		String toolId = player.getSessionId();
		String answerId = player.getName();
		List<byte[]> audioList = new ArrayList<>();
		// Chunks are taken in list order up to the first end chunk; each is Base64-decoded and its
		// WAV header is removed, leaving only the samples to join.
		for (int i = 0; i < chunks.size(); i++) {
			AudioChunk chunk = chunks.get(i);
			if (chunk.getEnd()) {
				break;
			} else {
				audioList.add(WavUtils.stripWavHeader(
						Base64.decode(chunk.getData(), Base64.DEFAULT)));
			}
		}
		// Nothing is written when no audio arrived before the end chunk.
		if (CollectionUtils.isEmpty(audioList)) {
			return;
		}
		int totalLength = 0;
		for (byte[] array : audioList) {
			totalLength += array.length;
		}
		byte[] result = new byte[totalLength];
		int offset = 0;
		// offset is the sum of the lengths of all earlier arrays: lengths 100, 40 and 60 are
		// copied at offsets 0, 100 and 140 into a 200-byte array.
		for (int i = 0; i < audioList.size(); i++) {
			byte[] array = audioList.get(i);
			if (i > 0) {
				offset += audioList.get(i - 1).length;
			}
			System.arraycopy(array, 0, result, offset, array.length);
		}
		// One header is added to cover all the joined samples.
		byte[] data = WavUtils.addWavHeader(result);
		String fileName = UUID.randomUUID().toString();
		// Files go into a folder named by today's date in yyyy-MM-dd form, and each file takes a
		// random UUID name so answers on the same day do not overwrite each other.
		String dirPath = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
		String compFileName = fileName + ".wav";
		String path = null;
		try {
			path = FileUtils2.writeFile(data, dirPath, compFileName);
		} catch (IllegalArgumentException e) {
			Logger.error(TAG, e.getMessage());
			return;
		}
		int duration = FileUtils2.getVoiceDurationSeconds(path);
		ChatRecordEntity record = getRecord(toolId);
		// The file is already written at this point; if the record was removed in the meantime,
		// its path is not recorded.
		if (record == null) {
			return;
		}
		RecordAudio audio = new RecordAudio(answerId, path, duration);
		// The stored audio list is loaded, extended by one entry and written back with
		// audioModelToJson; an empty list is replaced by a new one.
		record.jsonToAudioModel();
		List<RecordAudio> list = record.getAudios();
		if (CollectionUtils.isEmpty(list)) {
			list = new ArrayList<>(1);
		}
		list.add(audio);
		record.setAudios(list);
		record.audioModelToJson();
	}

	public final synchronized void onVoiceSuccess(Activity activity, String toolId,
	                                       ChatResponse chatAnswer) {
		Logger.debug(TAG, "chatVoiceSuccess" + chatAnswer.getVoiceIndex());
		Logger.debug(TAG, "chatVoiceSuccess" + chatAnswer.getVoiceBase64());
		// Voice chunks that arrive before the first text fragment has cached the record and its
		// answer are dropped.
		if (getRecord(toolId) == null || CollectionUtils.isEmpty(
				getRecord(toolId).getAnswers())) {
			return;
		}
		String answerId = getRecord(toolId).getAnswers().get(0).getAnswerId();
		if (StringUtils.isBlank(answerId)) {
			return;
		}
		// One player per answer id: the first chunk creates, registers and starts it, and later
		// chunks join its queue.
		SpeechPlayer player = TtsManager.getInstance().find(answerId);
		if (player == null) {
			player = new SpeechPlayer(activity,
					toolId, answerId);
			TtsManager.getInstance().register(answerId, player);
			player.startPlaybackThread();
		}
		player.enqueue(new AudioChunk(chatAnswer.getVoiceBase64(),
				chatAnswer.getVoiceText(), chatAnswer.getVoiceIndex()));
	}

	public final synchronized void onChatSuccess(String toolId, ChatResponse chatResponse,
	                                        boolean reresponse) {
		Logger.debug(TAG, "ChatAnswerHandler chatSuccess:" + chatResponse.getAnswer());
		// The first fragment loads the latest stored record into the cache and sends code 1; later
		// fragments send code 2. If no stored record exists, nothing is cached, so the next
		// fragment takes this branch again.
		if (getRecord(toolId) == null) {
			ChatRecordEntity record =
					ChatRecordStore.Companion.findLatestRecord(this, toolId);
			if (record != null) {
				record.jsonToAnswerModel();
				recordCache.put(toolId, record);
			}
			updateRecord(toolId, chatResponse, reresponse);
			sendChatStart(toolId, chatResponse);
		} else {
			updateRecord(toolId, chatResponse, reresponse);
			sendChatResponse(toolId, chatResponse);
		}
	}

	/**
	 * Used for a reresponse. A new answer id opens an answer at index 0, and a known id appends
	 * its text to index 0: with [A1], fragment A2 "Hi" gives [A2 "Hi", A1], and then A2 " there"
	 * gives A2 "Hi there".
	 */
	public final void mergeAnswer(List<RecordAnswer> answers, String toolId,
	                         ChatResponse data) {
		// With no earlier answers, a reresponse fragment is ignored.
		if (CollectionUtils.isEmpty(answers)) {
			return;
		}
		RecordAnswer answer = null;
		for (RecordAnswer item : answers) {
			if (Objects.equals(item.getAnswerId(), data.getAnswerId())) {
				answer = item;
				break;
			}
		}
		if (answer == null) {
			answers.add(0, new RecordAnswer(data.getAnswerId(), data.getAnswer(), 0));
			ChatRecordEntity record = getRecord(toolId);
			if (record != null) {
				record.setAnswerStatus(3);
				record.setUpdateTime(System.currentTimeMillis());
			}
		} else {
			answers.get(0).setAnswer(answers.get(0).getAnswer() + data.getAnswer());
		}
	}

	public final void updateRecord(String toolId, ChatResponse data, boolean reresponse) {
		ChatRecordEntity record = getRecord(toolId);
		if (record == null) {
			return;
		}
		List<RecordAnswer> answers = record.getAnswers();
		// Without reresponse, the first fragment creates the only answer and later fragments
		// append to it: "Hel" then "lo" gives "Hello".
		if (reresponse) {
			mergeAnswer(answers, toolId, data);
		} else if (CollectionUtils.isEmpty(answers)) {
			record.setAnswerStatus(3);
			record.setQuestionId(data.getQuestionId());
			RecordAnswer answer = new RecordAnswer(data.getAnswerId(), data.getAnswer(), 0);
			List<RecordAnswer> mutableAnswerList = new ArrayList<>(1);
			mutableAnswerList.add(answer);
			record.setAnswers(mutableAnswerList);
			record.setUpdateTime(System.currentTimeMillis());
		} else {
			answers.get(0).setAnswer(answers.get(0).getAnswer() + data.getAnswer());
		}
	}

	/**
	 * Stores status 0 for a reresponse and 1 otherwise. With no cached record, the latest stored
	 * record is updated on a background thread; a cached record is saved and then dropped from the
	 * cache.
	 */
	public final void updateAnswerStatus(String toolId, boolean reresponse) {
		if (getRecord(toolId) == null) {
			TaskExecutor.INSTANCE.execute(new Runnable() {
				@Override
				public void run() {
					ChatRecordStore.Companion store = ChatRecordStore.Companion;
					ChatRecordEntity record = store.findLatestRecord(
							ChatService.this, toolId);
					int status = reresponse ? 0 : 1;
					if (record != null) {
						record.setAnswerStatus(status);
						record.setUpdateTime(System.currentTimeMillis());
						store.saveRecord(ChatService.this, record, () -> null);
					}
				}
			});
		} else {
			int status = reresponse ? 0 : 1;
			getRecord(toolId).setAnswerStatus(status);
			getRecord(toolId).setUpdateTime(System.currentTimeMillis());
			ChatRecordStore.Companion.saveRecord(this, getRecord(toolId),
					() -> removeRecord(toolId));
		}
		// Listeners are told with code 3 on every path, even before the background save has run.
		sendFailure(toolId, reresponse);
	}

	/**
	 * Runs after the finished record is saved. It drops the cache entry on the main thread, after
	 * the messages already queued (the start message reads it), and notifies listeners with code 4.
	 */
	private Unit finishRecord(String toolId) {
		ChatRecordStore.Companion.findLatestRecord(this, toolId);
		chatHandler.post(() -> removeRecord(toolId));
		sendFinish(toolId);
		return null;
	}

	public final void sendFinish(String toolId) {
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("params_tool_id", toolId);
		msg.what = 4;
		msg.setData(bundle);
		chatHandler.sendMessage(msg);
	}

	public void requestAnswer(Activity activity, String toolId, String question,
	                          String questionId, boolean reresponse, int needTts) {
		// Returns at once. The task keeps the activity, which onVoiceSuccess later uses to create
		// the SpeechPlayer.
		TaskExecutor.INSTANCE.execute(new ChatRequestTask(this, toolId, question, questionId, needTts, activity, reresponse));
	}
}
