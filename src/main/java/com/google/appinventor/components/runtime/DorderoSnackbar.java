/*
 * Shows a Material snackbar over the form's content view, styled from three stored colors. Create
 * builds and shows a new snackbar and keeps it in one field. IsShown, Dismiss and SetAction act on
 * that latest snackbar and have no effect before Create has run. Background and text colors are
 * read only when Create runs, and the action text color only when SetAction runs, so a color set
 * later leaves a snackbar already built unchanged. A tap on the action raises the Click event.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;

@DesignerComponent(version =1 ,
        description = "Snackbar Component",
        category = ComponentCategory.MATERIAL,
        iconName = "images/snackBar.png",
        nonVisible = true)
@SimpleObject
@UsesLibraries(libraries = "cardview.jar, cardview.aar, material.jar, material.aar")
public final class DorderoSnackbar extends AndroidNonvisibleComponent {
    private int bgColor = Color.BLACK;
    private int textColor = Color.YELLOW;
    private int actionTextColor = 0xFFFFAFAF;
    private Form form;

    /**
     * Latest snackbar built by Create, null until then; each Create replaces it without dismissing
     * the earlier one.
     */
    private Snackbar snackbar;

    public DorderoSnackbar (ComponentContainer container){
        super(container.$form());
        this.form = container.$form();
    }

    @SimpleFunction
    public void Create(final String text, final int duration) {

        // android.R.id.content is the activity's content root, which gives Snackbar a view to find
        // its parent from; duration is passed unchanged to Snackbar.make, which takes its length
        // constants or a time in milliseconds.
        snackbar = Snackbar.make(form.findViewById(android.R.id.content), text, duration);
        snackbar.setBackgroundTint(bgColor);
        snackbar.setTextColor(textColor);
        snackbar.show();
    }

    @SimpleFunction
    public boolean IsShown() {
        // Reports false before any Create.
        return snackbar != null ? snackbar.isShown() : false;
    }

    @SimpleFunction
    public void Dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @DesignerProperty(editorType = "color",
            defaultValue = Component.DEFAULT_VALUE_COLOR_BLACK)
    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public void BackgroundColor(int color) {
        bgColor = color;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE,
            description = "Set background color of Snackbar")
    public int BackgroundColor() {
        return bgColor;
    }

    @DesignerProperty(editorType = "color",
            defaultValue = Component.DEFAULT_VALUE_COLOR_YELLOW)
    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public void TextColor(int color) {
        textColor = color;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE,
                    description = "Set Text color of Snackbar")
    public int TextColor () {
        return textColor;
    }

    @SimpleFunction
    public void SetAction(final String text) {
        // SetAction must follow Create, and before it the call does nothing; the action is added
        // to the snackbar that is already showing.
        if (snackbar != null) {
            snackbar
            .setAction(text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Click();
                    }
            });
            snackbar.setActionTextColor(actionTextColor);
        }
    }

    @DesignerProperty(editorType = "color",
            defaultValue = "&HFFFFAFAF")
    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public void ActionTextColor(int color) {
        actionTextColor = color;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE,
                    description = "Set Action Text color of Snackbar")
    public int ActionTextColor () {
        return actionTextColor;
    }

    @SimpleEvent
    public void Click() {
        EventDispatcher.dispatchEvent(this, "Click");
    }
}
