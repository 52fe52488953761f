/*
 * Shows confetti-style particles inside a layout by driving a ConfettiManager from the confetti
 * library. Designer properties only store values in fields, and the blocks must run in order.
 * InitializePosition sets the source, IntializeConfetti builds the generator and the manager for
 * the layout's ViewGroup, and a mode method sets motion on that manager. OneShot, Infinite or
 * Stream then starts the animation, and Terminate stops it. The mode, start and Terminate calls
 * all use cm, which is null until IntializeConfetti has run, so calling them earlier throws
 * NullPointerException.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.ViewGroup;

import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.Utils;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@DesignerComponent(version = 1,
        description = "Create particles \u2728 using this component. \n Make awesome animation.\n",
        category = ComponentCategory.UIE,
        nonVisible = true,
        iconName = "images/particles.png")
@SimpleObject
@UsesLibraries(libraries = "particles.jar, particles.aar")
@UsesPermissions(permissionNames = "android.permission.READ_EXTERNAL_STORAGE")
public final class DorderoParticles extends AndroidNonvisibleComponent {
    public String TAG = "Particles";
    public ComponentContainer container;
    public Context context;
    /**
     * Static, so a ConfettiSize set on one instance changes the size for every instance of this
     * component.
     */
    private static int defaultConfettiSize = 70;
    private static int defaultVelocitySlow = 50;
    private static int defaultVelocityNormal = 100;
    private static int defaultVelocityFast = 200;
    private static int explosionRadius = 100;
    final List<Bitmap> allPossibleConfetti = new ArrayList<>();
    ViewGroup arr_container;
    CommonConfetti builtin_confetti;
    ConfettiManager cm;
    ConfettoGenerator default_confetto_generator;
    ConfettiSource default_confetto_source;
    ConfettoGenerator generator;
    ConfettiSource source;
    /**
     * Source coordinates. (x, y) is the point or the line start, and (x1, y1) is the line end,
     * where zero for both means a single point.
     */
    int x = 0;
    int y = 0;
    int x1 = 0;
    int y1 = 0;
    /**
     * Used by OneShot and Stream; Infinite replaces it with Long.MAX_VALUE.
     */
    int emissionDuration = 3000;
    int emissionRate = 100;
    /**
     * Number of confetti released at the moment animate starts, passed by all three start methods.
     */
    private int numInitialCount = 0;
    private float velocityX = 20;
    private float velocityY = 100;
    /**
     * Zero means no target, as targetVelocities skips zero values.
     */
    private float targetVelocityX = 0;
    private float targetVelocityY = 0;
    private int initialRotation = 0;
    private float rotationalVelocity = 180;
    float rotationalAcceleration = 0;
    float targetRotationalVelocity = 0;
    private long ttl = 3000L;
    /**
     * Read only inside IntializeConfetti, so changing EnableTouch or EnableFadeOut later has no
     * effect until IntializeConfetti runs again.
     */
    boolean enableTouch = true;
    boolean enableFadeOut = true;
    boolean isDefault = true;
    public Activity activity;

    public DorderoParticles(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        activity = container.$context();
    }

    @DesignerProperty(defaultValue = "70", editorType = "integer")
    @SimpleProperty(
            category = PropertyCategory.APPEARANCE)
    public void ConfettiSize(int id) {
        // Color bitmaps are built once in IntializeConfetti, but image confetti are scaled each
        // time one is generated, so a new size reaches image confetti at once and color confetti
        // only after the next IntializeConfetti.
        defaultConfettiSize = id;
    }

    @DesignerProperty(defaultValue = "100", editorType = "integer")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void EmissionRate(int id) {
        emissionRate = id;
    }

    @DesignerProperty(defaultValue = "3000", editorType = "integer")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void StreamDuration(int id) {
        emissionDuration = id;
    }

    @DesignerProperty(defaultValue = "0", editorType = "integer")
    @SimpleProperty(
            category = PropertyCategory.BEHAVIOR)
    public void InitalCount(int id) {
        numInitialCount = id;
    }

    @DesignerProperty(defaultValue = "20", editorType = "integer")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void VelocityX(int id) {
        velocityX = id;
    }

    @DesignerProperty(defaultValue = "100", editorType = "float")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void VelocityY(float id) {
        velocityY = id;
    }

    @DesignerProperty(defaultValue = "00", editorType = "float")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void TargetVelocityX(float id) {
        targetVelocityX = id;
    }

    @DesignerProperty(defaultValue = "00", editorType = "float")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void TargetVelocityY(float id) {
        targetVelocityY = id;
    }

    @DesignerProperty(defaultValue = "0", editorType = "float")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void RotationalAcceleration(float id) {
        rotationalAcceleration = id;
    }

    @DesignerProperty(defaultValue = "0", editorType = "float")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void TargetRotationalVelocity(float id) {
        targetRotationalVelocity = id;
    }

    @DesignerProperty(defaultValue = "0", editorType = "integer")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void InitialRotation(int id) {
        initialRotation = id;
    }

    @DesignerProperty(defaultValue = "180", editorType = "float")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void RotationalVelocity(float id) {
        rotationalVelocity = id;
    }

    @DesignerProperty(defaultValue = "3000", editorType = "float")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void TimeToLeave(long id) {
        // Stored only; it reaches the manager when a mode method calls setTTL.
        ttl = id;
    }

    @DesignerProperty(defaultValue = "true", editorType = "boolean")
    @SimpleProperty(
    category = PropertyCategory.BEHAVIOR)
    public void EnableTouch(boolean id) {
        enableTouch = id;
    }

    @DesignerProperty(defaultValue = "true", editorType = "boolean")
    @SimpleProperty(
            category = PropertyCategory.APPEARANCE)
    public void EnableFadeOut(boolean id) {
        enableFadeOut = id;
    }

    @SimpleFunction(description = "2.Secondly initialize this confetti block.")
    public void IntializeConfetti(AndroidViewComponent layout, YailList colors, YailList images) {
        // The layout's view must be a ViewGroup, or the cast throws ClassCastException; the
        // manager draws its confetti inside it.
        ViewGroup arrangement = (ViewGroup) layout.getView();
        String[] images_string = images.toStringArray();
        String[] colors_string = colors.toStringArray();
        // Exactly one list is given. Colors are used when the image list is empty, and each entry
        // must parse as a decimal int or parseInt throws NumberFormatException.
        if (colors.size() == 0 && images.size() == 0) {
            throw new YailRuntimeError("At least initialize colors or images", TAG);
        } else if (images.size() == 0) {
            int[] confetti_color = new int[colors_string.length];
            for (int i = 0; i < colors_string.length; i++) {
                confetti_color[i] = Integer.parseInt(colors_string[i]);
            }
            // A list such as ["-65536", "-16711936"] becomes two ints, and the generator gets one
            // bitmap for each.
            generator = getDefaultGenerator(confetti_color);
        } else if (colors.size() == 0) {
            // The paths are kept as given and are loaded only later, when each confetto is
            // generated.
            generator = customgenerator(images_string);
        } else {
            throw new YailRuntimeError("Initialize only one list", TAG);
        }
        if (x1 != 0 || y1 != 0) {
            // When x1 or y1 is nonzero the source is a line between the two points; if both are
            // zero, particles come from the single point (x, y).
            cm = new ConfettiManager(activity, generator, new ConfettiSource(x, y, x1, y1), arrangement);
        } else {
            cm = new ConfettiManager(activity, generator, new ConfettiSource(x, y), arrangement);
        }
        // Touch and fade-out are applied to the newly built manager here, because a new cm loses
        // the settings of the previous one.
        Touch(enableTouch);
        FadeOut(enableFadeOut);
    }

    @SimpleFunction(
            description = "3.After initializing confetti" +
                    "there are explosion ," +
                    "raining and point mode release of particles." +
                    "<br>Default values are: \n" +
                    " \u2022 velocityx(0)\n" +
                    " \u2022 velocityY(0)\n" +
                    " \u2022 InitialRotation(180)\n" +
                    " \u2022 RotationalAcceleration(360) \n" +
                    " \u2022 TargetRotationalVelocity(360)"
    )
    public void ExplosionMode(int explosionRadius) {
        // The bound is a square around the source point with sides of twice the radius argument,
        // not the static field of the same name. For example, x=200, y=300 and radius 100 give
        // Rect(100, 200, 300, 400). Both velocities use a spread of defaultVelocityFast (200).
        cm.setTTL(ttl)
                .setBound(new Rect(x - explosionRadius, y - explosionRadius,
                        x + explosionRadius, y + explosionRadius))
                .setVelocityX(velocityX, defaultVelocityFast)
                .setVelocityY(velocityY, defaultVelocityFast)
                .setInitialRotation(initialRotation, 180)
                .setRotationalAcceleration(rotationalAcceleration, 180.0f)
                .setTargetRotationalVelocity(targetRotationalVelocity);
        // Runs after the mode's own settings, so a nonzero target velocity is added to whatever
        // the mode set.
        targetVelocities();
    }

    @SimpleFunction(
            description = "3.After initializing confetti" +
                    "there are explosion ," +
                    "raining and point mode release of particles" +
                    "<br>Default values are: \n" +
                    " \u2022 velocityX(0)\n" +
                    " \u2022 velocityY(100)\n" +
                    " \u2022 InitialRotation(180)\n" +
                    " \u2022 RotationalAcceleration(360) \n" +
                    " \u2022 TargetRotationalVelocity(360)"
    )
    public void RainingMode() {
        // Same as explosion but with the slow spread of 50 on both velocities and no bound set
        // here.
        cm.setVelocityX(velocityX, defaultVelocitySlow)
                .setTTL(ttl)
                .setVelocityY(velocityY, defaultVelocitySlow)
                .setInitialRotation(initialRotation, 180)
                .setRotationalAcceleration(rotationalAcceleration, 180.0f)
                .setTargetRotationalVelocity(targetRotationalVelocity);
        targetVelocities();
    }

    @SimpleFunction(
            description = "3.After initializing confetti" +
                    "there are explosion ," +
                    "raining and point mode release of particles" +
                    "<br>Default values are: \n" +
                    " \u2022 velocityX(20)\n" +
                    " \u2022 velocityY(100)\n" +
                    " RotationalVelocity(180)"
    )
    public void PointMode() {
        // X velocity gets a fixed spread of 10, Y velocity none, and rotation uses
        // rotationalVelocity with a spread of 180 instead of the acceleration fields.
        cm.setVelocityX(velocityX, 10.0f)
                .setTTL(ttl)
                .setVelocityY(velocityY)
                .setRotationalVelocity(rotationalVelocity, 180.0f);
        targetVelocities();
    }

    // A target velocity of 0, the default, means none, so the confetti keep their velocity.
    private void targetVelocities() {
        if (targetVelocityX != 0) cm.setTargetVelocityX(targetVelocityX);
        if (targetVelocityY != 0) cm.setTargetVelocityY(targetVelocityY);
    }

    @SimpleFunction(
            description = "1.First initialize a position")
    public void InitializePosition(int x, int y, int x1, int y1) {
        // convertPxToDp returns its input unchanged, so positions stay in the units given and
        // Math.round only converts the float back to int.
        this.x = Math.round(convertPxToDp(x));
        this.y = Math.round(convertPxToDp(y));
        this.x1 = Math.round(convertPxToDp(x1));
        this.y1 = Math.round(convertPxToDp(y1));
    }

    private ConfettoGenerator getDefaultGenerator(int[] colors) {
        // One bitmap per color, each defaultConfettiSize pixels; IntializeConfetti passes at least
        // one color, as nextInt(0) would throw.
        final List<Bitmap> bitmaps = Utils.generateConfettiBitmaps(colors, defaultConfettiSize);
        final int numBitmaps = bitmaps.size();
        return new ConfettoGenerator() {
            @Override
            public Confetto generateConfetto(Random random) {
                // Each confetto picks one of the precomputed bitmaps at random, so the colors mix
                // evenly over many confetti.
                return new BitmapConfetto(bitmaps.get(random.nextInt(numBitmaps)));
            }
        };
    }

    private ConfettoGenerator customgenerator(String[] images) {
        List<String> imagePaths = Arrays.asList(images);
        final int numBitmaps = imagePaths.size();
        return new ConfettoGenerator() {
            @Override
            public Confetto generateConfetto(Random random) {
                Bitmap bt;
                try {
                    // Each confetto loads its image again through MediaUtil, with a path picked at
                    // random for every particle.
                    BitmapDrawable btd = MediaUtil.getBitmapDrawable(container.$form(),
                            imagePaths.get(random.nextInt(numBitmaps)));
                    bt = btd.getBitmap();
                } catch (IOException e) {
                    Log.e("Image", "Unable to load ");
                    // An image that cannot load gives a blank confetto.
                    bt = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                // Every image, including the 1x1 fallback, is stretched to a square of
                // defaultConfettiSize, without keeping the aspect ratio or filtering.
                return new BitmapConfetto(Bitmap.createScaledBitmap(bt, defaultConfettiSize, defaultConfettiSize, false));
            }
        };
    }

    @SimpleFunction(
            description = "Starts animation that emits all of the particles at once.\n After setting any mode."
    )
    public void OneShot() {
        // No emission rate is set here, so cm keeps whatever rate it already had, such as one from
        // an earlier Stream call.
        cm.setNumInitialCount(numInitialCount)
                .setEmissionDuration(emissionDuration)
                .animate();
    }

    @SimpleFunction(
            description = "Starts an infinite stream of particles.\n After setting any mode."
    )
    public void Infinite() {
        // With a duration of Long.MAX_VALUE, emission does not stop on its own; Terminate ends it.
        cm.setNumInitialCount(numInitialCount)
                .setEmissionDuration(Long.MAX_VALUE)
                .setEmissionRate(emissionRate)
                .animate();
    }

    @SimpleFunction(
            description = "Starts a stream of particles that animates for the provided duration."
                    + "\n After setting any mode."
    )
    public void Stream() {
        // Emits at emissionRate for emissionDuration. With the defaults of 100 and 3000, that is
        // 100 per rate unit over 3000 duration units, after the initial burst.
        cm.setNumInitialCount(numInitialCount)
                .setEmissionDuration(emissionDuration)
                .setEmissionRate(emissionRate)
                .animate();
    }

    public float convertPxToDp(float px) {
        return px / 1.0f;
    }

    private void Touch(boolean id) {
        if (id) {
            cm.setTouchEnabled(true);
        } else {
            cm.setTouchEnabled(false);
        }
    }

    private void FadeOut(boolean id) {
        if (id) {
            cm.enableFadeOut(Utils.getDefaultAlphaInterpolator());
        } else {
            cm.disableFadeOut();
        }
    }

    @SimpleFunction(
            description = "Terminate currently running confetti."
    )
    public void Terminate() {
        // Needs cm from IntializeConfetti; it stops the current manager only.
        cm.terminate();
    }
}
