package ads.task;

import ads.banner.BannerEvent;

import app.layout.AdConstants;
import app.layout.AdInfo;
import app.layout.AdOverlay;
import app.layout.AdUnit;
import app.layout.AudioFormatInfo;
import app.layout.ByteChunk;
import app.layout.ByteChunkOutput;
import app.layout.ConfigKey;
import app.layout.Constants;
import app.layout.ContainerMessage;
import app.layout.ContentLoadTask;
import app.layout.EventData;
import app.layout.EventSink;
import app.layout.EventSource;
import app.layout.ExecutorConfig;
import app.layout.ExecutorWrapper;
import app.layout.FeatureItem;
import app.layout.FeatureProvider;
import app.layout.FixedSeekInfo;
import app.layout.FlagSettings;
import app.layout.GlobalExecutors;
import app.layout.Handlers;
import app.layout.JsCallback;
import app.layout.JsController;
import app.layout.LoadListener;
import app.layout.LoadSource;
import app.layout.LoadTask;
import app.layout.MediaContext;
import app.layout.MessageBuilder;
import app.layout.MessageHandler;
import app.layout.MetadataMessage;
import app.layout.PlaybackController;
import app.layout.ProgressCallback;
import app.layout.QueueItem;
import app.layout.QueuedEntry;
import app.layout.RemoteCommand;
import app.layout.RemoteService;
import app.layout.RequestHolder;
import app.layout.ResourceHolder;
import app.layout.ResultQueue;
import app.layout.RetryTask;
import app.layout.ScriptBridge;
import app.layout.ScriptBridgeImpl;
import app.layout.ScriptCallback;
import app.layout.ScriptLoader;
import app.layout.SeekInfo;
import app.layout.Subscription;
import app.layout.SyncLock;
import app.layout.TaskExecutor;
import app.layout.VideoPlayer;
import app.layout.WebInterface;
import app.layout.WebViewCallback;
import app.layout.WebViewSettings;

import billinglog.LogUtil;

import callbacks.Callback;

import core.Box;
import core.Core;

import holders.Holder;

import logging.AdLogger;

import monitoring.ContactInfo;
import monitoring.Monitor;
import monitoring.Task;

import webproxy.WebViewProxy;

import wrapping.Wrapper;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.a2_2;
import com.google.android.gms.internal.ads.b2_2;
import com.google.android.gms.internal.ads.d2_2;
import com.google.android.gms.internal.ads.e5_2;
import com.google.android.gms.internal.ads.f0_2;
import com.google.android.gms.internal.ads.h1_2;
import com.google.android.gms.internal.ads.h2_2;
import com.google.android.gms.internal.ads.i2_2;
import com.google.android.gms.internal.ads.j1_2;
import com.google.android.gms.internal.ads.l0_2;
import com.google.android.gms.internal.ads.l2_2;
import com.google.android.gms.internal.ads.o2_2;
import com.google.android.gms.internal.ads.p1_2;
import com.google.android.gms.internal.ads.t8_2;
import com.google.android.gms.internal.ads.u0_2;
import com.google.android.gms.internal.ads.u1_2;
import com.google.android.gms.internal.ads.v0_2;
import com.google.android.gms.internal.ads.y1_2;
import com.google.android.gms.internal.ads.z4_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Runs one of many small jobs chosen by taskType, which only the constructors set. What target and
 * payload hold depends on the constructor, and several store their two arguments in the opposite
 * order, so check the matching constructor before casting. Type 29 has no case of its own and runs
 * the default branch.
 */
