/*
 * Sets up app-wide dependency injection, a configured image loader and recurring background work.
 * initWorkers reads the worker providers and scheduler providers from the lazily built app
 * component the first time it runs, and then calls super.onCreate. onCreate uses those cached
 * providers to enqueue unique periodic catalog-refresh and cleanup work. It also enqueues a daily
 * device heartbeat that needs a connected network, but only when backend settings report that it
 * is enabled.
 */
package com.obvevik;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.obvevik.data.repository.backend.DeviceHeartbeatWorker;
import com.obvevik.data.repository.work.CatalogRefreshWorker;
import com.obvevik.data.repository.work.CleanupWorker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.AppComponentImpl;
import unnamed.AppInjector;
import unnamed.AppLambda;
import unnamed.BackendSchedule;
import unnamed.CollectionUtils;
import unnamed.ComponentCreator;
import unnamed.ComponentHolder;
import unnamed.ContextLambda;
import unnamed.DefaultProcessHook;
import unnamed.EmptySet;
import unnamed.EntryMap;
import unnamed.ExtrasBuilder;
import unnamed.ExtrasKey;
import unnamed.FactoryEntry;
import unnamed.FetchSource;
import unnamed.FetcherFactory;
import unnamed.ImageKeys;
import unnamed.ImageLoaderBuilder;
import unnamed.ImageLoaderSource;
import unnamed.Injection;
import unnamed.InjectingWorkerFactory;
import unnamed.InstanceProvider;
import unnamed.IntOption;
import unnamed.KClassRef;
import unnamed.KotlinClasses;
import unnamed.LazyAppComponent;
import unnamed.LazyValue;
import unnamed.ListUtils;
import unnamed.LoaderComponents;
import unnamed.NetworkRequestHolder;
import unnamed.NetworkRequirement;
import unnamed.PeriodicRequest;
import unnamed.PeriodicRequestBuilder;
import unnamed.PlayerImageLoader;
import unnamed.ProcessHook;
import unnamed.ProcessHooks;
import unnamed.RequestBuilder;
import unnamed.SyncSchedule;
import unnamed.TransitionKeys;
import unnamed.WorkConstraints;
import unnamed.WorkScheduler;
import unnamed.WrappedLambda;

/**
 * Application entry point: performs injection, provides the image loader and schedules background work.
 */
public final class ObveVikApp extends Application implements ImageLoaderSource, ComponentHolder {
    /**
     * Guards the one-time provider setup in initWorkers; super.onCreate is still called on every
     * call to initWorkers.
     */
    public boolean initialized = false;
    /**
     * The app component is built on the first appComponent() call, which can come from
     * getComponent or initWorkers.
     */
    public final LazyAppComponent lazyComponent = new LazyAppComponent(new ComponentCreator(this));
    public InstanceProvider configProvider;
    /**
     * Maps fully qualified worker class names to their injected providers.
     */
    public InjectingWorkerFactory workerClasses;
    public InstanceProvider syncScheduler;
    public InstanceProvider backendScheduler;

    @Override
    public final Object getComponent() {
        return lazyComponent.appComponent();
    }

    /**
     * Of the five component lists, only the fourth gets an entry, which maps the FetchSource class
     * to the fetcher factory. The memory and disk caches are wrapped in LazyValue so they are
     * built only on first access. The transition key is set to an IntOption of 200 in the
     * builder's extras before build.
     */
    @Override
    public final PlayerImageLoader buildImageLoader(final Context context) {
        final ImageLoaderBuilder builder = new ImageLoaderBuilder(context);
        final ArrayList list = new ArrayList();
        final ArrayList list2 = new ArrayList();
        final ArrayList list3 = new ArrayList();
        final ArrayList list4 = new ArrayList();
        final ArrayList list5 = new ArrayList();
        final AppLambda fetchLambda = new AppLambda(this, (byte) 0);
        final FetcherFactory fetcherFactory = new FetcherFactory(new WrappedLambda(fetchLambda, (byte) 26));
        final KClassRef sourceClass = KotlinClasses.of(FetchSource.class);
        list4.add(new FactoryEntry(fetcherFactory, sourceClass, (byte) 7));
        builder.components = new LoaderComponents(ListUtils.toImmutable(list), ListUtils.toImmutable(list2), ListUtils.toImmutable(list3), ListUtils.toImmutable(list4), ListUtils.toImmutable(list5));
        builder.memoryCacheLazy = new LazyValue(new ContextLambda(context, (byte) 2));
        builder.diskCacheLazy = new LazyValue(new AppLambda(this, (byte) 1));
        final ExtrasKey imageKey = ImageKeys.imageKey;
        final ExtrasKey transitionKey = TransitionKeys.transitionKey;
        final IntOption option = new IntOption(200);
        final ExtrasBuilder extras = (ExtrasBuilder) builder.extras;
        final ExtrasKey key = TransitionKeys.transitionKey;
        extras.entries.put(key, option);
        return builder.build();
    }

