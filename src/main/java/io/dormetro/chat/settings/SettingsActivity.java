/*
 * Routes each row of the settings screen to its target: the account screen, a language picker, web
 * pages for the user manual and privacy policy, a support email, or a confirm dialog that clears
 * stored chat records. The page URLs come from two background requests started in initData and are
 * kept in volatile fields, so a tap before a URL arrives only logs an error. A language change
 * delivered through EventBus refreshes the shown locale name and offers a restart. Rapid taps on
 * the title open a debug screen.
 */
package io.dormetro.chat.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsManager;
import app.dialog3.ChoiceDialog;
import app.dialog3.ConfirmDialog;
import app.dialog3.LanguageChangedEvent;
import app.dialog3.LanguageSelectDialog;
import app.locale2.LocaleUtils;
import app.log.Logger;
import app.network.RetrofitManager;
import app.network.api.ToolApi;
import app.network2.ErrorObserver;

import app.chat2.ChatRecordStore;

import io.dormetro.chat.R;
import io.dormetro.chat.customview.CommonTabBar;
import io.dormetro.chat.debug.DebugActivity;
import io.zenvivo.base.mvvm.view.BaseActivity;
import io.zenvivo.network.retrofit.NetData;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity {
    public static final String TAG = SettingsActivity.class.getSimpleName();
    public ConstraintLayout userManualLayout;
    public ConstraintLayout privacyPolicyLayout;
    public ConstraintLayout supportLayout;
    public ConstraintLayout clearDataLayout;
    public ConstraintLayout languageLayout;  // language settings
    public CommonTabBar tabBar;
    /**
     * Written on an IO thread by loadSettingsUrls and read on the main thread by clickListener,
     * hence volatile; stays null until the matching request succeeds.
     */
    public volatile String urlUserManual;
    public volatile String urlPrivacyPolicy;
    public TextView languageView;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_activity_settings;
    }

    @Override
    public void initView() {
        super.initView();
        AnalyticsManager.getInstance().trackShow("bb_dream_settings", null);
    }

    @Override
    public void initData() {
        super.initData();
        loadSettingsUrls();
    }

    @Override
    public void initParams() {
        super.initParams();
        tabBar = findViewById(R.id.as_tab_bar);
        tabBar.setTitle(getString(R.string.setting));
        tabBar.setClickEventListener(tabBarListener);
        View title = tabBar.getTitle();
        // Title taps feed the debug tap counter in onTitleTapped.
        title.setOnClickListener(view -> onTitleClick(view));

        ConstraintLayout accountLayout = findViewById(R.id.as_account_layout);
        accountLayout.setOnClickListener(clickListener);

        languageLayout = findViewById(R.id.as_feedback_layout);
        languageLayout.setOnClickListener(clickListener);

        languageView = findViewById(R.id.as_version_tv);
        // Shows the current locale's display name; onMessageEvent refreshes it after a language
        // change.
        languageView.setText(LocaleUtils.getLocale().getDisplayName());

        clearDataLayout = findViewById(R.id.as_clear_data_layout);
        clearDataLayout.setOnClickListener(clickListener);
        privacyPolicyLayout = findViewById(R.id.as_privacy_policy_layout);
        privacyPolicyLayout.setOnClickListener(clickListener);
        userManualLayout = findViewById(R.id.as_user_manual_layout);
        userManualLayout.setOnClickListener(clickListener);
        supportLayout = findViewById(R.id.as_support_layout);
        supportLayout.setOnClickListener(clickListener);
    }

    /**
     * Both counters are used only by onTitleTapped. lastTapTime starts at 0, so the first tap
     * always resets the count.
     */
    public int debugTapCount = 0;
    public long lastTapTime = 0;
    private void onTitleClick(View view ) {
        onTitleTapped();
    }

    public CommonTabBar.TabClickListener tabBarListener = new CommonTabBar.TabClickListener() {
        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onRightClick() {
        }
    };

    public void sendEmail(String emails[], String topic) {
        // ACTION_SENDTO with a bare mailto: URI limits matches to email apps; when none resolves,
        // the tap only logs an error instead of throwing.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL,  emails);
        intent.putExtra(Intent.EXTRA_SUBJECT, topic);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Logger.error(TAG, "Email app NOT found");
        }
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks are separate ifs, but a view has one id, so at most one branch runs per
            // tap.
            if (v.getId() == R.id.as_account_layout) {
                AccountActivity.start(SettingsActivity.this);
            }

            if (v.getId() == R.id.as_feedback_layout) {
                new LanguageSelectDialog().show(getSupportFragmentManager(), "Haha");
            }

            if (v.getId() == R.id.as_privacy_policy_layout) {
                // Null until the agreement request returns; the page then opens in whichever app
                // handles ACTION_VIEW for that URL.
                if (urlPrivacyPolicy != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrivacyPolicy));
                    startActivity(intent);
                } else {
                    Logger.error(TAG, "urlPrivacyPolicy is null");
                }
            }

            if (v.getId() == R.id.as_user_manual_layout) {
                if (urlUserManual != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlUserManual));
                    startActivity(intent);
                } else {
                    Logger.error(TAG, "urlUserManual is null");
                }
            }

            if (v.getId() == R.id.as_support_layout) {
                // support
                String emails[] = {"help@support.example"};
                sendEmail(emails, "BrainBot Support");
            }

            if (v.getId() == R.id.as_clear_data_layout) {
                showClearDataDialog();
            }
        }
    };

    public final void loadSettingsUrls() {

        // Both requests share the current language tag; type 1 fills the user manual URL and type
        // 2 the privacy policy URL.
        String langTag = LocaleUtils.getLanguageTag();

        // Results are observed on an IO thread, which is fine because the callbacks only store
        // strings and touch no views.
        RetrofitManager.getInstance().getService(ToolApi.class)
                .getAgreement(langTag, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ErrorObserver<NetData<String>>() {
                    @Override
                    public void onNext(NetData<String> response) {
                        super.onNext(response);
                        urlUserManual = response.data;
                    }

                    // Errors are left to ErrorObserver; the URL stays null, so the matching row
                    // only logs when tapped.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        RetrofitManager.getInstance().getService(ToolApi.class)
                .getAgreement(langTag, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ErrorObserver<NetData<String>>() {
                    @Override
                    public void onNext(NetData<String> response) {
                        super.onNext(response);
                        urlPrivacyPolicy = response.data;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public final void onTitleTapped() {
        // The count rises on every tap but resets when the gap since the previous tap is 800 ms or
        // more. From a fresh start the first tap resets it to 0; four more taps, each under 800 ms
        // apart, raise it to 1, 2, 3 and 4, and at 4 (more than 3) DebugActivity opens and the
        // count resets.
        debugTapCount ++;
        long now = System.currentTimeMillis();
        if (now - lastTapTime < 800) {
            if (debugTapCount > 3) {
                debugTapCount = 0;
                startActivity(new Intent(this, DebugActivity.class));
            }
        } else {
            debugTapCount = 0;
        }
        // The next gap is measured from this tap, whether or not the debug screen opened.
        lastTapTime = System.currentTimeMillis();
    }

    public final void showClearDataDialog() {
        // Only confirm records the analytics click and clears the chat records; cancel does
        // nothing.
        new ConfirmDialog(SettingsActivity.this, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                AnalyticsManager.getInstance().trackClick("bb_dream_settings_setting_removeAll", null);
                ChatRecordStore.Companion.clearRecords(SettingsActivity.this);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }


    public final void showRestartDialog() {
        new ChoiceDialog(SettingsActivity.this, new ChoiceDialog.ChoiceCallback() {
            @Override
            public void onLater() {
            }

            @Override
            public void onRestart() {
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity; onLater leaves everything open.
                finishAffinity();
            }
        }).show();
    }

    /**
     * Runs on the main thread because it updates languageView; the null check skips the label if
     * initParams has not set it yet, but the restart dialog is still shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LanguageChangedEvent event) {
        if (languageView != null) {
            languageView.setText(LocaleUtils.getLocale().getDisplayName());
        }
        showRestartDialog();
    }
}
