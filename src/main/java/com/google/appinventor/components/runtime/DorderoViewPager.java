/*
 * Shows components as swipable pages in an androidx ViewPager. The component and its inner Pager
 * adapter share one list of views. The add methods detach a component's view from its parent,
 * insert it into that list and call notifyDataSetChanged, and the adapter then attaches and
 * removes those views as the pager asks. Page titles come from a separate list filled by
 * PageTitles, which a connected tab layout reads through getPageTitle. TransformAnimation picks a
 * page transformer by number, and each page change raises OnPageSelected with the 0-based page
 * index.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eftimoff.viewpagertransformers.AccordionTransformer;
import com.eftimoff.viewpagertransformers.BackgroundToForegroundTransformer;
import com.eftimoff.viewpagertransformers.CubeInTransformer;
import com.eftimoff.viewpagertransformers.CubeOutTransformer;
import com.eftimoff.viewpagertransformers.DefaultTransformer;
import com.eftimoff.viewpagertransformers.DepthPageTransformer;
import com.eftimoff.viewpagertransformers.DrawFromBackTransformer;
import com.eftimoff.viewpagertransformers.FlipHorizontalTransformer;
import com.eftimoff.viewpagertransformers.FlipVerticalTransformer;
import com.eftimoff.viewpagertransformers.ForegroundToBackgroundTransformer;
import com.eftimoff.viewpagertransformers.RotateDownTransformer;
import com.eftimoff.viewpagertransformers.RotateUpTransformer;
import com.eftimoff.viewpagertransformers.StackTransformer;
import com.eftimoff.viewpagertransformers.TabletTransformer;
import com.eftimoff.viewpagertransformers.ZoomInTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutSlideTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutTranformer;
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

@DesignerComponent(description = "<p>Creates swipable ViewPager for components, with different animations</p>",
        category = ComponentCategory.USERINTERFACE,
        version = 1)
@SimpleObject
@UsesLibraries(libraries = "transformations.jar,transformations.aar")
public class DorderoViewPager extends AndroidViewComponent{

    /**
     * The same list instance the adapter holds, so changes here are what the adapter counts after
     * notifyDataSetChanged.
     */
    private List<View> views;
    private ViewPager viewPager;
    private final Activity context;
    private static final String LOG_TAG = "ViewPager";
    /**
     * Titles by page index; this list may be shorter or longer than views.
     */
    private List<String> tabTitles = new ArrayList<>();
    private Pager pagerAdapter;
    private int pageTransformation = 0;
    private int animation = 0;
    /**
     * Creates a new component.
     *
     * @param container the parent component
     */
    public DorderoViewPager(ComponentContainer container) {
        super(container);
        context  = container.$context();

        Log.d(LOG_TAG, "Setting up layoutManager");
        viewPager = new ViewPager(container.$context());
        views = new ArrayList<>();
        pagerAdapter = new Pager(views, container.$context());
        viewPager.setAdapter(pagerAdapter);
        // The listener forwards each selected page to OnPageSelected.
        viewPager.addOnPageChangeListener(new myPageChangeListner());

        container.$add(this);
    }

    @SimpleFunction(description ="Create a list of title for each page if you are using TabLayout and ViewPager together")
    public void PageTitles (List titles) {
        // Titles are appended rather than replaced: calling twice with ["A","B"] gives the list A,
        // B, A, B, so the third and fourth pages are also titled "A" and "B".
        tabTitles.addAll(titles);
    }


    @DesignerProperty(defaultValue = "0", editorType = "viewpager_transformers")
    @SimpleProperty(category = PropertyCategory.BEHAVIOR, description = "Add aniomationt to viewpager page change")
    public void TransformAnimation(int value) {
      // The number is stored even when no case matches, and in that case the current transformer
      // stays as it was.
      animation = value;
            // Each case passes true for reverseDrawingOrder, so pages are drawn from last to first
            // while the transformer runs; cases 0 and 10 both set DefaultTransformer.
            switch (value) {
                case 0:
                    viewPager.setPageTransformer(true, new DefaultTransformer());
                    break;

                case 1:
                    viewPager.setPageTransformer(true, new AccordionTransformer());
                    break;

                case 2:
                    viewPager.setPageTransformer(true, new BackgroundToForegroundTransformer());
                    break;

                case 3:
                    viewPager.setPageTransformer(true, new CubeInTransformer());
                    break;

                case 4:
                    viewPager.setPageTransformer(true, new CubeOutTransformer());
                    break;

                case 5:
                    viewPager.setPageTransformer(true, new DepthPageTransformer());
                    break;

                case 6:
                    viewPager.setPageTransformer(true, new DrawFromBackTransformer());
                    break;

                case 7:
                    viewPager.setPageTransformer(true, new FlipHorizontalTransformer());
                    break;

                case 8:
                    viewPager.setPageTransformer(true, new FlipVerticalTransformer());
                    break;

                case 9:
                    viewPager.setPageTransformer(true, new ForegroundToBackgroundTransformer());
                    break;

                case 10:
                    viewPager.setPageTransformer(true, new DefaultTransformer());
                    break;

                case 11:
                    viewPager.setPageTransformer(true, new RotateDownTransformer());
                    break;

                case 12:
                    viewPager.setPageTransformer(true, new RotateUpTransformer());
                    break;

                case 13:
                    viewPager.setPageTransformer(true, new StackTransformer());
                    break;

                case 14:
                    viewPager.setPageTransformer(true, new TabletTransformer());
                    break;

                case 15:
                    viewPager.setPageTransformer(true, new ZoomInTransformer());
                    break;

                case 16:
                    viewPager.setPageTransformer(true, new ZoomOutSlideTransformer());
                    break;

                case 17:
                    viewPager.setPageTransformer(true, new ZoomOutTranformer());
                    break;

                default:

                    break;
            }
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR, description = "Add aniomation to viewpager page change")
    public int TransformAnimation() {
        return animation;
    }


    @SimpleFunction (description = "Add component at the end of Viewpager.")
    public void addComponentAtEnd(AndroidViewComponent component) {
        View v = component.getView();
        ViewGroup vParent = (ViewGroup) v.getParent();
        // The view is detached first because instantiateItem adds it to the pager, and a view that
        // already has a parent cannot be added again.
        if (v.getParent() != null) {
            vParent.removeView(v);
        }
        // Inserting at views.size() appends; unlike addComponent, this leaves the component's
        // Visible setting as it is.
        views.add(views.size(),component.getView());

        pagerAdapter.notifyDataSetChanged();
    }

    @SimpleFunction (description = "Add component to show in viewpager to the specified position.")
    public void addComponent(int position, AndroidViewComponent component) {
        View v = component.getView();
        ViewGroup vParent = (ViewGroup) v.getParent();
        if (v.getParent() != null) {
            vParent.removeView(v);
        }
        // The position must lie within 0 to size, or the list throws.
        views.add(position,component.getView());

       // A hidden component is made visible so its page shows it.
       if (! component.Visible()) {
           component.Visible(true);
       }
        // notifyDataSetChanged makes the pager recount the pages and ask getItemPosition about
        // each page it holds.
        pagerAdapter.notifyDataSetChanged();
    }


    // Our own custom pager adapter
    class Pager extends PagerAdapter {
        /**
         * Adapter over the shared view list, in which each page's key object is its own view.
         */
        List<View> views;
        Context context;

        public Pager (List<View> v, Context context) {
            this.views = v;
            this.context = context;
        }

        public View getView (int position) {
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Keys are the views returned by instantiateItem, so an identity comparison matches a
            // page to its view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view found at this index of the list at call time.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object){
            // Identity search: a view still in the list reports its current index, and a view no
            // longer in it gives POSITION_NONE, so the pager destroys that page. For example,
            // after a view is inserted at 0, the old first view reports 1 and moves right.
            for (int index=0; index<getCount();index++){
                if(object==views.get(index))
                    return index;
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A page past the titles supplied through PageTitles has none.
            return position < tabTitles.size() ? tabTitles.get(position) : null;
        }

    }

    /*
     * Returns the underlying Android ViewPager (a View).
     * This method is part of the AppInventor runtime and
     * is used by AppInventor to determine the View that
     * should be shown for this component.
     */
    @Override
    public View getView() {
        return viewPager;
    }

    @SimpleFunction (description = "Scroll to specific page")
    public void ScrollTo(int position) {
        // Position is 0-based, and true makes the pager scroll smoothly to the page.
        viewPager.setCurrentItem(position,true);
    }

    @SimpleEvent (description = "Event raised on a page selected in ViewPager")
    public void OnPageSelected (int position) {
        // Position is 0-based, as ViewPager reports it.
        EventDispatcher.dispatchEvent(this, "OnPageSelected", position);
    }

    /**
     * Only page selection is forwarded; scroll progress and scroll state changes are ignored.
     */
    class myPageChangeListner implements  ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
                OnPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