    /**
     * Each provider is checked against its class name before all three name and provider pairs go
     * into the map. The schedulers and config provider are cached so onCreate can use them.
     */
    public final void initWorkers() {
        if (!this.initialized) {
            this.initialized = true;
            final AppComponentImpl component = (AppComponentImpl) (AppInjector) this.lazyComponent.appComponent();
            final InstanceProvider catalogRefresh = component.catalogRefreshWorkerProvider;
            final InstanceProvider cleanup = component.cleanupWorkerProvider;
            final InstanceProvider deviceHeartbeat = component.deviceHeartbeatWorkerProvider;
            Injection.checkEntry("com.obvevik.data.repository.work.CatalogRefreshWorker", catalogRefresh);
            Injection.checkEntry("com.obvevik.data.repository.work.CleanupWorker", cleanup);
            Injection.checkEntry("com.obvevik.data.repository.backend.DeviceHeartbeatWorker", deviceHeartbeat);
            final EntryMap workerProviders = EntryMap.fromEntries(3, new Object[] {
                    "com.obvevik.data.repository.work.CatalogRefreshWorker", catalogRefresh,
                    "com.obvevik.data.repository.work.CleanupWorker", cleanup,
                    "com.obvevik.data.repository.backend.DeviceHeartbeatWorker", deviceHeartbeat }, null);
            this.workerClasses = new InjectingWorkerFactory(workerProviders);
            this.configProvider = component.configProvider;
            this.syncScheduler = component.syncSchedulerProvider;
            this.backendScheduler = component.backendSchedulerProvider;
        }
        super.onCreate();
    }

    @Override
    public final void onCreate() {
        // initWorkers must run first because it fills syncScheduler and backendScheduler, which
        // the lines below dereference.
        this.initWorkers();
        final ProcessHook previousHook = ProcessHooks.current;
        ProcessHooks.current = new DefaultProcessHook((byte) 10);
        final InstanceProvider syncScheduler = this.syncScheduler;
        final WorkScheduler scheduler = ((SyncSchedule) syncScheduler.get()).workScheduler;
        // Catalog refresh repeats every 12 hours with the default sync constraints, while cleanup
        // repeats every day with no constraints set; each uses its own unique name.
        final RequestBuilder catalogRequest = new PeriodicRequestBuilder(CatalogRefreshWorker.class, 12L, TimeUnit.HOURS);
        final WorkConstraints constraints = SyncSchedule.defaultConstraints();
        catalogRequest.workSpec.constraints = constraints;
        scheduler.enqueueUnique("catalog-refresh-periodic", (PeriodicRequest) ((PeriodicRequestBuilder) catalogRequest.withDelay(6L)).build());
        scheduler.enqueueUnique("cleanup", (PeriodicRequest) ((PeriodicRequestBuilder) new PeriodicRequestBuilder(CleanupWorker.class, 1L, TimeUnit.DAYS).withDelay(1L)).build());
        final InstanceProvider backendScheduler = this.backendScheduler;
        final BackendSchedule backend = (BackendSchedule) backendScheduler.get();
        // When the backend is disabled, the method returns after scheduling only refresh and
        // cleanup.
        if (!backend.settings.isEnabled()) {
            return;
        }
        final WorkScheduler backendWork = backend.scheduler;
        final RequestBuilder heartbeatRequest = new PeriodicRequestBuilder(DeviceHeartbeatWorker.class, 1L, TimeUnit.DAYS);
        final Object defaultRequest = NetworkRequestHolder.defaultRequest;
        final LinkedHashSet linkedHashSet = new LinkedHashSet();
        final NetworkRequirement requirement = NetworkRequirement.CONNECTED;
        final NetworkRequestHolder networkRequest = new NetworkRequestHolder(null);
        Set triggers;
        // linkedHashSet is never filled, so triggers is empty on every SDK version: a copied empty
        // set on 24 and above, or EmptySet below.
        if (Build.VERSION.SDK_INT >= 24) {
            triggers = CollectionUtils.toSet(linkedHashSet);
        }
        else {
            triggers = EmptySet.INSTANCE;
        }
        // The only real requirement is a CONNECTED network; the four flags are false, both -1L
        // values are passed through, and the trigger set is empty.
        final WorkConstraints heartbeatConstraints = new WorkConstraints(networkRequest, requirement, false, false, false, false, -1L, -1L, triggers);
        heartbeatRequest.workSpec.constraints = heartbeatConstraints;
        backendWork.enqueueUnique("device-heartbeat", (PeriodicRequest) heartbeatRequest.build());
    }
}
