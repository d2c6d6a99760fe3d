package ads.task;

import app.layout.bl0;
import app.layout.el;
import app.layout.el0;
import app.layout.er0;
import app.layout.fl;
import app.layout.fs1;
import app.layout.fw0;
import app.layout.i41;
import app.layout.it1;
import app.layout.j40;
import app.layout.jp0;
import app.layout.k40;
import app.layout.l30;
import app.layout.lq0;
import app.layout.mq0;
import app.layout.nw0;
import app.layout.o11;
import app.layout.pv;
import app.layout.q10;
import app.layout.qo0;
import app.layout.ru;
import app.layout.uo;
import app.layout.wn;
import app.layout.wr1;
import app.layout.yc;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.internal.ads.a2_2;
import com.google.android.gms.internal.ads.b2_2;
import com.google.android.gms.internal.ads.h1_2;
import com.google.android.gms.internal.ads.h2_2;
import com.google.android.gms.internal.ads.i2_2;
import com.google.android.gms.internal.ads.k4_2;
import com.google.android.gms.internal.ads.l0_2;
import com.google.android.gms.internal.ads.n4_2;
import com.google.android.gms.internal.ads.p2_2;
import com.google.android.gms.internal.ads.q4_2;
import com.google.android.gms.internal.ads.y4_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import m4.b5_2;
import m4.c5_2;
import m4.g5_2;
import m4.m5_2;
import m4.n5_2;
import m4.y2_2;

