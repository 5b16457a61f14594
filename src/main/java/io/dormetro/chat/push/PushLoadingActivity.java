package io.dormetro.chat.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.network.api.PushApi;
import app.chat2.ChatRecordStore;
import app.network.RetrofitManager;
import app.network2.ErrorObserver;
import app.util.StringUtils;
import app.log.Logger;
import base.ThreadUtils;
import io.dormetro.chat.chat.ChatRoomActivity;
import io.dormetro.chat.model.AccostResponse;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;
import io.zenvivo.base.mvvm.view.BaseActivity;
import io.zenvivo.base.user.UserManager;
import io.zenvivo.network.retrofit.ErrorMsg;
import io.zenvivo.network.retrofit.NetData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from a push tap or from launch(). It fetches the push's accost content, stores it as a
 * chat record and opens the chat room. It finishes on error, on an empty reply and after opening
 * the chat.
 */
public class PushLoadingActivity extends BaseActivity {

    /**
     * Both helpers return the same context: one is used to save the record, the other to start the
     * chat room.
     */
    public static Context getHostContext(PushLoadingActivity activity) {
        return activity.context;
    }

    public static Context getChatContext(PushLoadingActivity activity) {
        return activity.context;
    }

    /**
     * The ids go into a nested bundle under the "parameter" extra, using the key_tool_id and
     * key_push_id keys that parseBundle reads.
     */
    public static void launch(Context context, String toolId, String pushId) {
        Intent intent = new Intent(context, PushLoadingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_tool_id", toolId);
        bundle.putString("key_push_id", pushId);
        intent.putExtra("parameter", bundle);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return 2131558437;
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        String toolId = bundle.getString("key_tool_id");
        String pushId = bundle.getString("key_push_id");
        Logger.debug("push", "PushLoadingActivity toolId == " + toolId);
        Logger.debug("push", "PushLoadingActivity pushId == " + pushId);
        requestPushAccost(pushId);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String deviceId = bundle.getString("deviceId");
        // An absent or empty deviceId stops here, before any request is made.
        if (StringUtils.isEmpty(deviceId)) {
            return;
        }

        if (deviceId.equals(UserManager.getInstance().getIId())) {
            String toolId = bundle.getString("toolId");
            String pushId = bundle.getString("pushId");
            Logger.debug("push", "PushLoadingActivity toolId == " + toolId);
            Logger.debug("push", "PushLoadingActivity pushId == " + pushId);
            requestPushAccost(pushId);
        }
    }

    /**
     * Shows loading, fetches on the io scheduler and handles the result on the main thread,
     * because both callbacks touch the activity.
     */
    public final void requestPushAccost(final String pushId) {

        showLoading("", null);

        RetrofitManager.getInstance().getService(PushApi.class)
                .getPushInfo(pushId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<AccostResponse>>() {
                    @Override
                    public void logError(ErrorMsg errorMsg) {
                        super.logError(errorMsg);
                        Logger.debug("pushAccostRequest", "onError == " + errorMsg.getStatus_code());
                        PushLoadingActivity.this.dismissToast();
                        PushLoadingActivity.this.finish();
                    }

                    @Override
                    public void onNext(NetData<AccostResponse> listNetData) {
                        super.onNext(listNetData);
                        PushLoadingActivity.this.dismissToast();
                        Logger.debug("pushAccostRequest", "PushLoadingActivity == " + listNetData.data);
                        // A non-success reply or a reply without data also just closes the
                        // activity.
                        if (listNetData.isSuccess() && listNetData.data != null) {
                            ChatRecordEntity chatRecordEntity = new ChatRecordEntity();
                            chatRecordEntity.setToolsId(listNetData.data.getToolId());
                            chatRecordEntity.setIid(UserManager.getInstance().getIId());
                            chatRecordEntity.setToolsAvatarUrl(listNetData.data.getToolsAvatarUrl());
                            chatRecordEntity.setToolsName(listNetData.data.getToolName());
                            chatRecordEntity.setToolsType(listNetData.data.getToolType());
                            chatRecordEntity.setQuestionId(listNetData.data.getQuestionId());
                            chatRecordEntity.setQuestion(listNetData.data.getQuestion());
                            // A new record starts with its create and update times equal.
                            chatRecordEntity.setCreateTime(System.currentTimeMillis());
                            chatRecordEntity.setUpdateTime(System.currentTimeMillis());
                            chatRecordEntity.setAnswerStatus(0);
                            chatRecordEntity.setGreeting(listNetData.data.getGreeting());
                            // The server's boolean is stored as 1 or 0.
                            if (listNetData.data.isFavorite()) {
                                chatRecordEntity.setFavorite(1);
                            } else {
                                chatRecordEntity.setFavorite(0);
                            }
                            // Marks the record as new and as coming from an accost.
                            chatRecordEntity.setNewStatus(1);
                            chatRecordEntity.setAccostStatus(1);

                            // The server's single answer becomes a one-element answer list.
                            RecordAnswer recordAnswer = new RecordAnswer(listNetData.data.getAnswerId(), listNetData.data.getAnswer(), 0);
                            List<RecordAnswer> answers = new ArrayList<>(1);
                            answers.add(recordAnswer);
                            chatRecordEntity.setAnswers(answers);
                            // Called only after setAnswers, and the digital model conversion only
                            // after setDigitalPlayModel, so each conversion sees the value just
                            // set.
                            chatRecordEntity.answerModelToJson();

                            chatRecordEntity.setDigitalPlayModel(listNetData.data.getDigitalPlayModel());
                            chatRecordEntity.digitalModelToJson();

                            // Opens the chat room once the record has been stored. The store calls back on a
                            // worker thread, so the chat is started on the main thread.
                            ChatRecordStore.Companion.saveRecord(getHostContext(PushLoadingActivity.this), chatRecordEntity, () -> {
                                ThreadUtils.runOnMainThread(() -> {
                                    ChatRoomActivity.startChatRoom(getChatContext(PushLoadingActivity.this), "", chatRecordEntity.getGreeting(), chatRecordEntity.getToolsName(), chatRecordEntity.getToolsAvatarUrl(), chatRecordEntity.getFavorite(), chatRecordEntity.getToolsId(), chatRecordEntity.getToolsType(), chatRecordEntity.getHeat().intValue(), null, chatRecordEntity.getDigitalPlayModel());
                                    PushLoadingActivity.this.finish();
                                });
                                return null;
                            });
                        } else {
                            PushLoadingActivity.this.finish();
                        }
                    }
                });

    }

}
