/*
 * Builds overlay layouts at runtime inside existing arrangements. The two Regester functions add a
 * full-size RelativeLayout or a wrap-content FrameLayout to an arrangement and remember it.
 * AddView wraps a component in a new LinearLayout and puts it into whichever remembered layout the
 * flag picks, and Overlap stacks a component with a gravity inside a container whose view is a
 * FrameLayout. The gravity properties supply Android Gravity values for these calls, and a
 * matching Regester call must run before AddView uses that layout.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;

@DesignerComponent(version = 1,
    description = "Layout Tool",
    category = ComponentCategory.UIE,
    nonVisible = true,
    iconName = "images/tabslayout.png")
@SimpleObject
public class LayoutTool extends AndroidNonvisibleComponent {
    private float deviceDensity = $form().deviceDensity();
    public Context context;
    private FrameLayout FLayout;
    private RelativeLayout RLayout;

    public LayoutTool(ComponentContainer componentContainer) {
        super(componentContainer.$form());
        context = componentContainer.$context();
    }


    @SimpleFunction
    public void RegesterRelativeLayout(AndroidViewComponent view) {
        View v = view.getView();
        // Each call replaces the remembered layout; one added earlier stays in its arrangement but
        // receives no further views.
        RLayout = new RelativeLayout(context);
        RLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ((ViewGroup) v).addView(RLayout);
    }

    @SimpleFunction
    public void RegesterFrameLayout(AndroidViewComponent view) {
        View v = view.getView();
        FLayout = new FrameLayout(context);
        FLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((ViewGroup) v).addView(FLayout);
    }

    @SimpleFunction
    public void Overlap(AndroidViewComponent container, AndroidViewComponent view, int Gravity) {

        // The parameter named Gravity hides the android.view.Gravity class inside this method, so
        // Gravity here is only the int passed in.
        View v = view.getView();

        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }

        // A new wrapper is made on every call, so an earlier wrapper that held this view is left
        // empty in its container.
        FrameLayout layout = new FrameLayout(context);
        layout.addView(v);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity;
        layout.setLayoutParams(layoutParams);

        // The container's view must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout arrangement = ((FrameLayout) container.getView());
        arrangement.addView(layout);
    }

    @SimpleFunction
    public void AddView(AndroidViewComponent view, int LayoutGravity, int LayoutOrientation, boolean isAddToFrame) {
        android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setGravity(LayoutGravity);
        // Orientation follows android.widget.LinearLayout: 0 lays children out horizontally and 1
        // lays them out vertically.
        layout.setOrientation(LayoutOrientation);

        View v = view.getView();
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }

        layout.addView(v);
        LayoutParams params = v.getLayoutParams();
        if (params instanceof android.widget.LinearLayout.LayoutParams) {
            v.setLayoutParams(params);
            v.invalidate();
        }

        // FLayout or RLayout is null until its Regester function runs, and adding to it before
        // that throws NullPointerException.
        if (isAddToFrame) {
            FLayout.addView(layout);
        } else {
            RLayout.addView(layout);
        }
    }

    @SimpleProperty()
    public int Buttom() {
        return Gravity.BOTTOM;
    }

    @SimpleProperty()
    public int ButtomCenter() {
        // CENTER is 17 and BOTTOM is 80, so the result is 81: the vertical centering bit already
        // lies within BOTTOM, which leaves bottom plus horizontal centering.
        return Gravity.BOTTOM | Gravity.CENTER;
    }

    @SimpleProperty()
    public int ButtomLeft() {
        return Gravity.BOTTOM | Gravity.LEFT;
    }

    @SimpleProperty()
    public int ButtomRight() {


        return Gravity.BOTTOM | Gravity.RIGHT;
    }

    @SimpleProperty()
    public int Center() {
        return Gravity.CENTER;
    }

    @SimpleProperty()
    public int CenterLeft() {
        return Gravity.CENTER_VERTICAL | Gravity.LEFT;
    }

    @SimpleProperty()
    public int CenterRight() {
        return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    }

    @SimpleProperty()
    public int End() {
        // END and START follow the layout direction, so they swap sides in right-to-left locales,
        // unlike LEFT and RIGHT.
        return Gravity.END;
    }

    @SimpleProperty()
    public int Left() {
        return Gravity.LEFT;
    }

    @SimpleProperty()
    public int Right() {
        return Gravity.RIGHT;
    }

    @SimpleProperty()
    public int Start() {
        return Gravity.START;
    }

    @SimpleProperty()
    public int Top() {

        return Gravity.TOP;
    }

    @SimpleProperty()
    public int TopCenter() {
        // TOP is 48, so 48 | 17 gives 49, top edge with horizontal centering, by the same bit
        // overlap as in ButtomCenter.
        return Gravity.TOP | Gravity.CENTER;
    }

    @SimpleProperty()
    public int TopLeft() {
        return Gravity.TOP | Gravity.LEFT;
    }

    @SimpleProperty()
    public int TopRight() {
        return Gravity.TOP | Gravity.RIGHT;
    }


}
