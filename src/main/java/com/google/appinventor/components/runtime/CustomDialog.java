/*
 * Acts as an App Inventor component that is itself a Material alert-dialog builder. Property
 * setters store the button texts, the title and the cancelable state on the builder. Components
 * placed inside it in the designer go into an internal LinearLayout that serves as the dialog's
 * view. Show creates an AlertDialog from the builder and displays it, which happens on the first
 * call and after each close, so builder settings reach a dialog only then. Button presses come
 * back through onClick as a ButtonClicked event carrying the button's text, and any close reaches
 * onDismiss, which raises Closed.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;

import java.util.ArrayList;
import java.util.List;

@DesignerComponent(version = 1, category = ComponentCategory.MATERIAL, description = "<p>Custom dialog can be used to create dialog with custom components in it.</p>", iconName = "images/customDialog.png")
@SimpleObject
@UsesLibraries(libraries = "cardview.jar, cardview.aar, material.jar, material.aar")
public final class CustomDialog extends MaterialAlertDialogBuilder implements Component, ComponentContainer, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Components added through $add, in order; getChildren returns this same list.
     */
    private List<Component> allChildren = new ArrayList<>();
    private ComponentContainer container;
    private Activity activity;
    /**
     * Null until the first Show; after that, the dialog last created from the builder, which is
     * reused while it is still on screen.
     */
    private AlertDialog mDialog;
    /**
     * Hold what the properties last received; the positive and negative texts reach the builder
     * only in Show.
     */
    private String negativeText, neutralText, positiveText, title;
    private boolean isCancelable = true;
    private LinearLayout viewLayout;

    public CustomDialog(ComponentContainer container) {
        super(container.$form());
        activity = container.$form();
        this.container = container;
        // Designer-placed children live in this layout, and its layout-manager view is the
        // builder's first custom view.
        viewLayout = new LinearLayout(container.$form(),0,100,100);
        setView(viewLayout.getLayoutManager());
    }

    @Override
    public Activity $context() {
        return $form();
    }

    @Override
    public Form $form() {
        return container.$form();
    }

    @Override
    public void $add(AndroidViewComponent component) {
        viewLayout.add(component);
        allChildren.add(component);
    }

    @Override
    public void setChildWidth(AndroidViewComponent component, int width) {

    }

    @Override
    public void setChildHeight(AndroidViewComponent component, int height) {

    }

    @Override
    public int Width() {
        return 0;
    }

    @Override
    public int Height() {
        return 0;
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return $form();
    }

    @Override
    public List<? extends Component> getChildren() {
        return allChildren;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Maps the pressed button to the text stored for it now, so a text changed after the
        // dialog was built is the one reported; for example, a neutral press after
        // NeutralButton("Later") raises ButtonClicked("Later").
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                ButtonClicked(positiveText);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                ButtonClicked(negativeText);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                ButtonClicked(neutralText);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires for a close by Dismiss, by a button press or by cancelling, because Show registers
        // this listener on each dialog it creates.
        Closed();
    }

    /**
     * Preview property, will open dialog
     */
    @SimpleProperty(category = PropertyCategory.APPEARANCE, userVisible = false)
    @DesignerProperty(defaultValue = "True", editorType = "preview_editor")
    public void Preview(boolean value) {
        // True opens the dialog through Show; false closes it through Dismiss, which does nothing
        // before the first Show.
        if (value) {
            Show();
        } else {
            Dismiss();
        }
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    @DesignerProperty(defaultValue = "Ok", editorType = "string")
    public void PositiveButton(String text) {
        positiveText = text;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public String PositiveButton() {
        return positiveText;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    @DesignerProperty(defaultValue = "", editorType = "string")
    public void NegativeButton(String text) {
        negativeText = text;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public String NegativeButton() {
        return negativeText;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    @DesignerProperty(defaultValue = "", editorType = "string")
    public void NeutralButton(String text) {
        neutralText = text;
        // A null or empty text leaves the builder untouched, so a neutral button set earlier stays
        // on it; Show passes the text to the builder again.
        if (neutralText != null && !neutralText.isEmpty()) {
            setNeutralButton(text, this);
        }
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public String NeutralButton() {
        return neutralText;
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    @DesignerProperty(defaultValue = "Title", editorType = "string")
    public void Title(String text) {
        title = text;
        // A null or empty text leaves the builder's title as it was: after Title("A") then
        // Title(""), new dialogs still show A while the getter returns an empty text.
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        }
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public String Title() {
        return title;
    }

    @SimpleFunction(description = "Show or open custom dialog")
    public void Show() {
        // Buttons are set on the builder here, and the dialog is built from it below.
        if (negativeText != null && !negativeText.isEmpty()) {
            setNegativeButton(negativeText, this);
        }
        if (positiveText != null && !positiveText.isEmpty()) {
            setPositiveButton(positiveText, this);
        }
        if (neutralText != null && !neutralText.isEmpty()) {
            setNeutralButton(neutralText, this);
        }

        // A closed dialog is built again, so that the title, buttons, view and cancelable set
        // since it was made reach the next one; it first gives up the custom view.
        if (mDialog != null && !mDialog.isShowing()) {
            ((ViewGroup) mDialog.findViewById(androidx.appcompat.R.id.custom)).removeAllViews();
            mDialog = null;
        }
        // Still non-null here only when that dialog is showing; then show() runs on the same
        // dialog and Opened fires again without a rebuild, so changes made meanwhile wait until it
        // closes.
        if (mDialog == null) {
            mDialog = create();
            mDialog.setOnDismissListener(this);
        }
        mDialog.show();
        Opened();
    }

    @SimpleFunction
    public void Dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }

    @SimpleProperty(description = "Wether the dialog is still showing", category = PropertyCategory.BEHAVIOR)
    public boolean IsStillShowing() {
        // False before the first Show and after the dialog has closed.
        return mDialog != null && mDialog.isShowing();
    }

    @SimpleFunction(description = "Set custom component as dialog")
    public void SetCustomComponent(AndroidViewComponent component) {
        if (component != null) {
            View child = component.getView();
            // A view can have only one parent, so it is detached before being handed to the
            // dialog.
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent != null) {
                parent.removeView(child);
            }
            // A component hidden in its arrangement is made visible, since a GONE view would leave
            // the dialog body empty.
            if (child.getVisibility() == View.GONE) {
                component.getView().setVisibility(View.VISIBLE);
            }
            // Replaces the builder's view, including the designer layout, for dialogs created
            // afterwards; a dialog already on screen keeps its old content until it closes and
            // Show builds a new one.
            setView(component.getView());
        }
    }

    @SimpleProperty
    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    public void Cancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        // Applied to the builder only, so it takes effect on the next dialog Show creates.
        setCancelable(this.isCancelable);
    }


    @SimpleEvent(description = "Event raised when any of buttons is clicked, returns clicked button text")
    public void ButtonClicked(String buttonText) {
        EventDispatcher.dispatchEvent(this, "ButtonClicked", buttonText);
    }

    @SimpleEvent
    public void Opened() {
        EventDispatcher.dispatchEvent(this, "Opened");
    }

    @SimpleEvent
    public void Closed() {
        EventDispatcher.dispatchEvent(this, "Closed");
    }
}
