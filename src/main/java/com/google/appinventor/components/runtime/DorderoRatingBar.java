/*
 * Wraps an Android RatingBar as a visible App Inventor component. Each setter pushes its value to
 * the widget and keeps a copy in a field that the matching getter returns. The constructor creates
 * the widget and registers this object as its change listener. It then runs each setter with the
 * default values before adding the component to its container. Changes the widget reports update
 * the stored rating and raise the RatingChanged event.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.RatingBar;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;

@DesignerComponent(version = 1,
        description = "RatingBar Component",
        category = ComponentCategory.USERINTERFACE,
        nonVisible = false,
        iconName = "images/dorderoRatingBar.png")
@SimpleObject
public final class DorderoRatingBar extends AndroidViewComponent implements RatingBar.OnRatingBarChangeListener {
    private ComponentContainer container;
    private RatingBar ratingBar;
    private Context context;
    private Activity activity;
    private int stars = 5;
    private float stepSize = 0.6f;
    private float rating = 4.2f;
    private int color = 0;
    private boolean disableSelection = false;
    private int max = 5;
    private int backgroundColor;
    private int starBackgroundColor;

    /**
     * The widget must exist before the setter calls below, since each one writes to ratingBar.
     */
    public DorderoRatingBar(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        activity = container.$context();
        ratingBar = new RatingBar(context);
        // The listener is set before Rating runs, so the default rating also goes through
        // onRatingChanged if the widget reports it.
        ratingBar.setOnRatingBarChangeListener(this);
        BackgroundColor(0x00FFFFFF);
        StarsBackgroundColor(0xFFCCCCCC);
        StarColor(0xFFFFC800);
        Rating(rating);
        NumStars(stars);
        StepSize(stepSize);
        DisableSelection(disableSelection);
        container.$add(this);
    }

    @DesignerProperty(defaultValue = "&HFFFFC800", editorType = "color")
    @SimpleProperty
    public void StarColor(int color) {
        // The cast assumes the progress drawable is a LayerDrawable. Layer 2 is tinted as the
        // filled stars, and layer 0 is tinted in StarsBackgroundColor as the empty stars.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        this.color = color;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public int StarColor() {
        return color;
    }

    @DesignerProperty(defaultValue = "5", editorType = "integer")
    @SimpleProperty
    public void NumStars(int stars) {
        ratingBar.setNumStars(stars);
        this.stars = stars;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public int NumStars() {
        return stars;
    }

    @DesignerProperty(defaultValue = ".6", editorType = "float")
    @SimpleProperty
    public void StepSize(float stepSize) {
        // The rating moves in steps of this size. The default rating of 4.2 is seven steps of 0.6.
        ratingBar.setStepSize(stepSize);
        this.stepSize = stepSize;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public float StepSize() {
        return stepSize;
    }

    @DesignerProperty(defaultValue = "4.2", editorType = "float")
    @SimpleProperty
    public void Rating(float rating) {
        ratingBar.setRating(rating);
        this.rating = rating;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public float Rating() {
        return rating;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void DisableSelection(boolean enabled) {
        // true makes the bar an indicator, so the user cannot change the rating but the Rating
        // setter still can.
        ratingBar.setIsIndicator(enabled);
        disableSelection = enabled;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    public boolean DisableSelection() {
        return disableSelection;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public int BackgroundColor() {
        return backgroundColor;
    }

    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = "color")
    @SimpleProperty
    public void BackgroundColor(int backgroundColor) {
        ratingBar.setBackgroundColor(backgroundColor);
        this.backgroundColor = backgroundColor;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public int StarsBackgroundColor() {
        return starBackgroundColor;
    }

    @DesignerProperty(defaultValue = "&HFFCCCCCC", editorType = "color")
    @SimpleProperty
    public void StarsBackgroundColor(int starBackgroundColor) {
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        DrawableCompat.setTint(stars.getDrawable(0), starBackgroundColor);
        this.starBackgroundColor = starBackgroundColor;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so any change the widget reports raises the event. The field is
        // updated first, so the Rating getter already returns the new value inside the handler.
        this.rating = rating;
        RatingChanged(rating);
    }

    @Override
    public View getView() {
        return ratingBar;
    }

    @SimpleEvent
    public void RatingChanged(float rating) {
        EventDispatcher.dispatchEvent(this, "RatingChanged", rating);
    }
}
