/*
 * Activity base that fixes the order of setup in onCreate: preCreate, locale, window background,
 * optional layout, ActivityStack and EventBus registration, and then the view, intent, parameter,
 * bundle, listener and data hooks. Subclasses override these empty hooks rather than onCreate.
 * onDestroy calls releaseResources, then removes the activity from the stack and the bus. A new
 * loading dialog replaces any showing one, and toasts go through ToastUtil.
 */
package io.zenvivo.base.mvvm.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import base.BaseObject;
import app.activity.ActivityStack;
import app.locale2.LocaleUtils;
import app.core.base.ui.ToastUtil;
import toast.ToastDialog;
import toast.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.internal.Intrinsics;

import io.dormetro.chat.base.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity Base Class
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ToastDialog dialog;
    public Context context;

    /**
     * Does nothing while the activity is finishing. Otherwise it dismisses only a dialog that
     * exists and is showing, and the field keeps its reference.
     */
    public final void dismissToast() {
        if (isFinishing()) {
            return;
        }
        ToastDialog current = dialog;
        if (!(current == null || !current.isShowing())) {
            current.dismiss();
        }
    }

    /**
     * onCreate sets this through setContext(this), so a call before that throws.
     */
    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }

    /**
     * This returns a resource id, not a color value. onCreate uses it as the window background
     * drawable.
     */
    public int getBackgroundColor() {
        return R.color.C_0C0F14;
    }

    public abstract int getLayoutId();

    public void initData() {
    }

    public void initListener() {
    }

    public void initParams() {
    }

    /**
     * The flag goes to fitsSystemWindows, not to the font color. Status bar text stays light
     * either way.
     */
    public void initStatusBar(boolean isDarkMoDe) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(isDarkMoDe);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarColor(R.color.C_0C0F14);
        immersionBar.init();
    }

    public void initView() {
    }

    /**
     * Return true to skip setContentView(getLayoutId()) and set the layout yourself.
     */
    public boolean isCustomLayout() {
        return false;
    }

    public final void updateLocale() {
        // Follow the system locale when no language tag is set
        if (TextUtils.isEmpty(LocaleUtils.getLanguageTag())) {
            LocaleUtils.setLocale(LocaleUtils.getSystemLocale());
        }
        Configuration configuration = getResources().getConfiguration();
        Locale it = LocaleUtils.getLocale();
        Locale.setDefault(it);
        // API 17 and later use setLocale. Older versions write the public locale field directly.
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(it);
        } else {
            configuration.locale = it;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            createConfigurationContext(configuration);
        }
        // This call applies the locale to the activity's resources, so strings loaded afterwards
        // use it.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    public void parseBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    public void parseIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
    }

    public void preCreate(Bundle savedInstanceState) {
    }

    public void releaseResources() {
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void showLoading(String text, ToastDialog.OnCloseListener onClose) {
        Intrinsics.checkNotNullParameter(text, "text");
        dismissToast();
        // The null check means nothing is shown when creation yields no dialog. In that case the
        // field stays null.
        dialog = ToastUtils.createLoadingToast(this, text, onClose);
        ToastDialog toastDialog = dialog;
        if (toastDialog != null) {
            toastDialog.show();
        }
    }

    public final void showShortToast(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        ToastUtil.INSTANCE.showShortToast(text);
    }

    public final void showToast(String text, int duration) {
        Intrinsics.checkNotNullParameter(text, "text");
        ToastUtil.INSTANCE.showToast(text, duration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // preCreate runs before super.onCreate, so the window and content are not yet set up.
        preCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        updateLocale();
        getWindow().setBackgroundDrawableResource(getBackgroundColor());
        if (!isCustomLayout()) {
            // The layout is set before initView, so views can be looked up in that hook.
            setContentView(getLayoutId());
        }
        ActivityStack.getInstance().addActivity(this);
        setContext(this);
        initStatusBar(true);
        initView();
        // EventBus rejects registering a class with no @Subscribe method. getEventBus below gives
        // every subclass one.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            parseIntent(intent);
        }
        initParams();
        // Only extras stored as a Bundle under the key "parameter" reach parseBundle, and only
        // when present.
        Bundle bundle = getIntent().getBundleExtra("parameter");
        if (bundle != null) {
            parseBundle(bundle);
        }
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        // Subclass cleanup runs before the activity leaves the stack and the bus, and before the
        // platform teardown.
        releaseResources();
        ActivityStack.getInstance().finishActivity(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * using {@link EventBus} or others
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEventBus(BaseObject eventBus) {
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
    }
}
