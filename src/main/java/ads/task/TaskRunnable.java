package ads.task;

import app.layout.AdHolder;
import app.layout.ResultCallback;
import app.layout.CsiParams;
import app.layout.AdSession;
import app.layout.AppSettings;
import app.layout.AdRequestHolder;
import app.layout.ListenerHolder;
import app.layout.AdContainer;
import app.layout.InitManager;
import app.layout.Refresher;
import app.layout.LifecycleListener;
import app.layout.Notifier;
import app.layout.SessionCallback;
import app.layout.Dispatcher;
import app.layout.Flagger;
import app.layout.Holder;
import app.layout.Closer;
import app.layout.AdLoader;
import app.layout.Flags;
import app.layout.AdUnit;
import app.layout.EventBus;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.a2_2;
import com.google.android.gms.internal.ads.b2_2;
import com.google.android.gms.internal.ads.d_2;
import com.google.android.gms.internal.ads.e3_2;
import com.google.android.gms.internal.ads.e_2;
import com.google.android.gms.internal.ads.h0_2;
import com.google.android.gms.internal.ads.h1_2;
import com.google.android.gms.internal.ads.i2_2;
import com.google.android.gms.internal.ads.m0_2;
import com.google.android.gms.internal.ads.m_2;
import com.google.android.gms.internal.ads.o4_2;
import com.google.android.gms.internal.ads.p2_2;
import com.google.android.gms.internal.ads.p4_2;
import com.google.android.gms.internal.ads.q2_2;
import com.google.android.gms.internal.ads.u2_2;
import com.google.android.gms.internal.ads.w2_2;
import com.google.android.gms.internal.ads.y4_2;
import com.google.android.gms.internal.ads.z4_2;

import billing.BillingResultListener;

