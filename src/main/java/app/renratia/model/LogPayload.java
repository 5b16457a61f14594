/*
 * Mutable request parameter of type 3 whose event name, action and parameter map are set after
 * construction; each stays null until its setter runs.
 */
package app.renratia.model;

import app.request.RequestParam;

import com.evtanix.hxcbas.Action;

import java.util.Map;

/**
 * One tracked event, stored as a record (TrackRecordRequest).
 */
public final class LogPayload extends RequestParam {
    public String eventName;
    public Action action;
    /**
     * Values are untyped Objects, and the setter keeps the caller's map itself, so later changes
     * by the caller show here.
     */
    public Map<String, Object> params;

    public LogPayload(int requestId) {
        super(requestId);
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public int getType() {
        return 3;
    }
}