public final class DispatchTask implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object payload;

    public DispatchTask(Future future, Runnable runnable) {
        this.taskType = 0;
        this.target = future;
        this.payload = runnable;
    }

    /**
     * Each branch casts target and payload to the types its constructor stored; a mismatch throws
     * ClassCastException.
     */
    @Override
    public void run() {
        switch (this.taskType) {
            case 0:
                Future future = (Future) this.target;
                Runnable runnable = (Runnable) this.payload;
                // A future that already finished or was cancelled is left alone, and the fallback
                // runnable does not run.
                if (!future.isDone() && !future.isCancelled()) {
                    // Passing true interrupts the task if it has started. The fallback runs only
                    // after a cancel, and a null fallback is allowed.
                    future.cancel(true);
                    LogUtil.warn("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                int unusedServiceField = JobInfoSchedulerService.d;
                // Passing false tells the scheduler not to reschedule this job.
                jobService.jobFinished(jobParameters, false);
                return;
            case 2:
                Monitor monitor = (Monitor) this.target;
                ExecutorService executor = (TaskExecutor) this.payload;
                // Throws NullPointerException before any tracker state is read or changed.
                Objects.requireNonNull(monitor);
                Core multiThreadInitEntry = Core.instance;
                // A single run either schedules a Task on the executor when the monitor is already
                // tracked, or starts tracking it, never both.
                if (multiThreadInitEntry.tracker.isTracked(monitor.context, monitor.tag, monitor.options)) {
                    executor.execute(new Task(monitor, 1));
                    return;
                } else {
                    multiThreadInitEntry.tracker.track(monitor.context, monitor.tag, monitor.options);
                    return;
                }
            case 3:
                WebViewProxy proxy = (WebViewProxy) this.target;
                AdUnit[] adUnits = (AdUnit[]) this.payload;
                Objects.requireNonNull(proxy);
                // Only the first element is used, and a null first element queues nothing. An
                // empty array throws ArrayIndexOutOfBoundsException.
                AdUnit adUnit = adUnits[0];
                if (adUnit != null) {
                    e5_2 pendingQueue = proxy.queue;
                    QueuedEntry entry = t8_2.a(adUnit);
                    // Adding under the queue's own lock keeps it consistent with other threads
                    // using the same monitor; addFirst puts the entry ahead of any already queued.
                    synchronized (pendingQueue) {
                        pendingQueue.a.addFirst(entry);
                    }
                }
                return;
            case 4:
                com.google.android.gms.internal.ads.d_2 player = (com.google.android.gms.internal.ads.d_2) this.target;
                SeekInfo seekInfo = (SeekInfo) this.payload;
                SeekInfo effectiveSeekInfo;
                // When r is set, the given seek info is replaced by a fixed one, yet z below still
                // takes the original duration.
                if (player.r == null) {
                    effectiveSeekInfo = seekInfo;
                } else {
                    // -9223372036854775807L is Long.MIN_VALUE + 1; the duration check below
                    // compares against the same value.
                    effectiveSeekInfo = new FixedSeekInfo(-9223372036854775807L, 0L);
                }
                player.y = effectiveSeekInfo;
                player.z = seekInfo.getDurationUs();
                boolean durationUnset = true;
                // The flag stays true only when F is -1 and the duration equals that sentinel. B
                // then becomes 7, otherwise 1.
                if (player.F != -1 || seekInfo.getDurationUs() != -9223372036854775807L) {
                    durationUnset = false;
                }
                player.A = durationUnset;
                player.B = durationUnset ? 7 : 1;
                player.i.f(player.z, seekInfo.isSeekable(), player.A);
                // k() runs only while v is false.
                if (!player.v) {
                    player.k();
                    return;
                }
                return;
            case 5:
                com.google.android.gms.internal.ads.g_2 sessionState = (com.google.android.gms.internal.ads.g_2) this.target;
                int progress = 0;
                ProgressCallback progressCallback = (ProgressCallback) this.payload;
                // The value is read under lock f and the callback runs after the lock is released,
                // so callback code never runs while f is held.
                synchronized (sessionState.f) {
                    progress = sessionState.g;
                }
                progressCallback.onProgress(progress);
                return;
            case 6:
                l0_2 clientHolder = (l0_2) this.target;
                String str = (String) this.payload;
                MessageHandler messageHandler = (MessageHandler) clientHolder.f;
                int unusedLevel = AdConstants.level;
                messageHandler.handleMessage(str);
                return;
            case 7:
                // For this type the constructor stores the holder in payload and the format info
                // in target.
                MediaContext mediaContext = (MediaContext) ((l0_2) this.payload).f;
                AudioFormatInfo formatInfo = (AudioFormatInfo) this.target;
                ScriptBridge scriptBridge = (ScriptBridgeImpl) ((d2_2) mediaContext).o.get();
                ConfigKey<Boolean> enabledKey = Constants.metadataEventsEnabled;
                // No event is sent unless the flag is on and both the bridge and the format info
                // are non-null. Null field values still go into the HashMap, which accepts them.
                if (FlagSettings.current.store.get(enabledKey).booleanValue() && scriptBridge != null && formatInfo != null) {
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("audioMime", formatInfo.mime);
                    hashMap2.put("audioSampleMime", formatInfo.sampleMime);
                    hashMap2.put("audioCodec", formatInfo.codec);
                    scriptBridge.dispatchEvent("onMetadataEvent", hashMap2);
                    return;
                }
                return;
            case 8:
                LoadSource loadSource = ((LoadTask) this.payload).source;
                IOException iOException = (IOException) this.target;
                d2_2 loadingPlayer = (d2_2) loadSource;
                LoadListener loadListener = loadingPlayer.p;
                // Without a listener the exception is dropped. k.k chooses which of the two
                // reports is made.
                if (loadListener != null) {
                    if (loadingPlayer.k.k) {
                        loadListener.reportException("onLoadException", iOException);
                    } else {
                        loadListener.reportError("onLoadError", iOException);
                    }
                }
                return;
            case 9:
                // This task type has no work to do.
                return;
            case 10:
                // The empty block returns only once the lock can be acquired, so this task waits
                // for any thread currently holding it.
                synchronized ((SyncLock) this.target) {
                }
                return;
            case 11:
                f0_2 resultSource = (f0_2) this.target;
                Callback callback = (Callback) this.payload;
                callback.onResult(resultSource.g);
                return;
            case 12:
                u0_2 pageHolder = (u0_2) this.target;
                pageHolder.d.loadData((String) this.payload, "text/html", "UTF-8");
                return;
            case 13:
                v0_2 creator = (v0_2) this.target;
                WebViewCallback webViewCallback = (WebViewCallback) this.payload;
                Objects.requireNonNull(creator);
                u0_2 webViewHolder;
                // If creation fails, the error is logged and reported, the callback gets
                // onFailure, and nothing else is set up.
                try {
                    Context context = creator.b;
                    WebViewSettings settings = creator.d;
                    webViewHolder = new u0_2(context, settings);
                } catch (Throwable th) {
                    AdLogger.logError("Error creating webview.", th);
                    u1_2 sdkState = Core.instance.sdkState;
                    j1_2.d(sdkState.e, sdkState.f).a(th, "SdkJavascriptFactory.loadJavascriptEngine");
                    webViewCallback.onFailure();
                    return;
                }
                h1_2 loadCallback = new h1_2(creator, webViewCallback, webViewHolder);
                WebInterface webInterface = webViewHolder.d.P0();
                JsCallback jsCallback = new JsCallback(loadCallback);
                ((i2_2) webInterface).k = jsCallback;
                ScriptCallback loadedCallback = new ScriptCallback(creator, webViewCallback, webViewHolder);
                // Both handlers are registered before any content is loaded, so the page can call
                // them as soon as it runs.
                webViewHolder.d.d0("/jsLoaded", new ScriptLoader(webViewHolder, loadedCallback));
                // The holder is created first and filled once the callback exists, so the callback
                // can reach itself through it.
                Holder holder = new Holder();
                ScriptCallback reloadCallback = new ScriptCallback(creator, webViewHolder, holder);
                holder.value = reloadCallback;
                webViewHolder.d.d0("/requestReload", new ScriptLoader(webViewHolder, reloadCallback));
                String source = creator.c;
                // A .js source is wrapped in a minimal page that loads it, e.g. "a.js" becomes a
                // page with <script src="a.js">, and the page is loaded through a type 12 task. A
                // source starting with "<html>" is passed to WebViewLoader, and anything else to
                // ContentLoadTask.
                if (source.endsWith(".js")) {
                    String page = String.format("<!DOCTYPE html><html><head><script src=\"%s\"></script></head><body></body></html>",
                            source);
                    u0_2.a(new DispatchTask(webViewHolder, page));
                } else if (source.startsWith("<html>")) {
                    u0_2.a(new WebViewLoader(webViewHolder, source));
                } else {
                    u0_2.a(new ContentLoadTask(webViewHolder, source, 1));
                }
                // A RetryTask is posted to run 60000 ms (60 s) later whether or not loading
                // succeeds; nothing here cancels it.
                com.google.android.gms.ads.internal.util.g_2.i.postDelayed(new RetryTask(creator, webViewCallback, webViewHolder, 1), 60000L);
                return;
            case 14:
                JsController jsController = (JsController) this.payload;
                // The handler is added before close(), while the controller is still open.
                jsController.addHandler("/result", Handlers.RESULT);
                jsController.close();
                return;
            case 15:
                // A RemoteException is logged as a warning and swallowed, so no caller learns of
                // the failed delivery.
                try {
                    ((RemoteService) ((JsCallback) this.payload).service).deliver(Wrapper.wrap((BannerEvent) this.target));
                    return;
                } catch (RemoteException e) {
                    AdLogger.logWarning("#007 Could not call remote method.", e);
                    return;
                }
            case 16:
                p1_2 bitmapHandler = (p1_2) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                Objects.requireNonNull(bitmapHandler);
                ByteChunk unusedEmpty = ByteChunk.EMPTY;
                ByteChunkOutput output = new ByteChunkOutput(128);
                // PNG is lossless, so Bitmap.compress ignores the quality argument 0.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, output);
                // Both builders are changed only while holding lock h.
                synchronized (bitmapHandler.h) {
                    MessageBuilder containerBuilder = bitmapHandler.a;
                    MessageBuilder metadataBuilder = MetadataMessage.newBuilder();
                    ByteChunk imageData = output.toChunk();
                    // Before each mutation, a builder that was already built is made mutable again
                    // and marked unbuilt, so a message returned by an earlier build() is not
                    // changed.
                    if (metadataBuilder.built) {
                        metadataBuilder.ensureMutable();
                        metadataBuilder.built = false;
                    }
                    MetadataMessage.setData((MetadataMessage) metadataBuilder.message, imageData);
                    if (metadataBuilder.built) {
                        metadataBuilder.ensureMutable();
                        metadataBuilder.built = false;
                    }
                    MetadataMessage.initFormat((MetadataMessage) metadataBuilder.message);
                    if (metadataBuilder.built) {
                        metadataBuilder.ensureMutable();
                        metadataBuilder.built = false;
                    }
                    MetadataMessage.initSource((MetadataMessage) metadataBuilder.message);
                    MetadataMessage metadataMessage = (MetadataMessage) metadataBuilder.build();
                    if (containerBuilder.built) {
                        containerBuilder.ensureMutable();
                        containerBuilder.built = false;
                    }
                    ContainerMessage.addMetadata((ContainerMessage) containerBuilder.message, metadataMessage);
                }
                return;
            case 17:
                // This constructor stores the video player in payload and the MediaPlayer in
                // target.
                VideoPlayer videoPlayer = (VideoPlayer) this.payload;
                MediaPlayer mediaPlayer = (MediaPlayer) this.target;
                Map<Integer, String> map = VideoPlayer.labels;
                ConfigKey<Boolean> enabledKey2 = Constants.metadataEventsEnabled;
                // Metadata is gathered only when the flag is on and both the event target and the
                // MediaPlayer exist; the status listener below is notified either way.
                if (FlagSettings.current.store.get(enabledKey2).booleanValue() && videoPlayer.eventTarget != null && mediaPlayer != null) {
                    MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
                    if (trackInfo != null) {
                        HashMap hashMap3 = new HashMap();
                        int length = trackInfo.length;
                        // Null tracks and tracks without a format are skipped. If several tracks
                        // share a type, the later track's values overwrite the earlier keys.
                        for (int index = 0; index < length; index++) {
                            MediaPlayer.TrackInfo trackInfo2 = trackInfo[index];
                            if (trackInfo2 == null) {
                                continue;
                            }
                            // Track type 1 is video, 2 is audio; other tracks are skipped.
                            int trackType = trackInfo2.getTrackType();
                            if (trackType == 1) {
                                MediaFormat format2 = trackInfo2.getFormat();
                                if (format2 == null) {
                                    continue;
                                }
                                if (format2.containsKey("frame-rate")) {
                                    // The frame rate may be stored as a float or an int; getFloat
                                    // throws ClassCastException for an int entry, so the int read
                                    // is the fallback.
                                    try {
                                        hashMap3.put("frameRate", String.valueOf(format2.getFloat("frame-rate")));
                                    } catch (ClassCastException unused) {
                                        hashMap3.put("frameRate", String.valueOf(format2.getInteger("frame-rate")));
                                    }
                                }
                                if (format2.containsKey("bitrate")) {
                                    // The bitrate is also stored on the player, not only sent in
                                    // the event.
                                    Integer valueOf = Integer.valueOf(format2.getInteger("bitrate"));
                                    videoPlayer.bitrate = valueOf;
                                    hashMap3.put("bitRate", String.valueOf(valueOf));
                                }
                                if (format2.containsKey("width") && format2.containsKey("height")) {
                                    int integer = format2.getInteger("width");
                                    int integer2 = format2.getInteger("height");
                                    // Capacity 23 fits two ints of up to 11 characters each plus
                                    // "x"; e.g. 1920 and 1080 give "1920x1080".
                                    hashMap3.put("resolution", new StringBuilder(23).append(integer).append("x").append(integer2).toString());
                                }
                                if (format2.containsKey("mime")) {
                                    hashMap3.put("videoMime", format2.getString("mime"));
                                }
                                // The codecs-string key exists only from API level 30, so older
                                // devices never report a codec.
                                if (Build.VERSION.SDK_INT >= 30 && format2.containsKey("codecs-string")) {
                                    hashMap3.put("videoCodec", format2.getString("codecs-string"));
                                }
                            } else if (trackType == 2) {
                                MediaFormat format = trackInfo2.getFormat();
                                if (format == null) {
                                    continue;
                                }
                                if (format.containsKey("mime")) {
                                    hashMap3.put("audioMime", format.getString("mime"));
                                }
                                if (Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                    hashMap3.put("audioCodec", format.getString("codecs-string"));
                                }
                            }
                        }
                        // An empty map is not dispatched.
                        if (!hashMap3.isEmpty()) {
                            videoPlayer.eventTarget.dispatchEvent("onMetadataEvent", hashMap3);
                        }
                    }
                }
                a2_2 statusListener = ((VideoPlayer) this.payload).statusListener;
                if (statusListener != null) {
                    ((b2_2) statusListener).e();
                    return;
                }
                return;
            case 18:
                l2_2 contentHandler = (l2_2) this.target;
                Map map2 = (Map) this.payload;
                contentHandler.d.E("pubVideoCmd", map2);
                return;
            case 19:
                o2_2 updatable = (o2_2) this.target;
                Runnable runnable2 = (Runnable) this.payload;
                TaskExecutor background = GlobalExecutors.background;
                ((ExecutorWrapper) background).executor.execute(new WebViewLoader(updatable, runnable2));
                return;
            case 20:
                ((h2_2) this.target).c0("AFMA_updateActiveView", (JSONObject) this.payload);
                return;
            case 21:
                ((EventSink) this.target).onEvent((EventData) this.payload);
                return;
            case 22:
                AdOverlay overlay = (AdOverlay) this.target;
                boolean hasContainer = ((ViewGroup) this.payload) != null;
                // Nothing is reported when the ad view has no container. hasContainer refers to
                // the passed view group, not to this container.
                if (overlay.adView.getContainer() != null) {
                    ContactInfo contactInfo;
                    String id;
                    String mode;
                    // Modes 1 and 2 report their own number; mode 6 reports "2" and then "1"; any
                    // other mode reports nothing.
                    if (overlay.adView.getDisplayMode() != 2 && overlay.adView.getDisplayMode() != 1) {
                        if (overlay.adView.getDisplayMode() != 6) {
                            return;
                        }
                        overlay.contactInfo.report(overlay.config.id, "2", hasContainer);
                        contactInfo = overlay.contactInfo;
                        id = overlay.config.id;
                        mode = "1";
                    } else {
                        contactInfo = overlay.contactInfo;
                        id = overlay.config.id;
                        mode = String.valueOf(overlay.adView.getDisplayMode());
                    }
                    contactInfo.report(id, mode, hasContainer);
                }
                return;
            case 23:
                y1_2 resultSink = (y1_2) this.payload;
                String str4 = ((com.google.android.gms.ads.internal.util.f_2) Core.instance.sdkState.f()).n().e;
                // TextUtils.isEmpty is true for both null and "", so either leads to c() with a
                // bare Exception.
                if (!TextUtils.isEmpty(str4)) {
                    resultSink.a(str4);
                    return;
                } else {
                    resultSink.c(new Exception());
                    return;
                }
            case 24:
                RequestHolder requestHolder = (RequestHolder) this.target;
                h2_2 activeView = (h2_2) this.payload;
                Objects.requireNonNull(requestHolder);
                // r() runs before g() is read. The ad info is passed on only when both it and the
                // handler are non-null.
                activeView.r();
                l2_2 handler = activeView.g();
                AdInfo adInfo = requestHolder.request.adInfo;
                if (adInfo != null && handler != null) {
                    handler.A4(adInfo);
                    return;
                }
                return;
            case 25:
                RemoteCommand command = (RemoteCommand) this.target;
                Subscription subscription = (Subscription) this.payload;
                ((z4_2) command.delegate).d.w(subscription);
                return;
            case 26:
                Box box = (Box) this.target;
                FeatureItem featureItem = (FeatureItem) this.payload;
                ((FeatureProvider) box.provider).registry.add(featureItem);
                return;
            case 27:
                ((ExecutorConfig) this.target).listener.onMessage((String) this.payload);
                return;
            case 28:
                ((WebView) this.target).destroy();
                return;
            default:
                // Type 29 and any unlisted type end here. put may block until the queue has room.
                try {
                    ((ResultQueue) this.payload).queue.put((QueueItem) this.target);
                    return;
                } catch (InterruptedException unused2) {
                    // On interrupt the item is not queued, and the interrupt flag is restored so
                    // callers further up can still see it.
                    Thread.currentThread().interrupt();
                    return;
                }
        }
    }

    public DispatchTask(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.taskType = 1;
        this.target = jobInfoSchedulerService;
        this.payload = jobParameters;
    }

    public DispatchTask(Monitor monitor, TaskExecutor executor) {
        this.taskType = 2;
        this.target = monitor;
        this.payload = executor;
    }

    public DispatchTask(WebViewProxy proxy, AdUnit[] adUnits) {
        this.taskType = 3;
        this.target = proxy;
        this.payload = adUnits;
    }

    public DispatchTask(com.google.android.gms.internal.ads.d_2 player, SeekInfo seekInfo) {
        this.taskType = 4;
        this.target = player;
        this.payload = seekInfo;
    }

    public DispatchTask(com.google.android.gms.internal.ads.g_2 sessionState, ProgressCallback progressCallback) {
        this.taskType = 5;
        this.target = sessionState;
        this.payload = progressCallback;
    }

    public DispatchTask(l0_2 clientHolder, String str) {
        this.taskType = 6;
        this.target = clientHolder;
        this.payload = str;
    }

    /**
     * Unlike most constructors, this one puts the holder in payload and the format info in target,
     * and the type 7 branch reads them that way.
     */
    public DispatchTask(l0_2 clientHolder, AudioFormatInfo formatInfo) {
        this.taskType = 7;
        this.payload = clientHolder;
        this.target = formatInfo;
    }

    /**
     * Same swap as type 7: the load task goes to payload and the exception to target.
     */
    public DispatchTask(LoadTask loadTask, IOException iOException) {
        this.taskType = 8;
        this.payload = loadTask;
        this.target = iOException;
    }

    public DispatchTask(f0_2 resultSource, Callback callback) {
        this.taskType = 11;
        this.target = resultSource;
        this.payload = callback;
    }

    public DispatchTask(u0_2 webViewHolder, String str) {
        this.taskType = 12;
        this.target = webViewHolder;
        this.payload = str;
    }

    public DispatchTask(v0_2 creator, WebViewCallback webViewCallback) {
        this.taskType = 13;
        this.target = creator;
        this.payload = webViewCallback;
    }

    public DispatchTask(JsCallback jsCallback, JsController jsController) {
        this.taskType = 14;
        this.target = jsCallback;
        this.payload = jsController;
    }

    public DispatchTask(JsCallback jsCallback, BannerEvent bannerEvent) {
        this.taskType = 15;
        this.payload = jsCallback;
        this.target = bannerEvent;
    }

    public DispatchTask(p1_2 bitmapHandler, Bitmap bitmap) {
        this.taskType = 16;
        this.target = bitmapHandler;
        this.payload = bitmap;
    }

    public DispatchTask(VideoPlayer videoPlayer, MediaPlayer mediaPlayer) {
        this.taskType = 17;
        this.payload = videoPlayer;
        this.target = mediaPlayer;
    }

    public DispatchTask(l2_2 contentHandler, Map map) {
        this.taskType = 18;
        this.target = contentHandler;
        this.payload = map;
    }

    public DispatchTask(o2_2 updatable, Runnable runnable) {
        this.taskType = 19;
        this.target = updatable;
        this.payload = runnable;
    }

    /**
     * Type 9 keeps both arguments, but its branch uses neither.
     */
    public DispatchTask(PlaybackController controller, String str) {
        this.taskType = 9;
        this.payload = controller;
        this.target = str;
    }

    /**
     * The type 10 branch uses only the lock.
     */
    public DispatchTask(PlaybackController controller, SyncLock syncLock) {
        this.taskType = 10;
        this.payload = controller;
        this.target = syncLock;
    }

    public DispatchTask(h2_2 activeView, JSONObject jSONObject) {
        this.taskType = 20;
        this.target = activeView;
        this.payload = jSONObject;
    }

    public DispatchTask(EventSink eventSink, EventData eventData) {
        this.taskType = 21;
        this.target = eventSink;
        this.payload = eventData;
    }

    public DispatchTask(AdOverlay overlay, ViewGroup viewGroup) {
        this.taskType = 22;
        this.target = overlay;
        this.payload = viewGroup;
    }

    public DispatchTask(EventSource eventSource, y1_2 resultSink) {
        this.taskType = 23;
        this.target = eventSource;
        this.payload = resultSink;
    }

    public DispatchTask(RequestHolder requestHolder, h2_2 activeView) {
        this.taskType = 24;
        this.target = requestHolder;
        this.payload = activeView;
    }

    public DispatchTask(RemoteCommand command, Subscription subscription) {
        this.taskType = 25;
        this.target = command;
        this.payload = subscription;
    }

    public DispatchTask(Box box, FeatureItem featureItem) {
        this.taskType = 26;
        this.target = box;
        this.payload = featureItem;
    }

    public DispatchTask(ExecutorConfig executorConfig, String str) {
        this.taskType = 27;
        this.target = executorConfig;
        this.payload = str;
    }

    /**
     * Type 29 has no case in run and is handled by the default branch.
     */
    public DispatchTask(ResultQueue resultQueue, QueueItem queueItem) {
        this.taskType = 29;
        this.payload = resultQueue;
        this.target = queueItem;
    }

    /**
     * The web view is read from the holder here, at construction, so a later change to
     * holder.webView does not change which view is destroyed.
     */
    public DispatchTask(ResourceHolder holder) {
        this.taskType = 28;
        this.payload = holder;
        this.target = holder.webView;
    }
}
