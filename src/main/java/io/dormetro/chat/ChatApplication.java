/*
 * Android application class that sets up the chat app when the process starts and tracks its
 * activities while it runs. The constructor creates the cache singleton and a bootstrapper, and
 * attachBaseContext and onCreate forward to that bootstrapper before the local setup runs.
 * onCreate then runs its init steps in a fixed order. The lifecycle callbacks keep a static list
 * of live activities and a static count of started ones. A moderate memory-trim signal finishes
 * all activities through ActivityStack.
 */
package io.dormetro.chat;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;

import app.ApplicationLikeLoader;
import app.ChatCache;
import app.analytics.AnalyticsManager;
import app.chat.tts.FileCleaner;
import app.feedback.FeedbackPrefs;
import app.locale.LocaleTagProvider;
import app.activity.ActivityStack;
import logger.LogConfig;
import logger.LogSinkAdapter;
import logger.LogcatPrinter;
import app.network.EnvironmentConfig;
import app.service.AcceptLanguageService;
import app.util.CollectionUtils;
import app.device.DeviceId;
import app.log.Logger;
import app.storage.KvStore;

import io.zenvivo.ServiceManager;
import io.zenvivo.base.BaseApplication;
import io.zenvivo.base.user.UserManager;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import stats.sa.client.agent.config.SaAgent;
import stats.sa.client.agent.config.SaConfig;

public class ChatApplication extends BaseApplication {

	/**
	 * Shared across the process: an activity is appended on each creation and removed on
	 * destruction, so the list holds live activities in creation order.
	 */
	public static List<Activity> activities=new ArrayList<>();

	public ApplicationLikeLoader bootstrapper;

	/**
	 * Rises on each start and falls on each stop; for example, A starts (1), B starts (2), A stops
	 * (1).
	 */
	public static int startedCount;
	
	/**
	 @return 返回activite的列表
	 */
	public static List<Activity> getActivities(){
		return activities;
	}

	
	public static int getStartedCount() {
		return startedCount;
	}

	public static int incrementStartedCount(){
		// Post-increment returns the value before the change: from 0 it returns 0 and leaves the
		// field at 1.
		return startedCount++;
	}

	public static int decrementStartedCount(){
		// Also post-decrement, so it returns the count as it was before the stop.
		return startedCount--;
	}

	public static int readStartedCount(){
	    return startedCount;
    }
	
	public ChatApplication() {
		super();
		ChatCache.getInstance();
		// Built in the constructor because attachBaseContext runs before onCreate and already
		// forwards to this object.
		bootstrapper = new ApplicationLikeLoader(this);
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Forwarded after super so the base context is set before the bootstrapper sees it.
		bootstrapper.attachBaseContext(base);
	}

	public final void initUserId() {
		String userId = DeviceId.getDeviceId();
		UserManager.getInstance().setIId(userId);
	}

	public final void initLogState() {
		KvStore kvStore = KvStore.getDefault();
		// With no stored "log_state" key the default is false, so logging stays off until that
		// flag is saved as true.
		Logger.setEnabled(kvStore.getBoolean("log_state", false));
	}

	public final void initLogger() {
		LogConfig.Builder builder = LogConfig.builder();
		builder.setDebug(false);
		builder.setPrinter(new LogcatPrinter());
		builder.setTag("_HEXIN");
		LogConfig config = builder.build();
		logger.Logger.addSink(new LogSinkAdapter(config) {
			@Override
			public boolean isLoggable(int level, String tag) {
				// The preference is read on every log call, so changing "log_state" takes effect
				// without rebuilding the sink.
				return KvStore.getDefault().getBoolean("log_state", false);
			}
		});
	}

	public final void initEnvironment() {
		EnvironmentConfig config = EnvironmentConfig.getInstance();
		config.load(this);
	}

	/**
	 * 处理RxJava 造成的UndeliverableException
	 */
	public final void initRxErrorHandler() {
		// Errors are only logged; none of them is rethrown.
		io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> {
			logger.Logger.error(e, "RxJava UnHandled Exceptions");
			if (e instanceof UndeliverableException || e instanceof OnErrorNotImplementedException) {
				// The wrapper is swapped for its cause so the checks below test the real failure;
				// a null cause leaves e null, and every instanceof test is then false.
				e = e.getCause();
			}
			if ((e instanceof SocketException) ||
					(e instanceof SocketTimeoutException) ||
					(e instanceof IOException)) {
				return;
			}

			if (e instanceof InterruptedException) {
				return;
			}
			if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
				return;
			}
			if (e instanceof IllegalStateException) {
				return;
			}
		});
	}

	public final void initAnalyticsKey(){
		SaAgent.init(new SaConfig("YOUR_SA_APP_KEY"));
	}

	public final void registerActivityCallbacks(){
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				Logger.debug("ChatApplication","onActivityCreated:"+activity);
				// Each call appends, so an activity is in the list from its creation until the
				// matching destroy callback.
				getActivities().add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				Logger.debug("ChatApplication","onActivityDestroyed:"+activity);
				// The contains check makes removing an activity that was never recorded a no-op.
				if (CollectionUtils.isEmpty(getActivities())) {
					return ;
				}
				if (getActivities().contains(activity)) {
					getActivities().remove(activity);
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				Logger.debug("ChatApplication","onActivityPaused:"+activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				Logger.debug("ChatApplication","onActivityResumed:"+activity);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				Logger.debug("ChatApplication","onActivitySaveInstanceState:"+activity);
			}

			@Override
			public void onActivityStarted(final Activity activity) {
				Logger.debug("ChatApplication","onActivityStarted:"+activity);
				// the started activity is counted at once, before the activity it replaces stops
				incrementStartedCount();
			}

			@Override
			public void onActivityStopped(Activity activity) {
				Logger.debug("ChatApplication","onActivityStopped:"+activity);
				// Once every started activity has stopped, the count returns to zero.
				decrementStartedCount();
				getStartedCount();
			}
		});
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The bootstrapper's setup runs before any of the local init steps below.
		bootstrapper.onCreate();
		initLogState();
		initLogger();
		// Runs after initLogger because the handler logs through the SDK logger, whose sink
		// initLogger installs.
		initRxErrorHandler();
		// The device id is stored as the user id.
		initUserId();
		initEnvironment();
		registerActivityCallbacks();
		AnalyticsManager.getInstance().init(this);
		ServiceManager.getInstance().registerService(AcceptLanguageService.class,new LocaleTagProvider());
		initAnalyticsKey();
		// The cleanup runs asynchronously, so onCreate does not wait for it.
		FileCleaner.cleanCacheAsync();

		FeedbackPrefs.getInstance().clearYesterdayRecord();
	}


	@Override
	public void onTerminate() {
		super.onTerminate();
	}


	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only an exact match counts; other levels, such as TRIM_MEMORY_COMPLETE, leave the
		// activities open.
		if (level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
			ActivityStack.getInstance().finishAll();
		}
	}

}