import app.callbacks.PurchaseResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several deferred tasks; the constructor used selects which one.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch run() takes. Each constructor sets its own value with the matching
     * target, so the cast in each case cannot fail. The last constructor (26) is the only one that
     * reaches the default branch.
     */
    public final int type;
    public final Object target;

    public DispatchRunnable(ResponseListener runnable) {
        type = 0;
        target = runnable;
    }

    public DispatchRunnable(u2.m_2 runnable) {
        type = 1;
        target = runnable;
    }

    public DispatchRunnable(com.google.android.gms.internal.ads.d_2 runnable) {
        type = 2;
        target = runnable;
    }

    public DispatchRunnable(yc runnable) {
        type = 3;
        target = runnable;
    }

    public DispatchRunnable(wn runnable) {
        type = 4;
        target = runnable;
    }

    public DispatchRunnable(q10 runnable) {
        type = 5;
        target = runnable;
    }

    public DispatchRunnable(ru runnable) {
        type = 6;
        target = runnable;
    }

    public DispatchRunnable(j40 runnable) {
        type = 7;
        target = runnable;
    }

    public DispatchRunnable(k40 runnable) {
        type = 8;
        target = runnable;
    }

    public DispatchRunnable(i2_2 runnable) {
        type = 9;
        target = runnable;
    }

    public DispatchRunnable(p2_2 runnable) {
        type = 10;
        target = runnable;
    }

    public DispatchRunnable(bl0 runnable) {
        type = 11;
        target = runnable;
    }

    public DispatchRunnable(qo0 runnable) {
        type = 12;
        target = runnable;
    }

    public DispatchRunnable(l0_2 runnable) {
        type = 13;
        target = runnable;
    }

    public DispatchRunnable(mq0 runnable) {
        type = 14;
        target = runnable;
    }

    public DispatchRunnable(er0 runnable) {
        type = 15;
        target = runnable;
    }

    public DispatchRunnable(fw0 runnable) {
        type = 16;
        target = runnable;
    }

    public DispatchRunnable(o11 runnable) {
        type = 17;
        target = runnable;
    }

    public DispatchRunnable(n4_2 runnable) {
        type = 18;
        target = runnable;
    }

    public DispatchRunnable(q4_2 runnable) {
        type = 19;
        target = runnable;
    }

    public DispatchRunnable(h1_2 runnable) {
        type = 20;
        target = runnable;
    }

    public DispatchRunnable(i41 runnable) {
        type = 21;
        target = runnable;
    }

    public DispatchRunnable(fs1 runnable) {
        type = 22;
        target = runnable;
    }

    public DispatchRunnable(it1 runnable) {
        type = 23;
        target = runnable;
    }

    public DispatchRunnable(m4.y4_2 runnable) {
        type = 24;
        target = runnable;
    }

    public DispatchRunnable(g5_2 runnable) {
        type = 25;
        target = runnable;
    }

    public DispatchRunnable(m5_2 runnable) {
        type = 26;
        target = runnable;
    }

    @Override
    public final void run() {
        // Each case casts target to the type its constructor accepted. Changing a constructor's
        // number without changing its case breaks that pairing.
        switch (type) {
            case 0: {
                ResponseListener runnable = (ResponseListener) target;
                ((PurchaseResponseListener) runnable).host(
                    ResponseResults.DEFAULT_RESULT,
                    j4.n_2.g
                );
                return;
            }
            case 1: {
                u2.m_2 runnable1 = (u2.m_2) target;
                u2.m_2 runnable2 = runnable1;
                com.google.android.gms.ads.internal.util.b_2 previewManager = s2.m_2.B.m;
                String response = com.google.android.gms.ads.internal.util.b_2.j(
                    runnable2.a, 
                    previewManager.k(
                        runnable2.a, 
                        fl.d.c.a(uo.H2), 
                        runnable2.d, 
                        runnable2.e
                        ).toString(), 
                        runnable2.e
                    );
                boolean success = true;

                if (TextUtils.isEmpty(response)) {
                    v0.b_2.o("Not linked for in app preview.");
                    success = false;
                } else {
                    String trimmed = response.trim();
                    String gct = "";
                    try {
                        JSONObject json = new JSONObject(trimmed);
                        gct = json.optString("gct");
                        // The status is kept on previewManager, not in a local, because the checks
                        // after the try read it again. A status from an earlier run survives if
                        // parsing fails before this line.
                        previewManager.f = json.optString("status");

                        // When the flag is on, statuses "0" and "2" both count as linked. The
                        // stored value is then d when linked, or "" when not.
                        if (fl.d.c.a(uo.Q5).booleanValue()) {
                            boolean linked = "0".equals(previewManager.f) 
                                || "2".equals(previewManager.f);
                            previewManager.f(linked);
                            
                            ((com.google.android.gms.ads.internal.util.f_2) s2.m_2.B.g.f()).k(
                                linked ? runnable2.d : "");
                        }
                    } catch (JSONException jSONException) {
                        v0.b_2.C("Fail to get in app preview response json.", jSONException);
                        success = false;
                    }
                    // the token is stored only when the response could be parsed
                    if (success) {
                        // optString returns "" for a missing key, so a parsed response with no
                        // "gct" clears the stored token. The write holds previewManager.a so
                        // readers of c see a whole value.
                        synchronized(previewManager.a) {
                            previewManager.c = gct;
                        }
                    }
                }
                
                // Both an empty response and unparsable JSON end here with the system-error
                // message. No status check runs after that.
                if (!success) {
                    previewManager.i(runnable2.a, "In-app preview failed to load because of a system error. Please try again later.", true, true);
                    return;
                }
                // The order of these checks matters only for the message shown. "2" shows the
                // no-creative message and "1" calls c(). Any status other than "0", "1" or "2"
                // ends with no message.
                if ("2".equals(previewManager.f)) {
                    v0.b_2.o("Creative is not pushed for this device.");
                    previewManager.i(runnable2.a, "There was no creative pushed from DFP to the device.", false, false);
                    return;
                }

                if ("1".equals(previewManager.f)) {
                    v0.b_2.o("The app is not linked for creative preview.");
                    previewManager.c(runnable2.a, runnable2.d, runnable2.e);
                    return;
                }
                if ("0".equals(previewManager.f)) {
                    v0.b_2.o("Device is linked for in app preview.");
                    previewManager.i(runnable2.a, "The device is successfully linked for creative preview.", false, true);
                }

                return;
            }
            case 2:
                ((com.google.android.gms.internal.ads.d_2) target).k();
                return;
            case 3: {
                yc owner = (yc) target;
                if (!owner.I) {
                    owner.r.b(owner);
                }
                
                return;
            }
            case 4:
                if (((wn) target).d == null) {
                    return;
                }
                // The call crosses a binder. A RemoteException is logged and not rethrown, so the
                // runnable never fails because of it.
                try {
                    ((wn) target).d.H(1);
                } catch (RemoteException remoteException) {
                    v0.b_2.C("Could not notify onAdFailedToLoad event.", remoteException);
                }
                
                return;
            case 5: {
                q10 listener = (q10) target;
                if (listener != null) {
                    try {
                        listener.z(1);
                    } catch (RemoteException remoteException) {
                        v0.b_2.G("#007 Could not call remote method.", remoteException);
                    }
                    
                }
                return;
            }
            case 6: {
                ru connection = (ru) target;
                if (connection.a != null) {
                    connection.a.n();
                    // Pushes the binder command queued by n() on this thread to the driver now,
                    // instead of leaving it pending.
                    Binder.flushPendingCommands();
                }
                
                return;
            }
            case 7: {
                a2_2 callback = ((j40) target).s;
                if (callback != null) {
                    b2_2 callbackImpl = (b2_2) callback;
                    // h.b() runs on this thread first. The TaskRunnable then runs later on the
                    // thread of the g_2.i handler.
                    callbackImpl.h.b();
                    com.google.android.gms.ads.internal.util.g_2.i.post(new TaskRunnable(callbackImpl));
                }
                return;
            }
            case 8:
                ((k40) target).j();
                return;
            case 9: {
                i2_2 client = (i2_2) target;

                client.d.j0();
                t2.j_2 overlay = client.d.I();

                if (overlay != null) {
                    // The view is detached from n before C4(true) is called on the overlay.
                    overlay.n.removeView(overlay.h);
                    overlay.C4(true);
                }
                return;
            }
            case 10: {
                p2_2 task = (p2_2) target;
                task.e.execute(new TaskRunnable(task));
                return;
            }
            case 11: {
                bl0 controller = (bl0) target;
                controller.k.B();
                el0 state = controller.j;

                // All cleanup happens under the state lock, so other code holding that lock never
                // sees a half-cleared state. Each of i, j and k is nulled right after destroy(),
                // so a second run destroys nothing twice.
                synchronized (state) {
                    h2_2 first = ((el0) state).i;
                    if (first != null) {
                        first.destroy();
                        ((el0) state).i = null;
                    }
                    h2_2 second = ((el0) state).j;
                    if (second != null) {
                        second.destroy();
                        ((el0) state).j = null;
                    }
                    h2_2 third = ((el0) state).k;
                    if (third != null) {
                        third.destroy();
                        ((el0) state).k = null;
                    }
                    
                    ((el0) state).l = null;
                    ((el0) state).t.clear();
                    ((el0) state).u.clear();
                    ((el0) state).b = null;
                    ((el0) state).c = null;
                    ((el0) state).d = null;
                    ((el0) state).e = null;
                    ((el0) state).h = null;
                    ((el0) state).m = null;
                    ((el0) state).n = null;
                    ((el0) state).o = null;
                    ((el0) state).q = null;
                    ((el0) state).r = null;
                    ((el0) state).s = null;
                }

                return;
            }
            case 12:
                ((qo0) target).a();
                return;
            case 13: {
                l0_2 event = (l0_2) target;
                Map map = (Map) event.e;
                jp0 listener = ((jp0) event.f);

                listener.a.a(map);

                return;
            }
            case 14: {
                mq0 inspector = (mq0) target;
                pv currentWebView = inspector.g;
                lq0 info = inspector.f;
                JSONObject json;

                synchronized(info) {
                    json = new JSONObject();
                    try {
                        json.put("platform", "ANDROID");
                        json.put("internalSdkVersion", info.f);
                        json.put("adapters", info.d.a());
                        // Once j falls below a()/1000, the cached extras are replaced by "{}". For
                        // example, a() = 5,000,000 gives 5000, so j = 4999 resets them.
                        if (info.j < s2.m_2.B.j.a() / 1000) {
                            info.h = "{}";
                        }
                        json.put("networkExtras", info.h);
                        json.put("adSlots", info.g());
                        json.put("appInfo", info.e.a());

                        String networkConfigHash = ((com.google.android.gms.ads.internal.util.f_2) s2.m_2.B.g.f()).n().e;
                        if (!TextUtils.isEmpty(networkConfigHash)) {
                            // A hash that is not valid JSON throws here. The catch then skips
                            // every key after this one, but the partly built object is still sent
                            // below.
                            json.put("cld", new JSONObject(networkConfigHash));
                        }
                        if (fl.d.c.a(uo.R5).booleanValue() && !TextUtils.isEmpty(info.i)) {
                            String policyViolationStr = "Policy violation data: ";
                            String policyViolationData = info.i;
                            // info.i is non-empty here, so the message is always the prefix plus
                            // the data.
                            String logMsg = policyViolationData.length() != 0 ? policyViolationStr.concat(policyViolationData) : new String(policyViolationStr);
                            v0.b_2.o(logMsg);
                            json.put("policyViolations", new JSONObject(info.i));
                        }
                        if (fl.d.c.a(uo.Q5).booleanValue()) {
                            json.put("openAction", info.o);
                            json.put("gesture", info.k);
                        }
                    } catch (JSONException jSONException) {
                        s2.m_2.B.g.e(jSONException, "Inspector.toJson");
                        v0.b_2.C("Ad inspector encountered an error", jSONException);
                    }
                }
                    
                // Runs after the lock is released, with whatever keys were added before any
                // exception.
                currentWebView.b("window.inspectorInfo", json.toString());
                return;
            }
            case 15:
                ((er0) target).a();
                return;
            case 16:
                ((fw0) target).b();
                return;
            case 17:
                ((nw0) ((k4_2) ((o11) target).g).d.f).t0();
                return;
            case 18: {
                n4_2 adapter = (n4_2) target;
                l30 helper = el.f.a;
                // When h() is true, A4(5) is called directly and nothing is queued on the
                // executor.
                if (helper.h()) {
                    adapter.A4(5);
                    return;
                } else {
                    adapter.d.f().execute(new AdapterRunnable(adapter));
                    return;
                }
            }
            case 19: {
                q4_2 runnable33 = (q4_2) target;
                runnable33.d.w(com.google.android.gms.internal.ads.e_2.j(6, null, null));
                return;
            }
            case 20:
                ((y4_2) ((h1_2) target).g).d.t0();
                return;
            case 21: {
                i41 queue = (i41) target;

                // Passes each removed entry to a.b until the queue is empty. Entries that a.b adds
                // during the loop are drained too.
                while (!queue.b.isEmpty()) {
                    queue.a.b(queue.b.remove());
                }
                return;
            }
            case 22: {
                fs1 client = (fs1) target;
                fs1 runnable36 = client;
                try {
                    // The client is built at most once. It is built only while f is null and i is
                    // set.
                    if (runnable36.f == null && runnable36.i) {
                        q2.a_2 adInfoClient = new q2.a_2(runnable36.a, 30000L, false, false);
                        adInfoClient.h(true);
                        runnable36.f = adInfoClient;
                    }
                } catch (g3.h_2 | IOException e) {
                    // A failed build leaves f null, so a later run tries again.
                    runnable36.f = null;
                }
            
                return;
            }
            case 23: {
                it1 resolver = (it1) target;
                try{
                    fs1 owner = resolver.a;
                    // Any of the caught exceptions leaves d unset. Callers must allow for d
                    // staying null.
                    Class<?> loadClass = owner.c.loadClass(resolver.a(owner.e, resolver.b));
                    if (loadClass != null) {
                        resolver.d = loadClass.getMethod(resolver.a(resolver.a.e, resolver.c), resolver.e);
                    }
                } catch (wr1 | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException r) {
                } finally {
                    // Counting down in finally releases anyone waiting on f, whether or not the
                    // method was found.
                    resolver.f.countDown();
                }
                return;
            }
            case 24: {
                m4.y4_2 worker = (m4.y4_2) target;
                worker.g();

                if (((com.google.android.gms.measurement.internal.d_2) worker.d_5).o().u.a()) {
                    ((com.google.android.gms.measurement.internal.d_2) worker.d_5).K().p.a("Deferred Deep Link already retrieved. Not fetching again.");
                } else {
                    // The counter is raised before the limit check, so even the run that gives up
                    // is counted. Runs that read 0 through 4 go on; the run that reads 5 marks the
                    // link as permanently failed, so no run after it fetches.
                    long attempts = ((com.google.android.gms.measurement.internal.d_2) worker.d_5).o().v.a();
                    ((com.google.android.gms.measurement.internal.d_2) worker.d_5).o().v.b(attempts + 1);
                    if (attempts >= 5) {
                        ((com.google.android.gms.measurement.internal.d_2) worker.d_5).K().l.a("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                        ((com.google.android.gms.measurement.internal.d_2) worker.d_5).o().u.b(true);
                    } else {
                        com.google.android.gms.measurement.internal.d_2 measurement = ((com.google.android.gms.measurement.internal.d_2) worker.d_5);
                        measurement.e().g();
                        com.google.android.gms.measurement.internal.d_2.m(measurement.u());

                        String packageName = measurement.a().l();
                        com.google.android.gms.measurement.internal.c_2 storage = measurement.o();
                        storage.g();
                        long now = ((com.google.android.gms.measurement.internal.d_2) storage.d_5).q.b();
                        String cachedId = storage.k;
                        Pair pair;
                        // the advertising id is cached until storage.m
                        if (cachedId == null || now >= storage.m) {
                            // The new expiry is n(...) added to the current time from q.b(). A
                            // cached id is reused until now reaches it.
                            storage.m = ((com.google.android.gms.measurement.internal.d_2) storage.d_5).j.n(packageName, y2_2.b) + now;
                            try {
                                q2.a_2.a_3 adInfo = q2.a_2.b(((com.google.android.gms.measurement.internal.d_2) storage.d_5).d);
                                // The field is cleared before the lookup, so a null id leaves ""
                                // rather than the old id.
                                storage.k = "";
                                String id = adInfo.a;
                                if (id != null) {
                                    storage.k = id;
                                }
                                storage.l = adInfo.b;
                            } catch (Exception e) {
                                ((com.google.android.gms.measurement.internal.d_2) storage.d_5).K().p.b("Unable to get advertising id", e);
                                // On failure the id becomes "" while l keeps its previous value.
                                // The empty id then skips the request below.
                                storage.k = "";
                            }
                            pair = new Pair(storage.k, storage.l);
                        } else {
                            pair = new Pair(cachedId, storage.l);
                        }
                        
                        // The request is made only when j.u() holds, the pair's second value is
                        // false, and the id is non-empty.
                        if (measurement.j.u() && !((Boolean) pair.second).booleanValue() && !TextUtils.isEmpty((CharSequence) pair.first)) {
                            c5_2 networkClient = measurement.u();
                            networkClient.k();
                            ConnectivityManager cm = (ConnectivityManager) ((com.google.android.gms.measurement.internal.d_2) networkClient.d_5).d.getSystemService("connectivity");
                            NetworkInfo activeNetworkInfo = null;
                            try {
                                // A null manager and a SecurityException both count as no network.
                                if (cm != null) {
                                    activeNetworkInfo = cm.getActiveNetworkInfo();
                                }
                            } catch (SecurityException e2) {
                                // treated as no network
                            }

                            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                            if (!isConnected) {
                                measurement.K().l.a("Network is not available for Deferred Deep Link request. Skipping");
                                // The attempt was already counted above, so skipping here still
                                // uses up one of the allowed tries.
                                return;
                            }

                            com.google.android.gms.measurement.internal.f_2 utils = measurement.r();

                            ((com.google.android.gms.measurement.internal.d_2) measurement.a().d_5).j.m();

                            String str = (String) pair.first;

                            // v was already raised for this run, so this is the count before it.
                            // For example, on the third run v reads 2 and is stored as 3, and
                            // retry=2 goes in the URL.
                            long longValue = measurement.o().v.a() - 1;
                            URL url = null;
                            try {
                                com.google.android.gms.common.internal.d_2.e(str);
                                com.google.android.gms.common.internal.d_2.e(packageName);
                                String deepLinkUrl = String.format("https://www.googleadservices.com/pagead/conversion/app/deeplink?id_type=adid&sdk_version=%s&rdid=%s&bundleid=%s&retry=%s",
                                        String.format("v%s.%s", Long.valueOf(39065L), Integer.valueOf(utils.N())),
                                        str, packageName, Long.valueOf(longValue));
                                // "&ddl_test=1" is added only when the debug.deferred.deeplink
                                // property equals this package name.
                                String requestUrl = packageName.equals(((com.google.android.gms.measurement.internal.d_2) utils.d_5).j
                                        .i("debug.deferred.deeplink", "")) ? deepLinkUrl.concat("&ddl_test=1") : deepLinkUrl;
                                url = new URL(requestUrl);
                            } catch (MalformedURLException | IllegalArgumentException e) {
                                ((com.google.android.gms.measurement.internal.d_2) utils.d_5).K().i.b("Failed to create BOW URL for Deferred Deep Link. exception", e.getMessage());
                            }

                            // When the URL cannot be built, no request is made, but the attempt
                            // stays counted.
                            if (url != null) {
                                c5_2 fetcher = measurement.u();
                                e.r_2 callback = new e.r_2(measurement);
                                fetcher.g();
                                fetcher.k();
                                ((com.google.android.gms.measurement.internal.d_2) fetcher.d_5).e()
                                        .s(new b5_2(fetcher, packageName, url, callback));
                            }
                        } else {
                            measurement.K().p.a("ADID unavailable to retrieve Deferred Deep Link. Skipping");
                        }
                    }
                }

                return;
            }
            case 25: {
                g5_2 holder = (g5_2) target;
                holder.m = null;
                return;
            }
            default: {
                m5_2 listener = (m5_2) target;
                n5_2 owner = listener.f;
                
                // g is cleared before t() runs, so t() sees it as null.
                owner.g = null;
                owner.t();
                return;
            }
        }
    }
}
