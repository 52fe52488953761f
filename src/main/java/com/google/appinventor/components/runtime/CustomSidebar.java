/*
 * Turns a set of arrangements into a navigation drawer. CreateSideMenu wraps the index layout in a
 * drawer view tree, shows the sidebar layout as the drawer's list row, and replaces everything
 * inside the main layout with that tree. An ActionBarDrawerToggle listens to the drawer and raises
 * the opened and closed events. The open, close and lock functions act on the drawer that
 * CreateSideMenu built and do nothing until it has run.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.sidebarlayout.activity_main;

@DesignerComponent(version = 1, category = ComponentCategory.UIE, nonVisible = true, description = "Add custom sidebar to your app", iconName = "images/sidebar.png")
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public final class CustomSidebar extends AndroidNonvisibleComponent {

	/**
	 * Static, so each new instance overwrites these for all instances and the last one created
	 * wins.
	 */
	public static ComponentContainer container;
	public static Context context;
	/**
	 * -1 is the int form of &HFFFFFFFF, the BackgroundColor designer default.
	 */
	public static int background = -1;
	public static int width = 250;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private android.widget.ListView mDrawerList;
	public Activity activity;

	public CustomSidebar(ComponentContainer container) {
		super(container.$form());
		this.container = container;
		context = container.$context();
		activity = container.$context();
	}

	@SimpleFunction
	public void CreateSideMenu(AndroidViewComponent mainLayout, AndroidViewComponent sidebarLayout, AndroidViewComponent indexLayout) {
		
		// The index view can have only one parent, so it is detached before the drawer tree takes
		// it.
		if (indexLayout.getView().getParent() != null) {
			((ViewGroup) indexLayout.getView().getParent()).removeView(indexLayout.getView());
		}
			View v = new activity_main.layout(context, indexLayout.getView());
			// The drawer and its list are found by tag in the tree that activity_main.layout
			// builds around the index view.
			mDrawerLayout = v.findViewWithTag("drawer_layout");
			mDrawerList = v.findViewWithTag("left_drawer");
							 // Single-item adapter that shows the sidebar layout as the drawer content
							 ListAdapter adapter = new BaseAdapter() {
								 Object mObj = new Object();
								 @Override
								 public int getCount() {
									 return 1;
								 }

								 @Override
								 public Object getItem(int position) {
									 return mObj;
								 }

								 @Override
								 public long getItemId(int position) {
									 return position;
								 }

								 @Override
								 public View getView(int position, View convertView, ViewGroup parent) {

									 // The list passes back the same view when it reuses the row,
									 // so the sidebar view is detached and handed over only on the
									 // first request.
									 if (convertView == null) {
										 if (sidebarLayout.getView().getParent() != null)
										 {
											 ((ViewGroup) sidebarLayout.getView().getParent()).removeView(sidebarLayout.getView());
										 }
										 convertView = sidebarLayout.getView();
									 }
									 return convertView;
								 }
							 };

			mDrawerList.setAdapter(adapter);
			// enable ActionBar app icon to behave as action to toggle nav drawer
			// The yes/no strings serve as the open and close accessibility descriptions the toggle
			// requires.
			mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout, android.R.string.yes, android.R.string.no) {
				@Override
				public void onDrawerOpened(View drawerView) {
					super.onDrawerOpened(drawerView);
					mDrawerToggle.syncState();
					CustomSidebarOpened();
				}
				@Override
				public void onDrawerClosed(View view) {
					super.onDrawerClosed(view);
					mDrawerToggle.syncState();
					CustomSidebarClosed();
				}
			};
			// The toggle becomes the drawer's listener, which is how the open and close callbacks
			// above, and so the events, are reached.
			mDrawerLayout.setDrawerListener(mDrawerToggle);
			// ActionBarDrawerToggle provides convenient helpers for tying together the
			// prescribed interactions between a top-level sliding drawer and the action bar.
			mDrawerToggle.syncState();
			ViewGroup arrangement = ((ViewGroup) mainLayout.getView());
			// Any children the main layout had are dropped and the drawer tree becomes its only
			// child; calling this again builds a new tree in its place.
			arrangement.removeAllViews();
			arrangement.addView(v);
	}
	@SimpleFunction
	public void CloseSideBar() {
		if (mDrawerLayout != null) {
			// The list view is the drawer itself, so it is the view passed to close and open.
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}
	@SimpleFunction
	public void OpenSideBar() {
		if (mDrawerLayout != null) {
			mDrawerLayout.openDrawer(mDrawerList);
		}
	}
	@SimpleFunction
	public void UnlockedSideBar() {
		if (mDrawerLayout != null) {
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}
	@SimpleFunction
	public void LockedSideBar() {
		if (mDrawerLayout != null) {
			// LOCKED_CLOSED shuts the drawer and keeps the user from swiping it open;
			// UnlockedSideBar restores swiping.
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	@SimpleProperty
	@DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
	public void BackgroundColor(int id) {
		// Stored in the shared static field, so it applies to every instance.
		background = id;
	}


	@SimpleProperty
	@DesignerProperty(defaultValue = "250", editorType = "integer")
	public void SideBarWidth(int id) { width = id; }


	@SimpleEvent
	public void CustomSidebarOpened() {
		EventDispatcher.dispatchEvent(this, "CustomSidebarOpened");
	}
	@SimpleEvent
	public void CustomSidebarClosed() {
		EventDispatcher.dispatchEvent(this, "CustomSidebarClosed");
	}
}
