package com.Obvevik;

import android.util.Log;

import com.google.appinventor.components.runtime.AppShortcuts;
import com.google.appinventor.components.runtime.CardView;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.CustomDialog;
import com.google.appinventor.components.runtime.CustomSidebar;
import com.google.appinventor.components.runtime.DorderoAndroidAnimationView;
import com.google.appinventor.components.runtime.DorderoBottomSheetDialog;
import com.google.appinventor.components.runtime.DorderoFloatingActionButton;
import com.google.appinventor.components.runtime.DorderoParticles;
import com.google.appinventor.components.runtime.DorderoRatingBar;
import com.google.appinventor.components.runtime.DorderoScratchView;
import com.google.appinventor.components.runtime.DorderoSnackbar;
import com.google.appinventor.components.runtime.DorderoSpacer;
import com.google.appinventor.components.runtime.DorderoTabLayout;
import com.google.appinventor.components.runtime.DorderoViewPager;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.LayoutTool;
import com.google.appinventor.components.runtime.Showcase;
import com.talmevan.viewpager.HorizontalViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The example screen: plays the part of an App Inventor screen. It creates the components, the
 * visible ones inside an arrangement, sets them going as a screen's Initialize blocks would and
 * prints each event that reaches it.
 */
public class ExampleScreen extends Form {
  private static final String TAG = "ExampleScreen";
  private static final int HORIZONTAL = 0;
  private static final int VERTICAL = 1;

  /** Each event as "Component.Event[args]", in the order they came. */
  public final List<String> events = new ArrayList<>();

  public HVArrangement arrangement, sideMenu, sidebar, pages, page1, page2, scratchArea;
  public DorderoTabLayout tabs;
  public DorderoViewPager viewPager;
  public HorizontalViewPager horizontalPager;
  public CardView card;
  public DorderoRatingBar rating;
  public DorderoSpacer spacer;
  public DorderoFloatingActionButton fab;
  public DorderoSnackbar snackbar;
  public DorderoBottomSheetDialog bottomSheet;
  public CustomDialog dialog;
  public DorderoScratchView scratch;
  public DorderoParticles particles;
  public DorderoAndroidAnimationView animation;
  public Showcase showcase;
  public CustomSidebar sidebarMenu;
  public LayoutTool layoutTool;
  public AppShortcuts shortcuts;

  @Override
  protected void $define() {
    arrangement = new HVArrangement(this, VERTICAL);
    tabs = new DorderoTabLayout(arrangement);
    viewPager = new DorderoViewPager(arrangement);
    page1 = new HVArrangement(arrangement, VERTICAL);
    page2 = new HVArrangement(arrangement, VERTICAL);
    card = new CardView(arrangement);
    rating = new DorderoRatingBar(card);
    spacer = new DorderoSpacer(arrangement);
    pages = new HVArrangement(arrangement, HORIZONTAL);
    scratchArea = new HVArrangement(arrangement, VERTICAL);
    sideMenu = new HVArrangement(arrangement, VERTICAL);
    sidebar = new HVArrangement(sideMenu, VERTICAL);
    fab = new DorderoFloatingActionButton(this);
    snackbar = new DorderoSnackbar(this);
    bottomSheet = new DorderoBottomSheetDialog(this);
    dialog = new CustomDialog(this);
    scratch = new DorderoScratchView(this);
    particles = new DorderoParticles(this);
    animation = new DorderoAndroidAnimationView(this);
    showcase = new Showcase(this);
    sidebarMenu = new CustomSidebar(this);
    layoutTool = new LayoutTool(this);
    shortcuts = new AppShortcuts(this);
    horizontalPager = new HorizontalViewPager(this);

    // The designer's sizes
    arrangement.Width(LENGTH_FILL_PARENT);
    sideMenu.Width(LENGTH_FILL_PARENT);
    sideMenu.Height(120);
    viewPager.Width(LENGTH_FILL_PARENT);
    viewPager.Height(60);
    pages.Width(LENGTH_FILL_PARENT);
    pages.Height(60);

    // Screen1.Initialize
    try {
      tabs.AddSingleTab("Movies", "", "movies");
      tabs.AddSingleTab("", "icon.png", "favourites");
      tabs.AddSingleTab("Series", "icon.png", "series");
    } catch (IOException e) {
      Log.e(TAG, "A tab's icon did not load", e);
    }
    viewPager.addComponentAtEnd(page1);
    viewPager.addComponent(0, page2);
    horizontalPager.Initialize("pages", pages);
    fab.Icon("icon.png");
    scratch.SetImage("scratch.png");
    // The scratch view takes its size from the laid-out arrangement.
    scratchArea.getView().post(() -> scratch.Create(scratchArea));
    sidebarMenu.CreateSideMenu(sideMenu, sidebar, new HVArrangement(this, VERTICAL));
    dialog.Title("Rate this movie");
    dialog.PositiveButton("Ok");
    snackbar.Create("Welcome to the movie app", 0);
    shortcuts.CreateShortcuts_1("Search", "icon.png", "ExampleScreen");
  }

  @Override
  public boolean dispatchEvent(Component component, String eventName, Object[] args) {
    String event = component.getClass().getSimpleName() + "." + eventName + Arrays.deepToString(args);
    events.add(event);
    Log.i(TAG, event);
    System.out.println("event: " + event);
    return true;
  }
}
