/*
 * Shows a material bottom sheet dialog and acts as a container so that components placed in the
 * designer appear inside it. The constructor wraps a LinearLayout as the sheet's content. $add
 * puts each child into that layout and records it for getChildren, while AddComponent swaps the
 * whole content for one component's view. Show and Hide drive the dialog and raise Opened and
 * Closed, and a cancel by the user also raises Closed through the listener.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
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

@DesignerComponent(version = 1,
        description = "Opens up material dialog sheet from bottom of app",
        category = ComponentCategory.MATERIAL,
        iconName = "images/dorderoBottomSheetDialog.png")
@SimpleObject
@UsesLibraries(libraries = "cardview.jar, cardview.aar, material.jar, material.aar")

public class DorderoBottomSheetDialog implements Component, ComponentContainer {
    private static final String LOG_TAG = "BottomSheetDialog";
    private final Activity activity;
    private BottomSheetDialog bottomSheet;
    private final LinearLayout viewLayout;
    ComponentContainer container;
    /**
     * Holds only components added through $add; AddComponent does not record its component here.
     */
    private List<Component> allChildren = new ArrayList<Component>();
    WindowManager.LayoutParams lp;
    private boolean dim, isCancelable;

    public DorderoBottomSheetDialog(ComponentContainer container) {
        this.activity = container.$form();
        this.container = container;
        viewLayout = new LinearLayout(container.$form(), 0, 100, 100);
        bottomSheet = new BottomSheetDialog(container.$form());
        // Width matches the parent and height wraps, so the sheet spans the window width and is as
        // tall as its content.
        bottomSheet.setContentView(viewLayout.getLayoutManager(),new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A swipe down, a tap outside or Back cancels the sheet; Hide raises Closed itself.
        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Closed();
            }
        });
    }
    @Override
    public Activity $context() {
        return $form();
    }

    @Override
    public Form $form() {
        return container.$form();
    }

    /**
     * Called for children placed in the designer; they go into the layout that is the sheet's
     * initial content.
     */
    @Override
    public void $add(AndroidViewComponent component) {
        viewLayout.add(component);
        allChildren.add(component);
    }

    /**
     * Sizes requested by children are ignored, and Width and Height report 0, so layout is left to
     * the dialog and the LinearLayout.
     */
    @Override
    public void setChildWidth(AndroidViewComponent component, int i) {}

    @Override
    public void setChildHeight(AndroidViewComponent component, int i) {}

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

    /**
     * Designer-only switch (userVisible false) that opens or closes the sheet for previewing.
     */
    @DesignerProperty(defaultValue = "Hide",
            editorType = "preview_editor")
    @SimpleProperty(category = PropertyCategory.APPEARANCE, userVisible = false)
    public void Preview(boolean value) {
        if (value) {
            Show();
        } else {
            Hide();
        }
    }

    /**
     * Detaches the component's view from its current parent and makes it the sheet's sole content,
     * replacing the layout set in the constructor. The view must already have a parent, since the
     * cast result is used without a null check. A GONE view is made VISIBLE first so the sheet
     * does not open empty.
     */
    @SimpleFunction(description = "Add any view component into dialog(arrangement,button,label.etc)")
    public void AddComponent(AndroidViewComponent component) {
        if (component != null) {
            View sheet = component.getView();
            ViewGroup parent = (ViewGroup) sheet.getParent();
            parent.removeView(sheet);
            if(sheet.getVisibility() == (View.GONE)){
                component.getView().setVisibility(View.VISIBLE);
            }
            bottomSheet.setContentView(component.getView());
        }
    }
    @SimpleFunction
    public void Hide () {
        bottomSheet.hide();
        Closed();
    }

    @SimpleFunction(description = "Show bottom sheet")
    public void Show () {
        bottomSheet.show();
        lp = bottomSheet.getWindow().getAttributes();
        Opened();
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR,
            description = "Wether the dialog is still showing")
    public boolean IsStillShowing(){return  bottomSheet.isShowing();}
    @SimpleProperty(category = PropertyCategory.BEHAVIOR,
            description = "Wether the dialog is cancelable or not")
    public boolean Cancelable(){return isCancelable;}
    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty()
    public void Cancelable(boolean value) {
        isCancelable= value;
        // With false, the dialog is not cancelable, so the cancel listener does not fire and
        // Closed then only comes from Hide.
        bottomSheet.setCancelable(value);
    }

    @SimpleEvent
    public void Opened() {
        EventDispatcher.dispatchEvent(this, "Opened");
    }
    @SimpleEvent
    public void Closed() {
        EventDispatcher.dispatchEvent(this, "Closed");
    }

    @Override
    public List<? extends Component> getChildren() {
        return allChildren;
    }

}
