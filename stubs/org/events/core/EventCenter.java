// Stand-in for an unknown closed event bus (org.events.core): post() queues a message and
// dispatch() delivers the queued messages for the given receiver; nothing in the app subscribes,
// so delivering means taking them off the queue and logging them.
package org.events.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventCenter {

    private static final List<EventMessage> pending = new ArrayList<EventMessage>();

    public static synchronized void post(EventMessage message) {
        pending.add(message);
    }

    public static synchronized void dispatch(Object receiver) {
        for (EventMessage message : pending) {
            Log.d("EventCenter", "dispatch " + message + " to " + receiver);
        }
        pending.clear();
    }
}
