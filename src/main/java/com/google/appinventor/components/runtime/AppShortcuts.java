/*
 * Publishes one to four launcher shortcuts that open screens of this app, with one method for each
 * count. Each method first builds an Intent per screen by loading the class named by the package
 * name plus the screen name. It then decodes each icon from the app's assets into a bitmap. Only
 * after every entry succeeds does it hand the list to ShortcutManager.setDynamicShortcuts, which
 * replaces the app's whole dynamic set. A missing screen or icon raises a YailRuntimeError and
 * ends the call. The built ShortcutInfo objects sit in fields shared by all four methods.
 */
package com.google.appinventor.components.runtime;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

@DesignerComponent(version = 1,
    description = "App Shortcut components",
    category = ComponentCategory.UTILS,
    nonVisible = true,
    iconName = "images/appShortcuts.png")
@SimpleObject
public final class AppShortcuts extends AndroidNonvisibleComponent {

    private final Activity activity;
    /**
     * These are fields rather than locals, so they outlive a call. A call whose screen or icon is
     * not found is reported before any shortcut is published.
     */
    private ShortcutInfo shortcut1, shortcut2, shortcut3, shortcut4;
    private ComponentContainer container;
    /**
     * Read only for getPackageName when forming screen class names; every other step goes through
     * container.$context().
     */
    private Context context;

    public AppShortcuts(ComponentContainer container) {
        super(container.$form());
        Log.d("AppShortcut", "AppShortcut");
        this.container = container;
        this.context = container.$context();
        activity = container.$context();
    }

    @SimpleFunction
    @TargetApi(25)
    public void CreateShortcuts_1(String tittle1, String icon1, String screen1) {
        // The manager is fetched first but used only at the end, once every intent and shortcut is
        // built.
        ShortcutManager sM = container.$context().getSystemService(ShortcutManager.class);
        Intent intent1 = null;

        try {
            // The screen's class name is the package name, a dot, and the screen name. For
            // example, package com.example.app and screen Screen2 give com.example.app.Screen2. If
            // no such class exists, the call is reported as an error.
            intent1 = new Intent(container.$context().getApplicationContext(), Class.forName(this.context.getPackageName() + "." + screen1));
            // ShortcutInfo.Builder.setIntent requires the intent to carry an action, which
            // ACTION_VIEW supplies; the named class still picks the screen.
            intent1.setAction(Intent.ACTION_VIEW);
        } catch (ClassNotFoundException e) {
            // The screen name is joined as given, so a difference in case or spacing from the
            // screen's class name also ends here.
            throw new YailRuntimeError("No screen named " + screen1, "AppShortcuts");
        }

        // icon1 is a path inside the app's assets, for example "icon.png". One that does not open
        // is reported, and the launcher keeps the shortcuts it had.
        try (InputStream stream = container.$context().getAssets().open(icon1)) {
            // The try-with-resources closes the asset stream once decoding and building finish, or
            // when either one throws.
            Bitmap bit = BitmapFactory.decodeStream(stream);
            // Ids are fixed by position, "shortcut1" through "shortcut4", so every call reuses the
            // same id for the same slot.
            shortcut1 = new ShortcutInfo.Builder(container.$context(), "shortcut1")
                .setIntent(intent1)
                .setShortLabel(tittle1)
                .setIcon(Icon.createWithBitmap(bit))
                .build();
        } catch (IOException e1) {
            throw new YailRuntimeError("No icon named " + icon1, "AppShortcuts");
        }

        // setDynamicShortcuts replaces the whole dynamic set. For example, CreateShortcuts_3
        // followed by CreateShortcuts_1 leaves one shortcut; shortcut2 and shortcut3 still hold
        // what the earlier call built, but they are not published.
        sM.setDynamicShortcuts(Arrays.asList(shortcut1));
    }