import logging.Log;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Runs one of several deferred tasks; the task is chosen by {@link #taskType}
 * and operates on {@link #target}.
 */
public final class TaskRunnable implements java.lang.Runnable {
    /**
     * Each constructor fixes taskType together with the class of target, and run() casts target
     * back by taskType, so the two must always be set as a matching pair.
     */
    public final int taskType;
    public final java.lang.Object target;

    public TaskRunnable(AdLoader adLoader) {
        taskType = 7;
        target = adLoader;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                TextNumberParser flairNumberParser = (TextNumberParser) this.target;
                BillingResult result = BillingResponses.defaultResult;
                BillingResultListener listener = (BillingResultListener) flairNumberParser;
                listener.onResult(result, null);
                return;
            }
            case 1: {
                support.BackgroundTask wrapperHolder = (support.BackgroundTask) this.target;
                Thread.currentThread();
                ((support.BackgroundTask) this.target).execute();
                return;
            }
            case 2: {
                support.DebugLinkRequest adWebViewClient = (support.DebugLinkRequest) this.target;
                Objects.requireNonNull(adWebViewClient);
                com.google.android.gms.ads.internal.util.b_2 debugUtil = core.AdServices.instance.debugUtil;
                Context context = adWebViewClient.context;
                String appId = adWebViewClient.appId;
                String requestToken = adWebViewClient.requestToken;
                String linkToken = adWebViewClient.linkToken;
                // The linked state is captured before b() runs, so the extra e() call below
                // happens only on a change from unlinked to linked.
                boolean wasLinked = debugUtil.h();
                boolean linked = debugUtil.b(context, appId, requestToken);
                // d is written under lock a so that h() below and other holders of the lock see
                // the new value.
                synchronized (debugUtil.a) {
                    debugUtil.d = linked;
                }
                if (debugUtil.h()) {
                    // e() is skipped when the device was already linked or there is no link token.
                    if (!wasLinked && !TextUtils.isEmpty(linkToken)) {
                        debugUtil.e(context, requestToken, linkToken, appId);
                    }
                    Log.info("Device is linked for debug signals.");
                    debugUtil.i(context, "The device is successfully linked for troubleshooting.", false, true);
                    return;
                }
                // Reached only when the device is still not linked after b().
                debugUtil.c(context, appId, requestToken);
                return;
            }
            case 3: {
                ((com.google.android.gms.ads.internal.util.f_2) this.target).q();
                return;
            }
            case 5: {
                d_2 sharedEventMediator = (d_2) this.target;
                // Once L is set, the mediator is no longer passed to the event bus.
                if (!sharedEventMediator.L) {
                    EventBus eventBus = sharedEventMediator.q;
                    eventBus.dispatch(sharedEventMediator);
                    return;
                }
                return;
            }
            case 6: {
                m_2 lifecycleTracker = (m_2) this.target;
                // The g and h check and the reset of g happen under lock f, so two runs cannot
                // both see g set and each report the background change.
                synchronized (lifecycleTracker.f) {
                    m_2 lifecycleTracker2 = (m_2) this.target;
                    if (lifecycleTracker2.g && lifecycleTracker2.h) {
                        ((m_2) this.target).g = false;
                        Log.info("App went background");
                        for (LifecycleListener lifecycleListener : ((m_2) this.target).i) {
                            try {
                                lifecycleListener.onAppStateChanged(false);
                            } catch (Exception e) {
                                Log.error("", e);
                            }
                        }
                    } else {
                        Log.info("App is still foreground");
                    }
                }
                return;
            }
            case 7: {
                AdLoader adLoader = (AdLoader) this.target;
                // Nothing is sent when no listener is set; a RemoteException is logged and not
                // rethrown.
                if (adLoader.listenerWrapper.listener != null) {
                    try {
                        adLoader.listenerWrapper.listener.onAdFailedToLoad(1);
                    } catch (RemoteException e) {
                        Log.warn("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                return;
            }
            case 8: {
                h0_2 csiReporter = (h0_2) this.target;
                Objects.requireNonNull(csiReporter);
                // The loop never ends on its own: take() blocks until a snapshot is queued, so
                // this task holds its thread until interrupted, and interruption is the only way
                // out.
                while (true) {
                    try {
                        m0_2 snapshot = csiReporter.a.take();
                        CsiParams params = snapshot.b();
                        // Snapshots with an empty or null name are dropped unreported.
                        if (!TextUtils.isEmpty(params.name)) {
                            LinkedHashMap<String, String> baseParams = csiReporter.b;
                            Map<String, String> map = null;
                            // The snapshot's map is read under its own lock c, so the read does
                            // not overlap other holders of that lock.
                            synchronized (snapshot.c) {
                                core.AdServices.instance.csiReporterProvider.get();
                                map = snapshot.b;
                            }
                            // The base parameters b are combined with the snapshot's map through
                            // a(), and the result is sent together with the snapshot's params.
                            csiReporter.b(csiReporter.a(baseParams, map), params);
                        }
                    } catch (InterruptedException e) {
                        Log.warn("CsiReporter:reporter interrupted", e);
                        return;
                    }
                }
            }
            case 9: {
                ((Refresher) this.target).refresh();
                return;
            }
            case 10: {
                a2_2 videoListener = ((AdContainer) this.target).videoListener;
                if (videoListener != null) {
                    ((b2_2) videoListener).g();
                    ((b2_2) ((AdContainer) this.target).videoListener).i();
                    return;
                }
                return;
            }
            case 11: {
                b2_2 view = (b2_2) this.target;
                String[] noArgs = new String[0];
                int i = b2_2.v;
                view.c("surfaceCreated", noArgs);
                return;
            }
            case 12: {
                String event = (String) this.target;
                int i = i2_2.F;
                h0_2 reporter = core.AdServices.instance.csiReporterProvider.get();
                // Events already in g are not reported again.
                if (!reporter.g.contains(event)) {
                    // LinkedHashMap keeps insertion order, so sdkVersion comes before ue in the
                    // request.
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("sdkVersion", reporter.f);
                    params.put("ue", event);
                    reporter.b(reporter.a(reporter.b, params), null);
                    return;
                }
                return;
            }
            case 13: {
                ((p2_2) this.target).a();
                return;
            }
            case 14: {
                q2_2 monitor = ((AdHolder) ((Holder) this.target).value).monitor;
                // b() and setting l run under the monitor's lock, so other code holding that lock
                // sees both together.
                synchronized (monitor) {
                    monitor.b();
                    monitor.l = true;
                }
                return;
            }
            case 15: {
                ((Flagger) this.target).flag = false;
                return;
            }
            case 16: {
                // The holder is held only weakly, so get() returns null once it has been
                // collected, and then nothing is done.
                w2_2 holder = (u2_2) ((WeakReference) this.target).get();
                if (holder != null) {
                    holder.N0((ResultCallback<AdUnit>) AdUnit::onEvent);
                    return;
                }
                return;
            }
            case 17: {
                e3_2 container = (e3_2) this.target;
                // The spacer view is made only once; -1 is MATCH_PARENT, so it spans the full
                // width with zero height.
                if (container.i == null) {
                    View view = new View(container.f.getContext());
                    container.i = view;
                    view.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
                }
                // Added only when f is not already its parent, so repeated runs do not add it to f
                // twice.
                if (container.f != container.i.getParent()) {
                    container.f.addView(container.i);
                    return;
                }
                return;
            }
            case 18: {
                ((Dispatcher) this.target).dispatch();
                return;
            }
            case 19: {
                AdSession session = (AdSession) this.target;
                synchronized (session.reporter) {
                    // Reporting needs initReportingEnabled on and initReportingSuppressed off.
                    if (AppSettings.instance.configReader.get(Flags.initReportingEnabled).booleanValue() && !AppSettings.instance.configReader.get(Flags.initReportingSuppressed).booleanValue()) {
                        // initReported makes init_finished go out at most once; the pending
                        // entries are sent in order, with the new one last.
                        if (!session.reporter.initReported) {
                            Map<String, String> params = session.reporter.createParams();
                            params.put("action", "init_finished");
                            session.reporter.pendingParams.add(params);
                            for (Map<String, String> map2 : session.reporter.pendingParams) {
                                session.reporter.sender.send(map2);
                            }
                            session.reporter.initReported = true;
                        }
                    }
                }
                // Callbacks run and initialized is set even when reporting is off or was already
                // done.
                session.callbacks.N0(SessionCallback::onInitialized);
                session.initialized = true;
                return;
            }
            case 20: {
                ((ListenerHolder) this.target).notifyListeners();
                return;
            }
            case 21: {
                ((o4_2) this.target).d.w(e_2.j(6, null, null));
                return;
            }
            case 22: {
                ((p4_2) this.target).z4(5);
                return;
            }
            case 23: {
                ((Notifier) this.target).notifyObservers();
                return;
            }
            case 24: {
                ((y4_2) ((h1_2) this.target).g).e.t0();
                return;
            }
            case 25: {
                ((z4_2) this.target).d.w(e_2.j(6, null, null));
                return;
            }
            case 26: {
                // Skip if an initialization pass is already running.
                synchronized (((InitManager) this.target).lock) {
                    if (((InitManager) this.target).running) {
                        return;
                    }
                    ((InitManager) this.target).running = true;
                }
                // Any Exception from runInit is reported with code 2023 and does not escape, so
                // running is still cleared below.
                try {
                    InitManager.runInit((InitManager) this.target);
                } catch (Exception e) {
                    ((InitManager) this.target).errorReporter.report(2023, -1L, e);
                }
                // Clearing running under the same lock lets a later task start a fresh pass.
                synchronized (((InitManager) this.target).lock) {
                    ((InitManager) this.target).running = false;
                }
                return;
            }
            case 27: {
                Flags.register(((AdRequestHolder) this.target).config);
                return;
            }
            // Reached for type 28 from the Closer constructor, and also for any taskType without
            // its own case; such a value needs a Closer target or the cast throws
            // ClassCastException.
            default: {
                ((Closer) this.target).close();
                return;
            }
        }
    }

    public TaskRunnable(Holder holder) {
        taskType = 14;
        this.target = holder;
    }

    public TaskRunnable(Refresher refresher) {
        taskType = 9;
        this.target = refresher;
    }

    public TaskRunnable(AdContainer container) {
        taskType = 10;
        target = container;
    }

    public TaskRunnable(Flagger flagger) {
        taskType = 15;
        this.target = flagger;
    }

    public TaskRunnable(Dispatcher dispatcher) {
        taskType = 18;
        this.target = dispatcher;
    }

    public TaskRunnable(AdSession session) {
        taskType = 19;
        this.target = session;
    }

    public TaskRunnable(ListenerHolder listenerHolder) {
        taskType = 20;
        this.target = listenerHolder;
    }

    public TaskRunnable(Notifier notifier) {
        taskType = 23;
        this.target = notifier;
    }

    public TaskRunnable(InitManager initManager) {
        taskType = 26;
        target = initManager;
    }

    public TaskRunnable(AdRequestHolder requestHolder) {
        taskType = 27;
        target = requestHolder;
    }

    public TaskRunnable(Closer closer) {
        taskType = 28;
        this.target = closer;
    }

    public TaskRunnable(com.google.android.gms.ads.internal.util.f_2 pool) {
        taskType = 3;
        this.target = pool;
    }

    public TaskRunnable(d_2 mediator) {
        taskType = 5;
        this.target = mediator;
    }

    public TaskRunnable(m_2 tracker) {
        taskType = 6;
        target = tracker;
    }

    public TaskRunnable(h0_2 reporter) {
        taskType = 8;
        this.target = reporter;
    }

    public TaskRunnable(h1_2 holder) {
        taskType = 24;
        this.target = holder;
    }

    public TaskRunnable(b2_2 view) {
        taskType = 11;
        target = view;
    }

    public TaskRunnable(p2_2 adapter) {
        taskType = 13;
        this.target = adapter;
    }

    public TaskRunnable(u2_2 holder) {
        taskType = 16;
        // Held weakly so the holder can still be collected before the task runs.
        target = new WeakReference<>(holder);
    }

    public TaskRunnable(e3_2 container) {
        taskType = 17;
        this.target = container;
    }

    public TaskRunnable(o4_2 requester) {
        taskType = 21;
        this.target = requester;
    }

    public TaskRunnable(p4_2 loader) {
        taskType = 22;
        this.target = loader;
    }

    public TaskRunnable(z4_2 requester) {
        taskType = 25;
        this.target = requester;
    }

    public TaskRunnable(String event) {
        taskType = 12;
        this.target = event;
    }

    public TaskRunnable(support.DebugLinkRequest request) {
        taskType = 2;
        this.target = request;
    }

    public TaskRunnable(support.BackgroundTask task) {
        taskType = 1;
        target = task;
    }

    public TaskRunnable(TextNumberParser parser) {
        taskType = 0;
        this.target = parser;
    }
}
