package dispatch;

import app.layout.ComponentBuilder;
import app.layout.ComponentHolder;
import app.layout.ComponentImpl;
import app.layout.ComponentOptions;
import app.layout.ComponentSource;
import app.layout.ConfigModule;
import app.layout.ContextModule;
import app.layout.EventModule;
import app.layout.FileStore;
import app.layout.LazyValue;
import app.layout.LoadDefaults;
import app.layout.LoadHandle;
import app.layout.LoadModule;
import app.layout.LoadOperation;
import app.layout.LoadOptions;
import app.layout.LoadRequest;
import app.layout.LoaderComponent;
import app.layout.NetworkState;
import app.layout.ParentComponent;
import app.layout.RequestContext;
import app.layout.RequestSettings;
import app.layout.SignalInfo;
import app.layout.SignalSources;
import app.layout.StartupInfo;
import app.layout.StateModule;
import app.layout.StreamBytes;
import app.layout.TargetModule;
import app.layout.TaskModule;
import app.layout.VersionInfo;
import app.layout.ViewTracker;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.view.View;

import com.google.android.gms.internal.ads.c4_2;
import com.google.android.gms.internal.ads.s4_2;
import com.google.android.gms.internal.ads.x1_2;
import com.google.android.gms.internal.ads.y1_2;

import adapters.ObjectTypeAdapters;

import backend.BackendLookup;

import inject.Provider;

import listeners.ViewListener;

import store.RecordStore;

import sync.SyncGuard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import tasks.TaskResult;

import modules.ServiceModule;

/**
 * One class serving several roles. kind is fixed by the constructor used, and the untyped fields
 * are reused with a different meaning per kind. Each method casts them as its own kind expects, so
 * calling a method meant for another kind fails with ClassCastException or NullPointerException.
 */
public final class SwitchingFactory implements Provider, ComponentBuilder, ViewListener  {
    // Chosen by the constructor used; selects which role this instance plays.
    public final int kind;
    public final Object primary;
    public Object secondary;
    public Object tertiary;
    public Object file;
    public Object cachedBytes;

    public SwitchingFactory(Provider executorProvider, Provider backendProvider, Provider adaptersProvider, Provider storeProvider, Provider guardProvider) {
        kind = 0;
        primary = executorProvider;
        secondary = backendProvider;
        tertiary = adaptersProvider;
        file = storeProvider;
        cachedBytes = guardProvider;
    }

    /**
     * The application context is kept instead of the one passed in, so a short-lived context is
     * not retained. tertiary starts as an empty sorted map.
     */
    public SwitchingFactory(Context context, String sessionSetName) {
        kind = 1;
        Context applicationContext = context.getApplicationContext();
        primary = applicationContext;
        secondary = sessionSetName;
        tertiary = new TreeMap();
    }

    public SwitchingFactory(ParentComponent parentComponent) {
        kind = 2;
        primary = parentComponent;
    }

    public SwitchingFactory(ParentComponent parentComponent, ComponentOptions options, Long id, String tag) {
        kind = 3;
        // For kind 3, cachedBytes refers to this instance itself.
        cachedBytes = this;
        tertiary = parentComponent;
        file = options;
        primary = id;
        secondary = tag;
    }

    public SwitchingFactory(ComponentSource source, y1_2 listener, RequestContext requestContext, RequestSettings settings, c4_2 handleHolder) {
        kind = 4;
        cachedBytes = source;
        primary = listener;
        secondary = requestContext;
        tertiary = settings;
        file = handleHolder;
    }

    public SwitchingFactory(VersionInfo versionInfo, SignalSources sources, ViewTracker tracker, StartupInfo startupInfo, NetworkState networkState) {
        // kind 6 is set here and kind 5 by the next constructor. The numbers follow the role, not
        // the order of declaration.
        kind = 6;
        primary = versionInfo;
        secondary = sources;
        tertiary = tracker;
        file = startupInfo;
        cachedBytes = networkState;
    }

