/*
 * Creates a material floating action button pinned to the bottom-right of the form and forwards
 * its clicks as a Click event. The constructor adds the button to the form's
 * frameWithFloatingActionButton with one RelativeLayout.LayoutParams object, which the margin
 * setters later edit in place. The icon, colour and size setters apply straight to the button, and
 * each stores its value in a field for its getter.
 */
package com.google.appinventor.components.runtime;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.ImageViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.util.MediaUtil;

import java.io.IOException;

@DesignerComponent(version = 1,
        androidMinSdk = 7,
        description = "A visible component which creates a Floating Action Button.",
        category = ComponentCategory.MATERIAL,
        nonVisible = false,
        iconName = "images/dorderoFloatingActionButton.png")

@SimpleObject
@UsesLibraries(libraries = "cardview.jar, cardview.aar, material.jar, material.aar")
public final class DorderoFloatingActionButton extends AndroidViewComponent {
    private final FloatingActionButton fab;
    private String iconPath;
    private int marginBottom = 0;
    private int marginRight = 0;
    private Drawable icon = null;
    private int bgColor;
    private int fabSize = 0;

    /**
     * This same object is passed to addView, so the margin setters change the live layout of the
     * button and only need requestLayout afterward.
     */
    RelativeLayout.LayoutParams layoutParams;

    public DorderoFloatingActionButton(ComponentContainer container) {
        super(container);
        fab = new FloatingActionButton(container.$form());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // icon is still null here on every construction, so each new button starts with the system
        // add icon tinted white until Icon sets an image.
        if (icon == null) {
            fab.setImageResource(android.R.drawable.ic_input_add);
            ImageViewCompat.setImageTintList(fab, ColorStateList.valueOf(Color.WHITE));
        }
        // The button's position is relative to the form's frame, not to any arrangement in the
        // designer.
        container.$form().frameWithFloatingActionButton.addView(fab,layoutParams);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click();
            }
        });
    }

    @Override
    public View getView() {
        return fab;
    }
    ////////////////////////////////////////////////////////////////////////
    ////////Attributes
    ///////////////////////////////////////////////////////////////////////
    @DesignerProperty(editorType = "asset")
    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public void Icon(String path){
        // On IOException the previous icon, iconPath and image stay as they were and only a debug
        // log line is written.
        try {
            icon = MediaUtil.getBitmapDrawable(container.$form(), path);
            iconPath = path;
            fab.setImageDrawable(icon);
        } catch (IOException e) {
            Log.d("FloatingActionButton", "Unable to load icon" + path);
        }
    }

    @SimpleProperty
    public String Icon(){
        return iconPath;
    }

    @DesignerProperty(editorType = "string", defaultValue = "0")
    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public void MarginRight(int marginRight) {
        this.marginRight = marginRight;
        // Both margin setters pass the current right and bottom values together, so one does not
        // reset the other; left and top stay 0. Example: MarginRight 16 at density 2.0 gives 32 px
        // on the right.
        layoutParams.setMargins(0,0,getDensityToPixel(this.marginRight),getDensityToPixel(this.marginBottom));
        // Editing the params object does not by itself re-run layout; requestLayout makes the new
        // margins take effect.
        fab.requestLayout();
    }
    @SimpleProperty(
            category = PropertyCategory.APPEARANCE,
            description = "Text to display on %type%.")
    public int MarginRight() {
        return marginRight;
    }

    @DesignerProperty(editorType = "integer", defaultValue = "0")
    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public void MarginBottom(int marginBottom){
        this.marginBottom = marginBottom;
        layoutParams.setMargins(0,0,getDensityToPixel(this.marginRight),getDensityToPixel(this.marginBottom));
        fab.requestLayout();
    }
    @SimpleProperty(
            category = PropertyCategory.APPEARANCE,
            description = "Text to display on %type%.")
    public int MarginBottom() {
        return marginBottom;
    }

    @DesignerProperty(editorType = "color",
            defaultValue = "&HFFFFC800")
    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public void BackgroundColor (int argb)
    {
        bgColor = argb;
        // The ARGB int from the designer or blocks becomes a single-colour tint list for the
        // button background.
        fab.setBackgroundTintList(ColorStateList.valueOf(bgColor));
    }
    @SimpleProperty(
            category = PropertyCategory.APPEARANCE,
            description = "Set background color of Floating Action Button")
    public int BackgroundColor ()
    {
        return bgColor;
    }
    @DesignerProperty(defaultValue = "0", editorType = "fab_size")
    @SimpleProperty
    public void Size(int newSize) {
        fabSize = newSize;
        // Designer values: 0 = auto, 1 = mini, 2 = normal
        switch (newSize) {
            case 0:
                fab.setSize(FloatingActionButton.SIZE_AUTO);
                break;
            case 1:
                fab.setSize(FloatingActionButton.SIZE_MINI);
                break;
            case 2:
                fab.setSize(FloatingActionButton.SIZE_NORMAL);
                break;
            default:
                // Any value other than 0, 1 or 2 throws IllegalArgumentException without calling
                // setSize, so the button keeps its earlier size.
                throw new IllegalArgumentException();
        }
    }
    @SimpleProperty(
            category = PropertyCategory.APPEARANCE, description = "FAB size")
    public int Size() {
        return fabSize;
    }
    // Converts a dp value to pixels using the system display density
    private int getDensityToPixel(int dp){
        // Uses the system-wide display metrics rather than the activity's, and the cast truncates,
        // so 3 dp at density 1.5 gives 4.5 and then 4 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }
    @SimpleEvent(description = "Event raised when user clicks on Floating Action Button")
    public void Click() {
        // Dispatched from the click listener set in the constructor, with the component as the
        // source and no arguments.
        EventDispatcher.dispatchEvent(this, "Click");
    }
}
