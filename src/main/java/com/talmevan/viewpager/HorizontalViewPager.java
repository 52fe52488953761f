/*
 * Lets App Inventor blocks create any number of ViewPagers, each named by a string id and placed
 * in an HVArrangement. Each pager is filled with the views of other components, and the user
 * swipes between them horizontally. pagerMap maps each id to its CustomViewPager; Initialize must
 * run for an id before any other block uses it, otherwise that block raises a runtime error. Each
 * pager owns a CustomPagerAdapter whose viewList is the ordered page list. Pages are added and
 * removed through the adapter, and page changes come back as the PageChanged event carrying the
 * pager's id.
 */
package com.talmevan.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import java.util.ArrayList;
import java.util.HashMap;

@DesignerComponent(version = 1, versionName = "1.0", category = ComponentCategory.EXTENSION, nonVisible = true, iconName = "https://images.example/c_scale,h_20,w_20/icon.png", description = "Extension to create (Horizontal) View Pager<br>Developed By Alex Doe")
@SimpleObject(external = true)
public class HorizontalViewPager extends AndroidNonvisibleComponent {
    public Context context;
    /**
     * Keyed by the id given to Initialize; an id stays usable from Initialize until
     * RemoveCustomViewPager.
     */
    public HashMap<String, CustomViewPager> pagerMap = new HashMap<String, CustomViewPager>();
    /**
     * Holds the container of the most recently initialized pager only; each Initialize call
     * overwrites it.
     */
    public ViewGroup viewGroup;
    public HorizontalViewPager(ComponentContainer container) {
        super(container.$form());
        this.context = container.$context();
    }

    @SimpleFunction(description = "Adds given component to the view pager")
    public void AddComponent(String id, Object component) {
        if(!pagerMap.containsKey(id)){
            throw new YailRuntimeError("Id does not exist", "VerticalCustomViewPager");
        }
        // The component must be a visible component; any other object fails this cast.
        View androidView = ((AndroidViewComponent) component).getView();
        // A view can have only one parent, so the view is detached from its current arrangement
        // first; otherwise container.addView in instantiateItem would throw.
        if (androidView.getParent() != null) {
            ((ViewGroup) androidView.getParent()).removeView(androidView);
        }
        CustomViewPager vPager = pagerMap.get(id);
        vPager.pagerAdapter.addView(androidView);
        //if view is initially added then it is the default view, so set its index to 0
        if (vPager.pagerAdapter.getCount() == 1) {
            vPager.setCurrentItem(0, true);
        }
    }

    @SimpleFunction(description = "Returns current view index")
    public int GetCurrentViewIndex(String id) {
        if(!pagerMap.containsKey(id)){
            throw new YailRuntimeError("Id does not exist", "VerticalCustomViewPager");
        }
        // The index of the page now shown, counting from 0.
        return pagerMap.get(id).getCurrentItem();
    }

    @SimpleFunction(description = "Returns number of views added to the view pager")
    public int GetViewsCount(String id){
        if(!pagerMap.containsKey(id)){
            throw new YailRuntimeError("Id does not exist", "VerticalCustomViewPager");
        }
        // The same value as the adapter's getCount.
        return pagerMap.get(id).pagerAdapter.viewList.size();
    }

