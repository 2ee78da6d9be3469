/*
 * Holds analytics events in arrival order while an agent is in stored mode, so
 * TTPAnalyticsAgent.endStoredMode can replay the whole backlog oldest first.
 */
package com.privotec.ttplugins.analytics;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventStorage {

    static class Event {
        final String name;
        final JSONObject params;
        final boolean skipGlobalParams;

        Event(String name, JSONObject params, boolean skipGlobalParams) {
            this.name = name;
            this.params = params;
            this.skipGlobalParams = skipGlobalParams;
        }
    }

    private final List<Event> mEvents = new ArrayList<>();

    public void add(String eventName, JSONObject params, boolean skipGlobalParams) {
        mEvents.add(new Event(eventName, params, skipGlobalParams));
    }

    List<Event> takeAll() {
        // The copy is returned before clearing, so the caller keeps every event while the next
        // takeAll returns an empty list and no event is handed out twice.
        List<Event> events = new ArrayList<>(mEvents);
        mEvents.clear();
        return events;
    }
}