    public SwitchingFactory(FileStore fileStore, File baseFile, File dataFile, File extraFile) {
        kind = 5;
        primary = fileStore;
        secondary = baseFile;
        tertiary = extraFile;
        file = dataFile;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void handleView(View view) {
        switch (kind) {
            case 4: {
                c4_2 handleHolder = (c4_2) file;
                y1_2 listener = (y1_2) primary;
                ComponentHolder holder = (ComponentHolder) ((ComponentSource) cachedBytes).holder;
                LoadOperation operation = ((LoaderComponent) holder.component).createLoader(new LoadRequest((RequestContext) secondary, (RequestSettings) tertiary, null), new LoadOptions(LoadDefaults.DEFAULT));
                LoadHandle handle = new LoadHandle(operation);
                // The handle is published under the holder's lock before the listener receives the
                // result.
                synchronized (handleHolder) {
                    handleHolder.d = handle;
                }
                listener.a(operation.result());
                break;
            }
            default:
                ((ViewTracker) tertiary).track(view);
                break;
        }
    }

    @Override
    public final Object build() {
        x1_2.e((LoadModule) secondary, LoadModule.class);
        x1_2.e((EventModule) tertiary, EventModule.class);
        // The module constructor arguments 5, 4, 2, 3 and 1 are passed as written. file and
        // cachedBytes come from the two setters below.
        return new ComponentImpl((ParentComponent) primary, new ConfigModule(5), new ServiceModule(4), new StateModule(2), new TaskModule(3), (LoadModule) secondary, (EventModule) tertiary, new ContextModule(1), null, (TargetModule) file, (s4_2) cachedBytes);
    }

    @Override
    public final ComponentBuilder setTargetModule(TargetModule targetModule) {
        this.file = targetModule;
        return this;
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final ComponentBuilder setExtras(s4_2 extras) {
        this.cachedBytes = extras;
        return this;
    }

    @Override
    public final Object get() {
        // Kind 0. Each call asks every provider again and builds a new ExecutorDispatcher.
        return new ExecutorDispatcher((Executor) ((Provider) primary).get(), (BackendLookup) ((Provider) secondary).get(), (ObjectTypeAdapters) ((Provider) tertiary).get(), (RecordStore) ((Provider) file).get(), (SyncGuard) ((Provider) cachedBytes).get());
    }

    // function de caché
    public final byte[] readCachedBytes() {
        // Kind 5. The data file is read at most once per success. After an IOException the cache
        // stays null and the next call reads again.
        if (((byte[]) this.cachedBytes) == null) {
            File file = (File) this.file;
            FileInputStream stream = null;
            byte[] payload;
            try {
                stream = new FileInputStream(file);
                payload = StreamBytes.of(stream).readAll();
            } catch (IOException ignored) {
                payload = null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            this.cachedBytes = payload;
        }

        byte[] temp = (byte[]) this.cachedBytes;
        if (temp == null) {
            return null;
        }

        // Returns a copy, so callers cannot change the cached array.
        return Arrays.copyOf(temp, temp.length);
    }

    public Map<String, Object> baseSignals() {
        HashMap<String, Object> hashMap = new HashMap<>();
        SignalSources sources = ((SignalSources) this.secondary);
        TaskResult infoTask = (TaskResult) sources.infoTask;
        SignalInfo fallback = ((LazyValue) sources.infoSupplier).value();
        // A successful task result is preferred. The lazy fallback is evaluated whether or not it
        // is used.
        SignalInfo info = infoTask.isSuccessful() ? (SignalInfo) infoTask.getResult() : fallback;

        hashMap.put("v", ((VersionInfo) primary).getVersion());
        hashMap.put("gms", ((VersionInfo) primary).getServicesVersion());
        hashMap.put("int", info.getInternalValue());
        hashMap.put("up", ((StartupInfo) this.file).value);
        // A new Throwable records the stack at the moment of collection.
        hashMap.put("t", new Throwable());

        return hashMap;
    }

    // function signals
    public final Map<String, Object> collectSignals() {
        Map<String, Object> signals = baseSignals();
        SignalSources sources = ((SignalSources) this.secondary);
        TaskResult idTask = (TaskResult) sources.idTask;
        SignalInfo info = ((LazyValue) sources.idSupplier).value();
        if (idTask.isSuccessful()) {
            info = (SignalInfo) idTask.getResult();
        }

        signals.put("gai", ((VersionInfo) this.primary).getAppInfo());
        signals.put("did", info.getId());
        // The state is shifted down by one. For example, a state of 1 is stored as 0.
        signals.put("dst", info.getState() - 1);
        signals.put("doo", info.getOption());

        NetworkState networkState = (NetworkState) this.cachedBytes;
        if (networkState != null) {
            long currentNetworkType;
            Class cls = NetworkState.class;
            // Reads of the capabilities are serialised on the NetworkState class.
            synchronized (cls) {
                NetworkCapabilities networkCapabilities = networkState.capabilities;
                // Stays -1 when capabilities are null or none of the checked transports is
                // present. Transport 4 is checked first, then 1, then 0.
                currentNetworkType = -1;
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(4)) {
                        currentNetworkType = 2;
                    } else if (networkState.capabilities.hasTransport(1)) {
                        currentNetworkType = 1;
                    } else if (networkState.capabilities.hasTransport(0)) {
                        currentNetworkType = 0;
                    }
                }
            }

            signals.put("nt", Long.valueOf(currentNetworkType));
        }

        return signals;
    }

    public final Map collectExtras() {
        switch (kind) {
            case 1:
                // Kind 1 returns its own map rather than a copy, so changes made by callers
                // persist.
                return (Map) tertiary;

            default:
        }
        // Any other kind is treated as kind 6 and gets the base signals plus the tracker's last
        // timestamp.
        Map<String, Object> signals = baseSignals();
        // timestamp
        Long timestamp = ((ViewTracker) tertiary).getLastTimestamp();
        ((HashMap<String, Object>) signals).put("lts", timestamp);

        return signals;
    }

}
