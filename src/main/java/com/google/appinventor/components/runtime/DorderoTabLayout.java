/*
 * Wraps a Material TabLayout as a visible component whose tabs are either added one at a time or
 * built from a connected DorderoViewPager. Positions seen from blocks are 1-based: RemoveTab,
 * SelectTab and CustomViewOnTab subtract one before calling TabLayout, and TabItemChanged reports
 * positions plus one. The inner listener keeps the last unselected position in previousTab, so
 * each selection event can report the tab the user came from. Color, elevation and mode setters
 * store the value for their getter and apply it to the TabLayout at once, and the constructor runs
 * them to give the starting look.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.util.MediaUtil;

import java.io.IOException;

@DesignerComponent(version = 1,
        category = ComponentCategory.MATERIAL,
        description = "Tab Layout is visible component where you can create tabs to navigate.<br>" +
                " You can attatch TabLayout to ViewPager for automatic navigation")
@SimpleObject
@UsesLibraries(libraries = "cardview.jar, cardview.aar, material.jar, material.aar")
public class DorderoTabLayout extends AndroidViewComponent  {

    /**
     * The two text colors are kept as fields because TabLayout sets both in one call.
     */
    private int selectedIndicatorColor, normalTextColor, selectedTextColor, tabBackgroundColor;
    private float elevation = 8;
    private int tabMode = 0; // 0 for scrollable and 1 for fixed
    TabLayout tabLayout;
    private static final String LOG_TAG = "TabLayout";
    private AndroidViewComponent viewPager;
    private ComponentContainer container;
    /**
     * 1-based position of the last unselected tab; it starts at 1, so the first selection reports
     * 1 as the previous tab.
     */
    int previousTab = 1;
    private Activity activity;


    public DorderoTabLayout (ComponentContainer container) {
        // The form is passed to the superclass as the container, while the real container is kept
        // for $add and for the form used to load icons.
        super(container.$form());
        this.container = container;
        this.activity = container.$context();

        tabLayout = new TabLayout(container.$context());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        tabLayout.setLayoutParams(params);
        container.$add(this);
        // The listener is attached before the defaults below, but no tabs exist yet, so no
        // selection event fires from them.
        tabLayout.addOnTabSelectedListener(new myTabChangedListener());
        // Default values
        BackgroundColor(0xFFFFC800);
        Elevation(8);
        Mode(0);
        SelectedIndicatorColor(Component.COLOR_NONE);
        // TextNormalColor runs while selectedTextColor is still 0, so its setTabTextColors call
        // pairs white with 0 until TextSelectedColor on the next line applies both stored colors.
        TextNormalColor(Component.COLOR_WHITE);
        TextSelectedColor(Component.COLOR_WHITE);
    }

    @Override
    public View getView() {
        return tabLayout;
    }

    @SimpleFunction(description = "Return total number of tabs available")
    public int TabsCount() {
        return tabLayout.getTabCount();
    }

    @SimpleFunction(description = "Removes tab from the specified index")
    public void RemoveTab(int fromPosition) {
        // Position 1 removes the first tab at index 0; the position must lie between 1 and
        // TabsCount.
        tabLayout.removeTabAt(fromPosition-1);
    }

    @SimpleFunction(description = "Select tab of the specified index")
    public void SelectTab(int ofPosition) {
        // getTabAt returns null for an index outside the tabs, so ofPosition must lie between 1
        // and TabsCount or select() throws.
        tabLayout.getTabAt(ofPosition-1).select();
    }

    @SimpleFunction(description = "Create single tab, with either title or icon")
    public void AddSingleTab(String title, String icon, Object tag) throws IOException {

        TabLayout.Tab tab = tabLayout.newTab();
        // A null tag leaves the tab's tag unset, and TabItemChanged then reports null for it.
        if (tag != null) {
            tab.setTag(tag);
        }
        Drawable ic;
        // Cases traced: title "Home" with icon "home.png" gives a tab with both; title "Home" with
        // icon "" gives a text-only tab; an empty title gives an icon-only tab loaded from the
        // icon name. Both strings must be non-null because isEmpty is called on them first.
        if (title.isEmpty() || icon.isEmpty()) {
            if (!title.isEmpty() && title != null) {
                if (!icon.isEmpty() && icon != null) {
                    Log.e(LOG_TAG, "Either icon or title must be present");
                } else {
                    tabLayout.addTab(tab.setText(title));
                }
            } else {
                // MediaUtil resolves the icon name for the form and may throw the IOException this
                // method declares.
                ic = MediaUtil.getBitmapDrawable(container.$form(), icon);
                tabLayout.addTab(tab.setIcon(ic));
            }
        } else {
            ic = MediaUtil.getBitmapDrawable(container.$form(), icon);
            tabLayout.addTab(tab.setText(title).setIcon(ic));
        }

    }

    @SimpleFunction (description = "Add a customview to tab position")
    public void CustomViewOnTab(int ofPosition, AndroidViewComponent component) {
        View customTabView = component.getView();

        // An Android view can have only one parent, so the view is detached from its current
        // layout before the tab takes it.
        if (customTabView.getParent() != null) {
            ViewGroup parent = (ViewGroup) customTabView.getParent();
            parent.removeView(customTabView);
        }
        tabLayout.getTabAt(ofPosition-1).setCustomView(customTabView);
        // A hidden component's view is GONE, so it is made visible to show inside the tab.
        if (customTabView.getVisibility() == View.GONE) {
            customTabView.setVisibility(View.VISIBLE);
        }
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Tab background colour")
    public int BackgroundColor () {
        return tabBackgroundColor;
    }

    @DesignerProperty(defaultValue = "&HFFFFC800", editorType = "color")
    @SimpleProperty(description = "Tab background colour")
    public void BackgroundColor (int argb) {
        tabBackgroundColor = argb;
        tabLayout.setBackgroundColor(tabBackgroundColor);
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Colour of indicator shown at bottom of tab")
    public int SelectedIndicatorColor () {
        return selectedIndicatorColor;
    }

    @DesignerProperty(defaultValue = "&H00000000", editorType = "color")
    @SimpleProperty(description = "Colour of indicator shown at bottom of tab")
    public void SelectedIndicatorColor(int argb) {
        selectedIndicatorColor = argb;
        tabLayout.setSelectedTabIndicatorColor(selectedIndicatorColor);
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Tabs text color when not selected")
    public int TextNormalColor () {
        return normalTextColor;
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Tabs text color when not selected")
    public void TextNormalColor(int argb) {
        normalTextColor = argb;
        // setTabTextColors always takes both colors, so each text color setter passes the other
        // stored color along.
        tabLayout.setTabTextColors(normalTextColor, selectedTextColor);
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Tabs text colour when selected")
    public int TextSelectedColor () {
        return selectedTextColor;
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Tabs text colour when selected")
    public void TextSelectedColor(int argb) {
        selectedTextColor = argb;
        tabLayout.setTabTextColors(normalTextColor, selectedTextColor);
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public float Elevation () {
        return elevation;
    }

    @DesignerProperty(defaultValue = "8", editorType = "float")
    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Creates shadow on tab")
    public void Elevation(float elevation) {
        this.elevation = elevation;
        tabLayout.setElevation(elevation);
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public int Mode() {
        return this.tabMode;
    }

    @DesignerProperty(defaultValue = "0", editorType = "tab_layout_mode")
    @SimpleProperty(category = PropertyCategory.APPEARANCE, description = "Set tabmode to scrollabel or fixed")
    public void Mode(int tabMode) {
        this.tabMode = tabMode;
        // 0 gives scrollable tabs; any other value gives fixed tabs.
        if (tabMode == 0) {
            // Scrollable
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);

        }
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR, description = "Connect a View Pager with TabLayout")
    public AndroidViewComponent ConnectViewPager () {
        return viewPager;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR,
            description = "Connect a viewpager component so it automatically scroll." +
                          " Set page titles in viewapger")
    public void ConnectViewPager(AndroidViewComponent cp) {
        // The component is stored before the check, so the getter returns it even when it is not a
        // DorderoViewPager.
        viewPager = cp;

        // Only a DorderoViewPager is wired, because its getView returns an androidx ViewPager,
        // which the cast below needs.
        if (!(cp instanceof DorderoViewPager) || cp == null) {
            Log.w(LOG_TAG, "Select viewpager component");
        } else {
            // Viewpager is valid
            // setupWithViewPager builds tabs from the pager's adapter page titles, so PageTitles
            // gives each page its tab's title.
            tabLayout.setupWithViewPager((ViewPager) viewPager.getView());
        }
    }

    /**
     * Return text of current tab
     *
     * @return Text of current tab.
     */
    @SimpleProperty(category = PropertyCategory.BEHAVIOR, description = "Current tab item title")
    public String CurrentTabTitle() {
        // Fails if no tab is selected (position -1); a tab with no text gives an empty title.
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        return tab.getText() == null ? "" : tab.getText().toString();
    }

    @SimpleEvent (description = "Tab changed event")
    public void TabItemChanged (String title, int position,int previousTabPosition, Object tag) {
         // Title, positions and tag come from the listener; position and previousTabPosition are
         // both 1-based.
         EventDispatcher.dispatchEvent(this, "TabItemChanged", title, position, previousTabPosition, tag);
    }


    /**
     * Turns TabLayout selection callbacks into TabItemChanged events and tracks the previous tab.
     */
    class myTabChangedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Position is reported 1-based; previousTab was set just before by onTabUnselected,
            // except for the first selection. A tab with no text gives an empty title.
            TabItemChanged(tab.getText() == null ? "" : tab.getText().toString(), tab.getPosition()+1, previousTab, tab.getTag());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Stores the 1-based position; for example, leaving the third tab stores 3 before
            // onTabSelected reports it.
            previousTab = tab.getPosition()+1;
        }

        /**
         * Reselecting the current tab raises no event.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
