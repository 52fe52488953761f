/*
 * Hosts the app's Compose UI inside a HostActivity and wires in dependency injection, edge-to-edge
 * bar styling, a splash screen and picture-in-picture handling. The constructor registers an
 * injector for when a context becomes available and defers creating the PipManager until it is
 * first used. onCreate installs the splash screen and then calls initSavedStateExtras, which runs
 * super.onCreate and attaches retained extras to the component manager. It then styles the system
 * bars and sets or reuses the Compose content, giving the splash keep-condition and the content
 * the same state object. onDestroy clears those extras, and the PiP callbacks forward to the
 * lazily created PipManager.
 */
package com.obvevik;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Objects;

import unnamed.ActionReceiver;
import unnamed.ActivityComponentImpl;
import unnamed.ActivityComponents;
import unnamed.ActivityLambda;
import unnamed.BarStyle;
import unnamed.CallbackQueue;
import unnamed.ComponentHolder;
import unnamed.ComposableBody;
import unnamed.ComposeHostView;
import unnamed.ConditionLambda;
import unnamed.ContentLambda;
import unnamed.ContentLayout;
import unnamed.ContextCallbacks;
import unnamed.DarkModeDetector;
import unnamed.EdgeToEdge;
import unnamed.EdgeToEdgeApi26;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeImpl;
import unnamed.ExtrasHolder;
import unnamed.FactoryEntryPoint;
import unnamed.Failures;
import unnamed.HostActivity;
import unnamed.InjectOnContextAvailable;
import unnamed.InjectedStateHolder;
import unnamed.InjectingViewModelFactory;
import unnamed.Injection;
import unnamed.KeySet;
import unnamed.KotlinClasses;
import unnamed.LazyValue;
import unnamed.LifecycleOwners;
import unnamed.PipManager;
import unnamed.ReceiverCompat;
import unnamed.RetainedComponentModel;
import unnamed.RetainedModelSource;
import unnamed.SavedStateOwners;
import unnamed.SplashScreenApi31;
import unnamed.SplashScreenCompat;
import unnamed.ValueRef;
import unnamed.ViewModelComponentBuilder;
import unnamed.ViewModelExtras;
import unnamed.ViewModelFactory;
import unnamed.ViewModelStoreOwners;

public final class MainActivity extends HostActivity implements ComponentHolder {
    /**
     * Created lazily by getComponentManager under componentLock; volatile makes a fully built
     * instance visible to threads that read it without taking the lock.
     */
    public volatile ActivityComponents componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public InjectedStateHolder savedStateHolder;
    public CallbackQueue pendingCallbacks;
    /**
     * Holds the PipManager from the initializer; getValue in the PiP callbacks creates it on first
     * use and returns the same instance afterwards.
     */
    public final LazyValue pipController;

    public MainActivity() {
        InjectOnContextAvailable injector = new InjectOnContextAvailable(this);
        ContextCallbacks callbacks = this.contextCallbacks;
        // If a context is already available, the injector runs at once; it is added to the
        // listeners either way, so it also receives later notifications.
        HostActivity availableContext = callbacks.availableContext;
        // Inject immediately if the context is already available.
        if (availableContext != null) {
            injector.onContextAvailable(availableContext);
        }
        callbacks.listeners.add(injector);
        ActivityLambda initializer = new ActivityLambda(this, (byte) 5);
        this.pipController = new LazyValue(initializer);
    }

    /**
     * Delegates to the component manager, creating the manager if it does not exist yet.
     */
    @Override
    public final Object getComponent() {
        ActivityComponents componentManager = this.getComponentManager();
        return componentManager.activityComponent();
    }

