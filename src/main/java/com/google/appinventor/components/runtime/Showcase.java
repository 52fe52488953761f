/*
 * Shows one tap-target introduction over the screen, either around a given component's view or
 * around a rectangle that starts at the top-left corner, and reports the user's tap or cancel back
 * as events carrying a caller-chosen id. The property setters only store appearance settings in
 * fields. CreateShowcase and AnyWhere read all of them each time they build a new TapTarget, so a
 * change affects only showcases created afterwards. The custom font setter loads a typeface from a
 * media file; if none was loaded, the first showcase sets sans serif and later ones reuse it. The
 * most recently shown TapTargetView is kept so DismissShowcase can close it.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.util.MediaUtil;

import java.io.IOException;

@DesignerComponent(
        version = 1,
        description = "ShowCase is a Non - Visibile Component which help you to spot <br> " +
                "particular  components",
        category = ComponentCategory.USERINTERFACE,
        nonVisible = true,
        iconName = "images/showcase.png")
@SimpleObject
@UsesLibraries(libraries = "showcase.jar, showcase.aar")
@UsesPermissions(permissionNames = "android.permission.READ_EXTERNAL_STORAGE, " +
        "android.permission.INTERNET")
public class Showcase extends AndroidNonvisibleComponent implements Component {

    /**
     * Overwritten by every CreateShowcase or AnyWhere call, so only the latest showcase can be
     * reached from here.
     */
    private TapTarget tapTarget;
    private TapTargetView tapTargetView;
    private ComponentContainer container;
    private String LOG_TAG = "Showcase";
    private final Activity activity;

    /**
     * Defaults match the values the constructor passes to the setters; colors are ARGB ints.
     */
    private int outerCircleColor = 0xff0000ff;
    private float outerCircleAlpha = 0.96f;
    private int targetCircleColor = 0xffffffff;
    private int titleTextSize = 20;
    private int titleTextColor = 0xffffffff;
    private int descriptionTextSize = 16;
    private int descriptionTextColor = 0xff000000;
    private int dimColor = 0;
    private boolean drawShadow = true;
    /**
     * When null, no icon is set on the target after it is shown.
     */
    private String extraIcon = null;
    private int targetRadius = 60;
    private boolean tint = false;
    private boolean istransparent = true;
    /**
     * Stays null until a font loads or the first showcase sets sans serif, which then sticks.
     */
    private Typeface textTypeface = null;
    /**
     * Set only after a font loads successfully, so the getter returns null until then.
     */
    private String typefaceFileName;
    private Context context;

    /**
     * Runs each setter with the same default as its field, so the fields start in a known state
     * before designer properties are applied.
     */
    public Showcase(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        this.activity = container.$context();

        OuterCircleColor(0xff0000ff);
        OuterCircleAlpha(0.96f);
        TargetCircleColor(0xffffffff);
        TitleTextSize(20);
        TitleTextColor(0xffffffff);
        DescriptionTextSize(16);
        DescriptionTextColor(0xff000000);
        DimColor(0);
        DrawShadow(true);
        TargetRadius(60);
        ExtraIcon(null);
        TintTarget(false);
        TransparentTarget(true);
    }

    /**
     * Targets the component's own view; title and content pass through as plain text, unlike
     * AnyWhere which parses them as HTML. The id is echoed back unchanged in TargetClick or
     * TargetCancel so one handler can tell several showcases apart.
     */
    @SimpleFunction
    public void CreateShowcase(final AndroidViewComponent forComponent,
                               final String title,
                               final String content, boolean canceleable, final int id) {

        View v = forComponent.getView();

        // An IOException while loading the icon is swallowed, leaving drawable null and the
        // showcase shown without a failure.
        Drawable drawable = null;
        try {
            drawable = MediaUtil.getBitmapDrawable(container.$form(), extraIcon);
        } catch (IOException e) {}

        // The fallback is stored in the field, so every later showcase also uses sans serif unless
        // a custom font is loaded.
        if (textTypeface == null) {
            textTypeface = Typeface.SANS_SERIF;
        }


        // Every setting is copied into the target here, so property changes made while it is
        // showing do not alter it.
        tapTarget = TapTarget.forView(v, title, content);
        tapTargetView = TapTargetView.showFor(activity,
                tapTarget
                        .outerCircleColorInt(outerCircleColor)
                        .outerCircleAlpha(outerCircleAlpha)
                        .targetCircleColorInt(targetCircleColor)
                        .titleTextSize(titleTextSize)
                        .titleTextColorInt(titleTextColor)
                        .descriptionTextSize(descriptionTextSize)
                        .descriptionTextColorInt(descriptionTextColor)
                        .drawShadow(drawShadow)
                        .cancelable(canceleable)
                        .dimColorInt(dimColor)
                        .id(id)
                        .tintTarget(tint)
                        .transparentTarget(istransparent)
                        .textTypeface(textTypeface)
                        .targetRadius(targetRadius)
                , new TapTargetView.Listener() {

                    // A tap closes the view before raising TargetClick with the id given at
                    // creation.
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        view.dismiss(true);
                        TargetClick(id);
                    }

                    @Override
                    public void onTargetCancel(TapTargetView view) {
                        // Cancelling closes the view with false, unlike a tap, and raises
                        // TargetCancel instead.
                        view.dismiss(false);
                        TargetCancel(id);
                    }
                });
        // The icon is applied after showFor has already been called, and only when an icon name is
        // set.
        if(extraIcon != null) {
            tapTarget.icon(drawable);
        }
    }

    /**
     * Builds a target from a rectangle rather than a view. Example: paddingRight 100 and
     * paddingBottom 50 at density 2.0 give pixel bounds (0, 0, 200, 100).
     */
    @SimpleFunction(description = "You can create a introduction any where on screen")
    public void AnyWhere(int paddingRight, int paddingBottom, String title, String content, boolean canceleable, final int id) {
        int pdr = convertDpToPixel(paddingRight);
        int pdb = convertDpToPixel(paddingBottom);

        // Rect takes left, top, right, bottom, so the two paddings become the right and bottom
        // edges measured from the origin.
        Rect anyWhere = new Rect(0, 0, pdr, pdb);

        Drawable drawable = null;
        try {
            drawable = MediaUtil.getBitmapDrawable(container.$form(), extraIcon);
        } catch (IOException e) {}

        if (textTypeface == null) {
            textTypeface = Typeface.SANS_SERIF;
        }

        // Html.fromHtml turns markup in the title and content into styled text.
        tapTarget = TapTarget.forBounds(anyWhere, Html.fromHtml(title), Html.fromHtml(content));
        tapTargetView = TapTargetView.showFor(activity,
                tapTarget
                        .outerCircleColorInt(outerCircleColor)
                        .outerCircleAlpha(outerCircleAlpha)
                        .targetCircleColorInt(targetCircleColor)
                        .titleTextSize(titleTextSize)
                        .titleTextColorInt(titleTextColor)
                        .descriptionTextSize(descriptionTextSize)
                        .descriptionTextColorInt(descriptionTextColor)
                        .drawShadow(drawShadow)
                        .cancelable(canceleable)
                        .transparentTarget(istransparent)
                        .dimColorInt(dimColor)
                        .id(id)
                        .tintTarget(tint)
                        .textTypeface(textTypeface)
                        .targetRadius(targetRadius)
                , new TapTargetView.Listener() {

                    @Override
                    public void onTargetClick(TapTargetView view) {
                        view.dismiss(true);
                        TargetClick(id);
                    }

                    @Override
                    public void onTargetCancel(TapTargetView view) {
                        view.dismiss(false);
                        TargetCancel(id);
                    }
                });
        if(extraIcon != null) {
            tapTarget.icon(drawable);
        }
    }


    /**
     * Raised from the listener in CreateShowcase or AnyWhere, passing the id the caller gave when
     * creating that showcase.
     */
    @SimpleEvent(description = "The id here retruns the id, at which showcase clicked.")
    public void TargetClick(int targetId) {
        EventDispatcher.dispatchEvent(this,"TargetClick", targetId);
    }

    @SimpleEvent(description = "The id here retruns the id, at which showcase canceled.")
    public void TargetCancel(int targetId) {
        EventDispatcher.dispatchEvent(this,"TargetCancel", targetId);
    }

    /**
     * Acts on the last shown view only; earlier showcases are no longer referenced.
     */
    @SimpleFunction
    public void DismissShowcase() {
        // Nothing to dismiss before a showcase has been shown
        if (tapTargetView != null) {
            tapTargetView.dismiss(true);
        }
    }



    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "")
    public int OuterCircleColor() {
        return this.outerCircleColor;
    }

    @DesignerProperty(defaultValue = "&HFF0000FF", editorType = "color")
    @SimpleProperty(description = "Specify a color for the outer circle")
    public void OuterCircleColor(int outerCircleColor) {
        this.outerCircleColor = outerCircleColor;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "")
    public float OuterCircleAlpha() {
        return this.outerCircleAlpha;
    }

    @DesignerProperty(defaultValue = "0.96", editorType = "non_negative_float")
    @SimpleProperty(description = "Specify the alpha amount for the outer circle")
    public void OuterCircleAlpha(float outerCircleAlpha) {
        this.outerCircleAlpha = outerCircleAlpha;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "")
    public int TargetCircleColor() {
        return this.targetCircleColor;
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty(description = "Specify a color for the target circle")
    public void TargetCircleColor(int targetCircleColor) {
        this.targetCircleColor = targetCircleColor;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Specify the size of the title text")
    public int TitleTextSize() {
        return this.titleTextSize;
    }

    @DesignerProperty(defaultValue = "20", editorType = "non_negative_integer")
    @SimpleProperty(description = "Specify the size of the title text")
    public void TitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Specify the color of the title text")
    public int TitleTextColor() {
        return this.titleTextColor;
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty(description = "Specify the color of the title text")
    public void TitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Specify the size of the description text")
    public int DescriptionTextSize() {
        return this.descriptionTextSize;
    }

    @DesignerProperty(defaultValue = "16", editorType = "non_negative_integer")
    @SimpleProperty(description = "Specify the size of the description text")
    public void DescriptionTextSize(int descriptionTextSize) {
        this.descriptionTextSize = descriptionTextSize;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Specify the color of the description text")
    public int DescriptionTextColor() {
        return this.descriptionTextColor;
    }

    @DesignerProperty(defaultValue = "&HFF000000", editorType = "color")
    @SimpleProperty(description = "Specify the color of the description text")
    public void DescriptionTextColor(int descriptionTextColor) {
        this.descriptionTextColor = descriptionTextColor;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "")
    public int DimColor() {
        return this.dimColor;
    }

    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = "color")
    @SimpleProperty(description = "If set, will dim behind the view with 30% opacity of the given color")
    public void DimColor(int dimColor) {
        this.dimColor = dimColor;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "")
    public boolean DrawShadow() {
        return this.drawShadow;
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty(description = "If set, will dim behind the view with 30% opacity of the given color")
    public void DrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "")
    public boolean TintTarget() {
        return this.tint;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty(description = "Whether to tint the target view's color")
    public void TintTarget(boolean tint) {
        this.tint = tint;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Specify whether the target is transparent (displays the content underneath)")
    public boolean TransparentTarget() {
        return this.istransparent;
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty(description = "Specify whether the target is transparent (displays the content underneath)")
    public void TransparentTarget(boolean istransparent) {
        this.istransparent = istransparent;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = " Specify the target radius (in dp)")
    public int TargetRadius() {
        return this.targetRadius;
    }

    @DesignerProperty(defaultValue = "60", editorType = "non_negative_integer")
    @SimpleProperty(description = " Specify the target radius (in dp)")
    public void TargetRadius(int targetRadius) {
        this.targetRadius = targetRadius;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "")
    public String ExtraIcon() {
        return this.extraIcon;
    }

    /**
     * Only the asset name is stored; it is resolved into a drawable each time a showcase is built.
     */
    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty(description = " Specify a custom image as the target")
    public void ExtraIcon(String extraIcon) {
        this.extraIcon = extraIcon;
    }

    /**
     * Multiplies by screen density and adds 0.5 before the int cast so the result rounds. Example:
     * 15 dp at density 1.5 gives 22.5 + 0.5 = 23.0, so 23 px.
     */
    private int convertDpToPixel(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A null or empty name leaves the current typeface and recorded name unchanged. The loaded
     * font applies only to showcases created afterwards.
     */
    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void FontTypefaceCustom(String fontFileName) {
        if (fontFileName != null && ! TextUtils.isEmpty(fontFileName)) {
            //Change the Font Typeface
            try {
                textTypeface = Typeface.createFromFile(MediaUtil.getMediaFile(container.$form(), fontFileName));
            } catch (IOException e) {
                // On failure the previous typeface and recorded file name are kept.
                Log.e(LOG_TAG, "Unable to load your font: " + fontFileName);
                return;
            }

            // The name is recorded only when a typeface object was produced.
            if (textTypeface != null) {
                typefaceFileName = fontFileName;
            }
        }
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "The name of current typeface file name that is used")
    public String FontTypefaceCustom() {
        return typefaceFileName;
    }

}