    @SimpleFunction(description = "Initializes VerticalCustomViewPager in given container")
    public void Initialize(final String id, HVArrangement container) {
        if(pagerMap.containsKey(id)){
            throw new YailRuntimeError("Id already exists", "VerticalCustomViewPager");
        }
        CustomViewPager vPager = new CustomViewPager(context);
        //add a listener to be notified when current view changes
        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PageChanged(id, position);
            }
        });
        viewGroup = (ViewGroup) container.getView();
        // The pager becomes the last child of the arrangement's view.
        viewGroup.addView(vPager);
        pagerMap.put(id, vPager);
    }

    @SimpleEvent(description = "Event invoked when current page is changed")
    public void PageChanged(String id, int newPos) {
        EventDispatcher.dispatchEvent(this, "PageChanged", id, newPos);
    }

    @SimpleFunction(description = "Removes the view from view pager present at given index")
    public void RemoveComponentByIndex(String id, int index) {
        if(!pagerMap.containsKey(id)){
            throw new YailRuntimeError("Id does not exist", "VerticalCustomViewPager");
        }
        // The index counts from 0, as in GetCurrentViewIndex, not from 1 as App Inventor lists do.
        pagerMap.get(id).pagerAdapter.removeItem(index);
    }

    @SimpleFunction(description = "Removes given component from view pager")
    public void RemoveComponentByView(String id, Object component) {
        if(!pagerMap.containsKey(id)){
            throw new YailRuntimeError("Id does not exist", "VerticalCustomViewPager");
        }
        View view = ((AndroidViewComponent)component).getView();
        // The component is matched by the identity of its view in the pager's list.
        pagerMap.get(id).pagerAdapter.removeView(view);
    }

    @SimpleFunction
    public void RemoveCustomViewPager(String id) {
        if(!pagerMap.containsKey(id)){
            throw new YailRuntimeError("Id does not exist", "VerticalCustomViewPager");
        }
        CustomViewPager viewPager = pagerMap.get(id);
        ViewParent parent = viewPager.getParent();
        // Taking the pager out of its parent removes it from the screen, and the id becomes free
        // for Initialize again.
        if (parent != null) {
            ((ViewGroup)parent).removeView(viewPager);
        }
        pagerMap.remove(id);
    }

    @SimpleFunction(description = "Scroll to the given index view and sets as current item")
    public void ScrollTo(String id, int index, boolean smooth){
        if(!pagerMap.containsKey(id)){
            throw new YailRuntimeError("Id does not exist", "VerticalCustomViewPager");
        }
        CustomViewPager viewPager = pagerMap.get(id);
        // ViewPager clamps the index, so an index past the last page selects the last page and a
        // negative index selects 0.
        viewPager.setCurrentItem(index, smooth);
    }

    public class CustomViewPager extends ViewPager {
        /**
         * Built in the field initializer with this pager passed in, so that removeItem can reset
         * the pager's adapter and move its selection.
         */
        public CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(this);
        public CustomViewPager(Context context) {
            super(context);
            this.setAdapter(pagerAdapter);
        }
    }

    public static class CustomPagerAdapter extends PagerAdapter {
        /**
         * The order of this list is the page order.
         */
        public ArrayList<View> viewList = new ArrayList<View>();
        public CustomViewPager vPager;
        /**
         * Set by removeItem to the index that was shown just before a removal.
         */
        public int currentItem = 0;

        public CustomPagerAdapter(CustomViewPager vp) {
            this.vPager = vp;
        }

        public void addView(View view) {
            viewList.add(view);
            // Tells the pager that the count has changed, so the new page can be created when it
            // is reached.
            this.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view is only detached; it stays in viewList and instantiateItem adds it
            // back when the user returns to it.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Gives the current index of a view still in the list; a view no longer in the list
            // gives 0.
            return viewList.contains(object) ? viewList.indexOf(object) : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            // The same View objects are reused, so each view must have no parent here;
            // AddComponent detaches them before adding.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key object, so a page matches only
            // its own view.
            return view == object;
        }

        public void removeItem(int index) {
            currentItem = vPager.getCurrentItem();
            // A bad index throws here, before the adapter is taken off.
            viewList.remove(index);
            //reset the adapter so the removed view is no longer shown
            vPager.setAdapter(null);
            vPager.setAdapter(this);
            // Removing a page at or before the shown one moves the selection back by one. With
            // pages A,B,C and C shown (currentItem 2), removing index 0 selects 1, which is now C.
            // Removing the shown page selects the page before it, or at index 0 stays at 0, which
            // is now the page that followed.
            if (index <= currentItem) {
                if(currentItem != 0){
                    vPager.setCurrentItem(currentItem - 1, true);
                } else {
                    vPager.setCurrentItem(0, true);
                }

            } else {
                // A page after the shown one was removed, so the shown index is unchanged.
                vPager.setCurrentItem(currentItem, true);
            }
        }

        public void removeView(View view) {
            // If the view is not in this pager, indexOf returns -1, and removeItem then throws
            // from ArrayList.remove, leaving the pager as it was.
            removeItem(viewList.indexOf(view));
        }
    }
}