    /**
     * Same steps as CreateShortcuts_1 for two entries. Both screens are resolved before either
     * icon is opened, so with a bad screen2 and a missing icon1, the error names screen2.
     */
    @SimpleFunction
    @TargetApi(25)
    public void CreateShortcuts_2(String tittle1, String tittle2, String icon1, String icon2, String screen1, String screen2) {
        ShortcutManager sM = container.$context().getSystemService(ShortcutManager.class);
        Intent intent1 = null, intent2 = null;

        try {
            intent1 = new Intent(container.$context().getApplicationContext(), Class.forName(this.context.getPackageName() + "." + screen1));
            intent1.setAction(Intent.ACTION_VIEW);
        } catch (ClassNotFoundException e) {
            throw new YailRuntimeError("No screen named " + screen1, "AppShortcuts");
        }

        try {
            intent2 = new Intent(container.$context().getApplicationContext(), Class.forName(this.context.getPackageName() + "." + screen2));
            intent2.setAction(Intent.ACTION_VIEW);
        } catch (ClassNotFoundException e) {
            throw new YailRuntimeError("No screen named " + screen2, "AppShortcuts");
        }


        try (InputStream stream = container.$context().getAssets().open(icon1)) {
            Bitmap bit = BitmapFactory.decodeStream(stream);
            shortcut1 = new ShortcutInfo.Builder(container.$context(), "shortcut1")
                .setIntent(intent1)
                .setShortLabel(tittle1)
                .setIcon(Icon.createWithBitmap(bit))
                .build();
        } catch (IOException e1) {
            throw new YailRuntimeError("No icon named " + icon1, "AppShortcuts");
        }

        // A failure on icon2 comes after shortcut1 has already been rebuilt in its field, yet
        // nothing is published by this call.
        try (InputStream stream = container.$context().getAssets().open(icon2)) {
            Bitmap bit = BitmapFactory.decodeStream(stream);
            shortcut2 = new ShortcutInfo.Builder(container.$context(), "shortcut2")
                .setIntent(intent2)
                .setShortLabel(tittle2)
                .setIcon(Icon.createWithBitmap(bit))
                .build();
        } catch (IOException e1) {
            throw new YailRuntimeError("No icon named " + icon2, "AppShortcuts");
        }

        // The list runs from the second entry to the first, and no rank is set on either
        // ShortcutInfo.
        sM.setDynamicShortcuts(Arrays.asList(shortcut2, shortcut1));

    }

    /**
     * Three entries: screens 1 to 3 are resolved in order, then icons 1 to 3, and the first
     * failure in that order is the one reported.
     */
    @SimpleFunction
    @TargetApi(25)
    public void CreateShortcuts_3(String tittle1, String tittle2, String tittle3, String icon1, String icon2, String icon3, String screen1, String screen2, String screen3) {
        ShortcutManager sM = container.$context().getSystemService(ShortcutManager.class);
        Intent intent1 = null, intent2 = null, intent3 = null;

        try {
            intent1 = new Intent(container.$context().getApplicationContext(), Class.forName(this.context.getPackageName() + "." + screen1));
            intent1.setAction(Intent.ACTION_VIEW);
        } catch (ClassNotFoundException e) {
            throw new YailRuntimeError("No screen named " + screen1, "AppShortcuts");
        }

        try {
            intent2 = new Intent(container.$context().getApplicationContext(), Class.forName(this.context.getPackageName() + "." + screen2));
            intent2.setAction(Intent.ACTION_VIEW);
        } catch (ClassNotFoundException e) {
            throw new YailRuntimeError("No screen named " + screen2, "AppShortcuts");
        }

        try {
            intent3 = new Intent(container.$context().getApplicationContext(), Class.forName(this.context.getPackageName() + "." + screen3));
            // Each screen gets its own intent, so two entries naming the same screen produce two
            // shortcuts that open it.
            intent3.setAction(Intent.ACTION_VIEW);
        } catch (ClassNotFoundException e) {
            throw new YailRuntimeError("No screen named " + screen3, "AppShortcuts");
        }


        try (InputStream stream = container.$context().getAssets().open(icon1)) {
            Bitmap bit = BitmapFactory.decodeStream(stream);
            shortcut1 = new ShortcutInfo.Builder(container.$context(), "shortcut1")
                .setIntent(intent1)
                .setShortLabel(tittle1)
                .setIcon(Icon.createWithBitmap(bit))
                .build();
        } catch (IOException e1) {
            throw new YailRuntimeError("No icon named " + icon1, "AppShortcuts");
        }

        try (InputStream stream = container.$context().getAssets().open(icon2)) {
            Bitmap bit = BitmapFactory.decodeStream(stream);
            shortcut2 = new ShortcutInfo.Builder(container.$context(), "shortcut2")
                .setIntent(intent2)
                .setShortLabel(tittle2)
                .setIcon(Icon.createWithBitmap(bit))
                .build();
        } catch (IOException e1) {
            throw new YailRuntimeError("No icon named " + icon2, "AppShortcuts");
        }

        try (InputStream stream = container.$context().getAssets().open(icon3)) {
            Bitmap bit = BitmapFactory.decodeStream(stream);
            // The third shortcut is built only after the first two icons have decoded; its field
            // is written last of the three.
            shortcut3 = new ShortcutInfo.Builder(container.$context(), "shortcut3")
                .setIntent(intent3)
                .setShortLabel(tittle3)
                .setIcon(Icon.createWithBitmap(bit))
                .build();
        } catch (IOException e1) {
            throw new YailRuntimeError("No icon named " + icon3, "AppShortcuts");
        }

        // Again in reverse, shortcut3 first, with no ranks set.
        sM.setDynamicShortcuts(Arrays.asList(shortcut3, shortcut2, shortcut1));

    }