    /**
     * Wraps the default factory in an InjectingViewModelFactory, using the view-model keys from
     * the activity component and a builder made from its singleton and retained components;
     * requireNonNull throws if the default factory is null.
     */
    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        final ViewModelFactory defaultViewModelProviderFactory = (ViewModelFactory) defaultViewModelFactory.getValue();
        final ActivityComponentImpl component = (ActivityComponentImpl) (FactoryEntryPoint) Injection.entryPoint(this, FactoryEntryPoint.class);
        final KeySet keys = component.viewModelKeys();
        final ViewModelComponentBuilder builder = new ViewModelComponentBuilder(component.singletonComponent, component.retainedComponent);
        return new InjectingViewModelFactory(keys, Objects.requireNonNull(defaultViewModelProviderFactory), builder);
    }

    public final ActivityComponents getComponentManager() {
        // The first check skips the lock once the manager exists; the second check inside the lock
        // keeps two racing threads from both creating a manager.
        if (this.componentManager == null) {
            final Object componentLock = this.componentLock;
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponents(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initSavedStateExtras(Bundle extras) {
        // super.onCreate runs here, so any step in onCreate that comes before this call runs
        // before the superclass onCreate.
        super.onCreate(extras);
        ActivityComponents componentManager = this.getComponentManager();
        RetainedModelSource source = componentManager.retainedSource;
        // The model is looked up in the retained source's store, and its holder is kept on the
        // component manager so onDestroy can clear the extras later.
        RetainedComponentModel model = (RetainedComponentModel) RetainedModelSource.providerFor(source.store, source.factory).getModel(KotlinClasses.of(RetainedComponentModel.class));
        ExtrasHolder holder = model.holder;
        componentManager.extrasHolder = holder;
        // Missing extras are filled with the owner's defaults only if the holder allows setting
        // them; otherwise Failures.raise is called with the message.
        if ((ViewModelExtras) holder.extras == null) {
            ViewModelExtras defaultExtras = componentManager.owner.defaultExtras();
            if (holder.extrasSettable) {
                holder.extras = defaultExtras;
            }
            else {
                Failures.raise("setExtras should only be called for an Activity that extends ComponentActivity");
            }
        }
    }

    @Override
    public final void onCreate(Bundle extras) {
        int sdk = Build.VERSION.SDK_INT;
        SplashScreenCompat splashScreen;
        // SDK 31 and above use SplashScreenApi31, and lower versions use the compat class; install
        // happens before initSavedStateExtras and therefore before super.onCreate.
        if (sdk >= 31) {
            splashScreen = new SplashScreenApi31(this);
        }
        else {
            splashScreen = new SplashScreenCompat(this);
        }
        splashScreen.install();
        this.initSavedStateExtras(extras);
        final DarkModeDetector statusBarDetector = new DarkModeDetector((byte) 5);
        // The status bar gets 0 for both scrims and the navigation bar gets the shared light and
        // dark scrims; each detector reads the decor view's resources to decide whether its bar is
        // dark, and that result goes to setUp.
        final BarStyle statusBarStyle = new BarStyle(0, 0, statusBarDetector);
        final int lightScrim = EdgeToEdge.lightScrim;
        final int darkScrim = EdgeToEdge.darkScrim;
        final DarkModeDetector navigationBarDetector = new DarkModeDetector((byte) 5);
        final BarStyle navigationBarStyle = new BarStyle(lightScrim, darkScrim, navigationBarDetector);
        final View decorView = this.getWindow().getDecorView();
        final Resources resources = decorView.getResources();
        final boolean statusBarDark = (Boolean) statusBarDetector.detect(resources);
        final Resources resources2 = decorView.getResources();
        final boolean navigationBarDark = (Boolean) navigationBarDetector.detect(resources2);
        EdgeToEdgeImpl impl = EdgeToEdge.impl;
        // Pick the edge-to-edge implementation once and cache it.
        if (impl == null) {
            // The highest matching threshold wins: SDK 33 fails the 35 check and gets
            // EdgeToEdgeApi30, and SDK 25 falls through to EdgeToEdgeBase. The choice is stored in
            // the static EdgeToEdge.impl, so later calls skip this selection.
            if (sdk >= 35) {
                impl = new EdgeToEdgeApi35();
            }
            else if (sdk >= 30) {
                impl = new EdgeToEdgeApi30();
            }
            else if (sdk >= 29) {
                impl = new EdgeToEdgeApi29();
            }
            else if (sdk >= 28) {
                impl = new EdgeToEdgeApi28();
            }
            else if (sdk >= 26) {
                impl = new EdgeToEdgeApi26();
            }
            else {
                impl = new EdgeToEdgeBase();
            }
            EdgeToEdge.impl = impl;
        }
        final Window window = this.getWindow();
        impl.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
        final Window window2 = this.getWindow();
        impl.adjustCutoutMode(window2);
        // The same splashState instance goes to the splash keep-condition and to the content
        // lambda, which links the two.
        final ValueRef splashState = new ValueRef();
        splashScreen.setKeepCondition(new ConditionLambda(splashState, (byte) 18));
        final ContentLambda content = new ContentLambda(this, splashState, (byte) 14);
        final ComposableBody body = new ComposableBody(-441309907, true, content);
        final ViewGroup.LayoutParams layoutParams = ContentLayout.defaultParams;
        // Only the first child of the content frame is checked. If it is already a
        // ComposeHostView, its content is replaced and the method returns early, which skips the
        // view-tree owner tags and setContentView.
        final View childAt = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeHostView existingView;
        if (childAt instanceof ComposeHostView) {
            existingView = (ComposeHostView) childAt;
        }
        else {
            existingView = null;
        }
        // Reuse an already attached compose host.
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(body);
            return;
        }
        final ComposeHostView hostView = new ComposeHostView(this);
        hostView.setParentCompositionContext(null);
        hostView.setContent(body);
        final View decorView2 = this.getWindow().getDecorView();
        // Each owner tag is set only where none is found on the decor view, so existing owners are
        // kept; all three are set before setContentView attaches the new host.
        if (LifecycleOwners.findLifecycleOwner(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewModelStoreOwners.findViewModelStoreOwner(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (SavedStateOwners.findSavedStateOwner(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        this.setContentView(hostView, ContentLayout.defaultParams);
    }

    /**
     * Clears the extras after the superclass teardown; the null check covers the case where
     * initSavedStateExtras never assigned a holder.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        final ActivityComponents componentManager = this.getComponentManager();
        final ExtrasHolder holder = componentManager.extrasHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }

    /**
     * pipActive is updated first. On entry, a toggle receiver is registered only if none is held,
     * which prevents duplicate registration. On exit, the receiver is unregistered and any
     * Throwable is ignored, and the field is cleared in every case so the next entry registers a
     * fresh receiver. onEnterPip runs only on entry, after the receiver is set up.
     */
    @Override
    public final void onPictureInPictureModeChanged(final boolean b, final Configuration configuration) {
        super.onPictureInPictureModeChanged(b, configuration);
        final PipManager manager = (PipManager) this.pipController.getValue();
        final Context context = manager.context;
        manager.pipActive.setValue(b);
        final ActionReceiver receiver = manager.toggleReceiver;
        if (b) {
            if (receiver == null) {
                final ActionReceiver newReceiver = new ActionReceiver(manager, (byte) 5);
                manager.toggleReceiver = newReceiver;
                ReceiverCompat.register(context, newReceiver, new IntentFilter("com.obvevik.action.PIP_TOGGLE"), 4);
            }
        }
        else {
            if (receiver != null) {
                try {
                    context.unregisterReceiver(receiver);
                }
                catch (final Throwable t) {}
            }
            manager.toggleReceiver = null;
        }
        if (b) {
            manager.onEnterPip();
        }
    }

    /**
     * Forwards the leave hint to the PipManager, creating it if this is its first use.
     */
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        ((PipManager) this.pipController.getValue()).onLeaveHint();
    }
}
