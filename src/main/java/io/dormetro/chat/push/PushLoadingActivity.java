/*
 * Shows a loading screen while it fetches the greeting tied to a push, stores that greeting as a
 * new chat record, and then opens the chat room. The push id arrives in one of two ways. launch
 * nests it in a bundle under "parameter", and a tapped notification brings the extras that
 * MessageService copies. Both routes end in requestPushAccost, which calls PushApi on an IO thread
 * and handles the reply on the main thread. A failed request or an empty reply closes the
 * activity. A good reply closes it once the chat room has been started.
 */
package io.dormetro.chat.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.dormetro.chat.R;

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

public class PushLoadingActivity extends BaseActivity {

    /**
     * Stores toolId and pushId in a nested Bundle under the "parameter" extra, using the keys
     * key_tool_id and key_push_id that parseBundle reads.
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
        return R.layout.activity_push_loading;
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // toolId is only logged. The request depends on pushId alone, which is passed on without a
        // null check.
        String toolId = bundle.getString("key_tool_id");
        String pushId = bundle.getString("key_push_id");
        Logger.debug("push", "PushLoadingActivity toolId == " + toolId);
        Logger.debug("push", "PushLoadingActivity pushId == " + pushId);
        requestPushAccost(pushId);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);

        // These extras are the push data copied by MessageService.showNotification, so the keys
        // are deviceId, toolId and pushId rather than the ones launch uses.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String deviceId = bundle.getString("deviceId");
        if (StringUtils.isEmpty(deviceId)) {
            return;
        }

        // The request runs only when the push's deviceId equals the current user's IId. A push for
        // another id, or one without a deviceId, requests nothing.
        if (deviceId.equals(UserManager.getInstance().getIId())) {
            String toolId = bundle.getString("toolId");
            String pushId = bundle.getString("pushId");
            Logger.debug("push", "PushLoadingActivity toolId == " + toolId);
            Logger.debug("push", "PushLoadingActivity pushId == " + pushId);
            requestPushAccost(pushId);
        }
    }

    public final void requestPushAccost(final String pushId) {

        // The loading view is shown before the network call. Each outcome handled below ends by
        // finishing the activity.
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
                    public void onNext(NetData<AccostResponse> response) {
                        super.onNext(response);
                        PushLoadingActivity.this.dismissToast();
                        Logger.debug("pushAccostRequest", "PushLoadingActivity == " + response.data);
                        // Only a successful response that carries data builds a record; any other
                        // response finishes the activity in the else branch.
                        if (response.isSuccess() && response.data != null) {
                            ChatRecordEntity chatRecordEntity = new ChatRecordEntity();
                            chatRecordEntity.setToolsId(response.data.getToolId());
                            chatRecordEntity.setIid(UserManager.getInstance().getIId());
                            chatRecordEntity.setToolsAvatarUrl(response.data.getToolsAvatarUrl());
                            chatRecordEntity.setToolsName(response.data.getToolName());
                            chatRecordEntity.setToolsType(response.data.getToolType());
                            chatRecordEntity.setQuestionId(response.data.getQuestionId());
                            chatRecordEntity.setQuestion(response.data.getQuestion());
                            // Creation and update times are both set to the current time, read by
                            // two separate calls.
                            chatRecordEntity.setCreateTime(System.currentTimeMillis());
                            chatRecordEntity.setUpdateTime(System.currentTimeMillis());
                            // The new record starts with answerStatus 0, and further down it gets
                            // newStatus 1 and accostStatus 1.
                            chatRecordEntity.setAnswerStatus(0);
                            chatRecordEntity.setGreeting(response.data.getGreeting());
                            // The boolean isFavorite is stored as an int: true gives 1 and false
                            // gives 0.
                            if (response.data.isFavorite()) {
                                chatRecordEntity.setFavorite(1);
                            } else {
                                chatRecordEntity.setFavorite(0);
                            }
                            chatRecordEntity.setNewStatus(1);
                            chatRecordEntity.setAccostStatus(1);

                            // The pushed answer becomes the record's only answer, wrapped in a
                            // one-element list with status 0.
                            RecordAnswer recordAnswer = new RecordAnswer(response.data.getAnswerId(), response.data.getAnswer(), 0);
                            List<RecordAnswer> answers = new ArrayList<>(1);
                            answers.add(recordAnswer);
                            chatRecordEntity.setAnswers(answers);
                            // Each JSON conversion call comes after the setter it pairs with:
                            // answerModelToJson follows setAnswers, and digitalModelToJson follows
                            // setDigitalPlayModel.
                            chatRecordEntity.answerModelToJson();

                            chatRecordEntity.setDigitalPlayModel(response.data.getDigitalPlayModel());
                            chatRecordEntity.digitalModelToJson();

                            // Opens the chat room once the record has been stored. The store calls back on a
                            // worker thread, so the chat is started on the main thread.
                            ChatRecordStore.Companion.saveRecord(context, chatRecordEntity, () -> {
                                ThreadUtils.runOnMainThread(() -> {
                                    // The chat room gets an empty string as its second argument
                                    // and null as its tenth; every other value comes from the
                                    // saved record. The finish call that follows removes the
                                    // loading screen from the back stack.
                                    ChatRoomActivity.startChatRoom(context, "", chatRecordEntity.getGreeting(), chatRecordEntity.getToolsName(), chatRecordEntity.getToolsAvatarUrl(), chatRecordEntity.getFavorite(), chatRecordEntity.getToolsId(), chatRecordEntity.getToolsType(), chatRecordEntity.getHeat().intValue(), null, chatRecordEntity.getDigitalPlayModel());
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
