/*
 * Provides an empty Android Space view as a layout component, so it takes room in its container
 * without drawing anything; it starts at 20 by 20 and adds itself to its container.
 */
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.Space;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;

@DesignerComponent(
        category = ComponentCategory.LAYOUT,
        description = "Add space in view.",
        iconName = "images/dorderoSpacer.png",
        nonVisible = false,
        version = 1
)
@SimpleObject
public final class DorderoSpacer extends AndroidViewComponent {

    private final Space spacer;

    /**
     * Creates a new component.
     *
     * @param container the parent component
     */
    public DorderoSpacer(ComponentContainer container) {
        super(container);

        spacer = new Space(container.$context());
        Height(20);
        Width(20);

        container.$add(this);
    }

    @Override
    public View getView() {
        // The Space is the view the runtime places for this component.
        return spacer;
    }
}
