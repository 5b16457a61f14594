/*
 * Sends user-action events to a tracking processor through CbasFacade. One shared instance comes
 * from getInstance. init must run once to configure the processor and store its id in trackerId.
 * Each track method then builds a LogPayload stamped with that id and queues it. Any call made
 * before init stamps its payload with 0.
 */
package app.analytics;

import android.app.Application;

import app.renratia.CbasConfigBuilder;
import app.renratia.CbasFacade;
import app.renratia.model.LogPayload;
import app.request.ReportExtra;
import app.util.CollectionUtils;

import com.evtanix.hxcbas.Action;
import com.evtanix.hxcbas.base.DebugMode;

import io.zenvivo.base.user.UserManager;

import java.util.Map;

public class AnalyticsManager {

    /**
     * Holds the id returned by CbasFacade.initProcessor, and every payload built here carries it;
     * it stays 0 until init runs.
     */
    public int trackerId;

    public AnalyticsManager() {
        trackerId = 0;
    }

    public static class Holder {

        /**
         * Created when Holder is first loaded, which is the first getInstance call; JVM class
         * initialization runs this once, even across threads.
         */
        public final static AnalyticsManager INSTANCE = new AnalyticsManager();

        public static AnalyticsManager getInstance() {
            return INSTANCE;
        }
    }

    public static AnalyticsManager getInstance() {
        return Holder.getInstance();
    }

    public void init(Application application) {
        CbasConfigBuilder builder = new CbasConfigBuilder(application);
        // The tracking server address is a setting: the string resource analytics_base_url.
        String baseUrl = application.getString(io.dormetro.chat.R.string.analytics_base_url);
        builder.withBaseUrl(baseUrl);
        builder.withDebugMode(DebugMode.ON);
        builder.withAppKeyName("AI_CBAS_APPKEY");
        // getExtraText looks up the UserManager id each time it is invoked rather than capturing
        // it now, and getExtraParams supplies no params.
        builder.withCallback(new ReportExtra() {
            @Override
            public String getExtraText() {
                return UserManager.getInstance().getIId();
            }

            @Override
            public Map<String, Object> getExtraParams() {
                return null;
            }
        });
        trackerId = CbasFacade.initProcessor(builder);
        CbasFacade.setProcessorTag(trackerId, UserManager.getInstance().getIId());
    }

    /**
     * 开始记录
     */
    public void trackStart(String eventName) {
        LogPayload payload = new LogPayload(trackerId);
        payload.setAction(Action.START);
        payload.setEventName(eventName);
        CbasFacade.enqueueRecord(payload);
    }

    public void trackClick(String eventName, Map params) {
        LogPayload payload = new LogPayload(trackerId);
        payload.setAction(Action.CLICK);
        // Null or empty maps are skipped, so the payload's params are never set for them.
        if (CollectionUtils.isNotEmpty(params)) {
            payload.setParams(params);
        }
        payload.setEventName(eventName);
        CbasFacade.enqueueRecord(payload);
    }

    public void trackShow(String eventName, Map params) {
        LogPayload payload = new LogPayload(trackerId);
        payload.setAction(Action.SHOW);
        if (CollectionUtils.isNotEmpty(params)) {
            payload.setParams(params);
        }
        payload.setEventName(eventName);
        CbasFacade.enqueueRecord(payload);
    }

}
