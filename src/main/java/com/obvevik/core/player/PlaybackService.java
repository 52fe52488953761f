/*
 * Media3 session service that, on creation, takes a PlaybackManager from a ww3 component and
 * builds a media session around its player. It uses an ig2 builder whose bitmap loader is wrapped
 * in several layers, passes the session to a(...) and keeps it in mediaSessionHolder. The API 29
 * layer uses display-based limits cached in the static ig2.k. onTaskRemoved may stop the service
 * depending on the player's state, and onDestroy detaches and releases the session.
 */
package com.obvevik.core.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.media3.session.MediaSessionService;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.PlaybackManager;
import unnamed.PlaybackServiceInjector;
import unnamed.ServiceComponentImpl;
import unnamed.ad1;
import unnamed.ap;
import unnamed.aw2;
import unnamed.hg1;
import unnamed.ig2;
import unnamed.ih2;
import unnamed.jk3;
import unnamed.le0;
import unnamed.me0;
import unnamed.mg2;
import unnamed.og2;
import unnamed.t01;
import unnamed.ww3;
import unnamed.xs1;
import unnamed.xt3;
import unnamed.yn1;
import unnamed.zg2;

public final class PlaybackService extends MediaSessionService implements ad1 {
    public volatile ww3 componentManager;
    public PlaybackManager playback;
    public og2 mediaSessionHolder;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * This is double-checked locking. The outer null test skips the lock once the ww3 is built,
     * and the inner test stops two threads that both saw null from each creating a ww3.
     */
    @Override
    public final Object d() {
        if (componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ww3(this);
                }
            }
        }
        return componentManager.d();
    }

    // Injects the dependencies once, then runs the base service setup.
    public final void injectAndCreate() {
        // The flag keeps the PlaybackManager from being fetched twice, while super.onCreate()
        // below still runs on every call.
        if (!injected) {
            injected = true;
            playback = (PlaybackManager) ((ServiceComponentImpl) (PlaybackServiceInjector) d())
                    .singletonComponent.playbackManagerProvider.get();
        }
        super.onCreate();
    }

    @Override
    public final void onCreate() {
        injectAndCreate();
        Object sizeCacheRef = ig2.k;
        PlaybackManager playback = this.playback;
        // Null here means injection left the field unset. xs1.T gets the field name, and throw
        // null then raises a NullPointerException if T returns.
        if (playback == null) {
            xs1.T("playback");
            throw null;
        }
        t01 player = playback.getPlayer();
        ig2 builder = new ig2(this, player);
        aw2.s(!builder.j);
        builder.j = true;
        Object sessionLock = og2.c;
        int bitmapSize = (Integer) ih2.E.get();
        int sdkInt = Build.VERSION.SDK_INT;
        Context context = builder.a;
        // Below API 27 the size is raised to at least 320 dp in pixels (unit 1 is
        // TypedValue.COMPLEX_UNIT_DIP), e.g. 640 at density 2.0.
        if (sdkInt < 27) {
            bitmapSize = Math.max(bitmapSize,
                    (int) TypedValue.applyDimension(1, 320.0F, context.getResources().getDisplayMetrics()));
        }
        ap bitmapLoader = builder.f;
        // With no loader set, a default le0 gets n = 2 × size − 1, e.g. 511 for size 256, and is
        // wrapped in me0.
        if (bitmapLoader == null) {
            le0 loader = new le0(context);
            loader.n = bitmapSize * 2 - 1;
            bitmapLoader = builder.f = new me0(loader);
        }
        ap limitedLoader = new le0(bitmapLoader, bitmapSize, (byte) 10);
        builder.f = limitedLoader;
        if (sdkInt == 29) {
            AtomicReference sizeCache = ig2.k;
            yn1 sizeLimits = (yn1) sizeCache.get();
            if (sizeLimits == null) {
                // Size limits derived from the display in both orientations, computed once.
                Display defaultDisplay = context.getSystemService(WindowManager.class).getDefaultDisplay();
                Point displaySize = new Point();
                defaultDisplay.getSize(displaySize);
                Point realSize = new Point();
                defaultDisplay.getRealSize(realSize);
                int realHeight = realSize.y;
                int realWidth = realSize.x;
                // Each rotated side is the other real side minus the real-versus-display
                // difference on the x or y axis. For example, real 1080×2340 with display
                // 1080×2200 gives 2340×940, and the limits become max(180, 366) = 366 and max(390,
                // 156) = 390.
                int rotatedWidth = realHeight - (realWidth - displaySize.x);
                int rotatedHeight = realWidth - (realHeight - displaySize.y);
                Point rotatedSize = new Point(rotatedWidth, rotatedHeight);
                int[] maxSizes = {Math.max(displaySize.x / 6, displaySize.y / 6),
                        Math.max(rotatedSize.x / 6, rotatedSize.y / 6)};
                sizeLimits = new yn1(2, maxSizes);
                // The limits are stored in the static ig2.k, so later onCreate calls in the
                // process reuse them even if the display has changed.
                sizeCache.set(sizeLimits);
            }
            limitedLoader = builder.f = new xt3(limitedLoader, sizeLimits);
        }
        builder.f = new zg2(limitedLoader);
        Bundle sessionExtras = builder.e;
        ap sessionBitmapLoader = builder.f;
        t01 sessionPlayer = builder.b;
        jk3 customLayout = builder.g;
        jk3 buttonPreferences = builder.h;
        jk3 commandButtons = builder.i;
        hg1 callback = builder.c;
        Bundle tokenExtras = builder.d;
        // The session takes the builder's player, layouts, callback and extras along with the
        // loader chain just built. The field keeps the session for k() and onDestroy.
        a(mediaSessionHolder = new og2(context, sessionPlayer, customLayout, buttonPreferences, commandButtons,
                callback, tokenExtras, sessionExtras, sessionBitmapLoader));
    }

    @Override
    public final og2 k(mg2 controllerInfo) {
        return mediaSessionHolder;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Stop the service unless the player is still in use.
        og2 session = this.mediaSessionHolder;
        t01 player;
        if (session != null) {
            ih2 sessionImpl = session.a;
            sessionImpl.w();
            player = sessionImpl.t.a;
        } else {
            player = null;
        }
        // The service stops when there is no session or player, when player.n() is false, or when
        // player.G().o() is zero. super.onTaskRemoved runs in all cases.
        if (player == null || !player.n() || player.G().o() == 0) {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public final void onDestroy() {
        og2 session = this.mediaSessionHolder;
        if (session != null) {
            // m(session) runs first. Registry removal and s() share one try, so an exception in
            // either is swallowed and super.onDestroy still runs.
            m(session);
            try {
                synchronized (og2.c) {
                    og2.d.remove(session.a.i);
                }
                session.a.s();
            } catch (Exception e) {
                // Release errors are ignored.
            }
        }
        this.mediaSessionHolder = null;
        super.onDestroy();
    }
}
