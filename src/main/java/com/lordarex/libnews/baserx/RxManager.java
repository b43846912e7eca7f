package com.lordarex.libnews.baserx;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * App-wide event bus by name. on() subscribes an action to an event name, post() delivers an
 * object to every action subscribed to that name in any RxManager, and clear() drops this
 * manager's subscriptions. Actions run on the main thread: at once when posted there, otherwise
 * through the main looper.
 */
public class RxManager {

    private static final Map<String, List<Subject<Object, Object>>> SUBJECTS =
            new ConcurrentHashMap<String, List<Subject<Object, Object>>>();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                MAIN_HANDLER.post(command);
            }
        }
    });

    /** The subjects this manager registered, by event name, so clear() can unregister them. */
    private final Map<String, List<Subject<Object, Object>>> ownSubjects =
            new HashMap<String, List<Subject<Object, Object>>>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Action1<T> action) {
        Subject<Object, Object> subject = PublishSubject.create();
        List<Subject<Object, Object>> list = SUBJECTS.get(eventName);
        if (list == null) {
            list = new CopyOnWriteArrayList<Subject<Object, Object>>();
            SUBJECTS.put(eventName, list);
        }
        list.add(subject);
        List<Subject<Object, Object>> own = ownSubjects.get(eventName);
        if (own == null) {
            own = new ArrayList<Subject<Object, Object>>();
            ownSubjects.put(eventName, own);
        }
        own.add(subject);
        subscriptions.add(subject.observeOn(MAIN_THREAD).subscribe((Action1<Object>) action));
    }

    public void post(String eventName, Object content) {
        List<Subject<Object, Object>> list = SUBJECTS.get(eventName);
        if (list == null) {
            return;
        }
        for (Subject<Object, Object> subject : list) {
            subject.onNext(content);
        }
    }

    public void clear() {
        subscriptions.clear();
        for (Map.Entry<String, List<Subject<Object, Object>>> entry : ownSubjects.entrySet()) {
            List<Subject<Object, Object>> list = SUBJECTS.get(entry.getKey());
            if (list != null) {
                list.removeAll(entry.getValue());
            }
        }
        ownSubjects.clear();
    }
}