    /**
     * Four entries, the most any method here publishes. ShortcutManager throws
     * IllegalArgumentException if the list is longer than getMaxShortcutCountPerActivity allows.
     */
    @SimpleFunction
    @TargetApi(25)
    public void CreateShortcuts_4(String tittle1, String tittle2, String tittle3, String tittle4, String icon1, String icon2, String icon3, String icon4, String screen1, String screen2, String screen3, String screen4) {
        ShortcutManager sM = container.$context().getSystemService(ShortcutManager.class);
        Intent intent1 = null,   intent2 = null,   intent3 = null,   intent4 = null;

        try {
            intent1 = new Intent(container.$context().getApplicationContext(), Class.forName(this.context.getPackageName() + "." + screen1));
            intent1.setAction(Intent.ACTION_VIEW);
        } catch (ClassNotFoundException e) {
            throw new YailRuntimeError("No screen named " + screen1, "AppShortcuts");
        }

        try {
            intent2 = new Intent(container.$context().getApplicationContext(), Class.forName(this.context.getPackageName() + "." + screen2));
            intent2.setAction(Intent.ACTION_VIEW);
        } catch (ClassNotFoundException e) {
            throw new YailRuntimeError("No screen named " + screen2, "AppShortcuts");
        }

        try {
            intent3 = new Intent(container.$context().getApplicationContext(), Class.forName(this.context.getPackageName() + "." + screen3));
            intent3.setAction(Intent.ACTION_VIEW);
        } catch (ClassNotFoundException e) {
            throw new YailRuntimeError("No screen named " + screen3, "AppShortcuts");
        }

        try {
            intent4 = new Intent(container.$context().getApplicationContext(), Class.forName(this.context.getPackageName() + "." + screen4));
            intent4.setAction(Intent.ACTION_VIEW);
        } catch (ClassNotFoundException e) {
            throw new YailRuntimeError("No screen named " + screen4, "AppShortcuts");
        }


        try (InputStream stream = container.$context().getAssets().open(icon1)) {
            Bitmap bit = BitmapFactory.decodeStream(stream);
            shortcut1 = new ShortcutInfo.Builder(container.$context(), "shortcut1")
                .setIntent(intent1)
                .setShortLabel(tittle1)
                .setIcon(Icon.createWithBitmap(bit))
                .build();
        } catch (IOException e1) {
            throw new YailRuntimeError("No icon named " + icon1, "AppShortcuts");
        }

        try (InputStream stream = container.$context().getAssets().open(icon2)) {
            Bitmap bit = BitmapFactory.decodeStream(stream);
            shortcut2 = new ShortcutInfo.Builder(container.$context(), "shortcut2")
                .setIntent(intent2)
                .setShortLabel(tittle2)
                .setIcon(Icon.createWithBitmap(bit))
                .build();
        } catch (IOException e1) {
            throw new YailRuntimeError("No icon named " + icon2, "AppShortcuts");
        }

        try (InputStream stream = container.$context().getAssets().open(icon3)) {
            Bitmap bit = BitmapFactory.decodeStream(stream);
            shortcut3 = new ShortcutInfo.Builder(container.$context(), "shortcut3")
                .setIntent(intent3)
                .setShortLabel(tittle3)
                .setIcon(Icon.createWithBitmap(bit))
                .build();
        } catch (IOException e1) {
            throw new YailRuntimeError("No icon named " + icon3, "AppShortcuts");
        }

        try (InputStream stream = container.$context().getAssets().open(icon4)) {
            Bitmap bit = BitmapFactory.decodeStream(stream);
            // The id "shortcut4" is set only by this method, so the other methods never publish a
            // fourth slot.
            shortcut4 = new ShortcutInfo.Builder(container.$context(), "shortcut4")
                .setIntent(intent4)
                .setShortLabel(tittle4)
                .setIcon(Icon.createWithBitmap(bit))
                .build();
        } catch (IOException e1) {
            throw new YailRuntimeError("No icon named " + icon4, "AppShortcuts");
        }

        // After a successful call, all four fields hold the shortcuts just published, listed here
        // from the fourth to the first.
        sM.setDynamicShortcuts(Arrays.asList(shortcut4, shortcut3, shortcut2, shortcut1));

    }
}
