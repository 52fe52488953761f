/*
 * Checks the layout containers (card, sidebar drawer, layout tool, view pagers, tab bar) and
 * launcher shortcuts on a screen from Screens.start(). Tests build components inside
 * screen.arrangement or use ones the screen holds. They run layout or animation with
 * Screens.settle() and Screens.play(ms), then inspect the Android views behind each component
 * through getView() together with screen.events. A refused value either reaches the screen as an
 * ErrorOccurred event or is thrown as YailRuntimeError, and the tests pin down which path each
 * case takes and its exact message.
 */
package com.Obvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.appinventor.components.runtime.CardView;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.DorderoRatingBar;
import com.google.appinventor.components.runtime.DorderoSpacer;
import com.google.appinventor.components.runtime.DorderoTabLayout;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContainersTest {
  private ExampleScreen screen;

  @Before
  public void start() {
    screen = Screens.start();
  }

  @Test
  public void cardHoldsItsChildrenAndIsClicked() {
    CardView card = new CardView(screen.arrangement);
    DorderoRatingBar rating = new DorderoRatingBar(card);
    // The rating bar built with the card as its container is registered as the card's only child.
    assertEquals(Collections.singletonList(rating), card.getChildren());
    card.CornerRadius(12);
    // The corner radius is applied to the card view's GradientDrawable background.
    assertEquals(12f, ((GradientDrawable) card.getView().getBackground()).getCornerRadius(), 0);
    // Clears earlier events so only the two clicks are compared.
    screen.events.clear();
    card.getView().performClick();
    // A long click raises LongClick on its own, after the Click of the plain click.
    card.getView().performLongClick();
    assertEquals(Arrays.asList("CardView.Click[]", "CardView.LongClick[]"), screen.events);
  }

  @Test
  public void cardSizesItsChildrenAndRefusesBadAlignments() {
    CardView card = new CardView(screen.arrangement);
    // Filling the parent's width gives the row room for the spacer to stretch into.
    card.Width(Component.LENGTH_FILL_PARENT);
    DorderoSpacer spacer = new DorderoSpacer(card);
    View rating = new DorderoRatingBar(card).getView();
    spacer.Width(Component.LENGTH_FILL_PARENT);
    spacer.Height(Component.LENGTH_FILL_PARENT);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spacer.getView().getLayoutParams();
    // A fill-parent width inside the card becomes width 0 with weight 1, the LinearLayout way to
    // share leftover row space, while a fill-parent height stays MATCH_PARENT.
    assertEquals(0, params.width);
    assertEquals(1f, params.weight, 0);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
    Screens.settle();
    // The card is a row: the spacer takes what the rating bar leaves.
    assertTrue(spacer.getView().getWidth() > 0);
    // The spacer's MATCH_PARENT height matches the row height, which the rating bar sets.
    assertEquals(rating.getHeight(), spacer.getView().getHeight());
    // The spacer was added first, so it sits at the left and pushes the rating bar against the
    // card's right edge.
    assertEquals(((View) rating.getParent()).getWidth(), rating.getRight());
    screen.events.clear();
    // Only 1, 2 and 3 are accepted; 7 is refused without throwing, the alignment stays at 1, and
    // the screen gets ErrorOccurred with code 1401 and the message below.
    card.AlignHorizontal(7);
    assertEquals(1, card.AlignHorizontal());
    assertEquals(Collections.singletonList("ExampleScreen.ErrorOccurred[" + card + ", HorizontalAlignment, 1401, "
        + "The value -- 7 -- provided for HorizontalAlignment was bad.  The only legal values are 1, 2, or 3.]"),
        screen.events);
  }

  /** Runs the drawer's frames: it moves as it is drawn. */
  private static void slide(DrawerLayout drawer) {
    // Sixty 16 ms frames, close to one second, let the drawer's slide finish; computeScroll is
    // called directly to advance it each frame.
    for (int frame = 0; frame < 60; frame++) {
      drawer.computeScroll();
      Screens.play(16);
    }
  }

  @Test
  public void sidebarOpensClosesAndLocks() {
    // The drawer is the first child of the sidebar component's view.
    DrawerLayout drawer = (DrawerLayout) ((ViewGroup) screen.sideMenu.getView()).getChildAt(0);
    screen.sidebarMenu.OpenSideBar();
    slide(drawer);
    screen.sidebarMenu.CloseSideBar();
    slide(drawer);
    screen.sidebarMenu.LockedSideBar();
    // The drawer panel is found by its tag and passed to getDrawerLockMode to read its lock mode.
    View list = drawer.findViewWithTag("left_drawer");
    assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(list));
    screen.sidebarMenu.UnlockedSideBar();
    assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(list));
    // Locking and unlocking raise no events; only opening and closing do.
    assertEquals(Arrays.asList("CustomSidebar.CustomSidebarOpened[]", "CustomSidebar.CustomSidebarClosed[]"),
        screen.events);
  }

  @Test
  public void layoutToolPlacesViewsInFramesAndRelativeLayouts() {
    HVArrangement holder = new HVArrangement(screen.arrangement, 1);
    // Registering puts a relative layout inside the holder as its first child, and AddView then
    // places views into it.
    screen.layoutTool.RegesterRelativeLayout(holder);
    screen.layoutTool.AddView(screen.spacer, Gravity.CENTER, 1, false);
    ViewGroup relative = (ViewGroup) ((ViewGroup) holder.getView()).getChildAt(0);
    // The spacer's grandparent is the relative layout, so AddView wraps the spacer in one more
    // layout first.
    assertSame(relative, screen.spacer.getView().getParent().getParent());
    // Overlap wraps the fab in a frame added to the card's view, with the given gravity on the
    // frame's layout params.
    screen.layoutTool.Overlap(screen.card, screen.fab, Gravity.END);
    ViewGroup frame = (ViewGroup) screen.fab.getView().getParent();
    assertSame(screen.card.getView(), frame.getParent());
    assertEquals(Gravity.END, ((android.widget.FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
  }

  @Test
  public void viewPagerAddsPagesWhereAskedAndScrolls() {
    ViewPager pager = (ViewPager) screen.viewPager.getView();
    // The adapter holds the screen's two pages, page2 at position 0 and page1 at position 1.
    assertEquals(2, pager.getAdapter().getCount());
    assertEquals(0, pager.getAdapter().getItemPosition(screen.page2.getView()));
    assertEquals(1, pager.getAdapter().getItemPosition(screen.page1.getView()));
    screen.viewPager.TransformAnimation(3);
    screen.viewPager.ScrollTo(1);
    // One second lets the scroll animation end; OnPageSelected fires once, with the new index.
    Screens.play(1000);
    assertEquals(1, pager.getCurrentItem());
    assertEquals(Collections.singletonList("DorderoViewPager.OnPageSelected[1]"), screen.events);
    // A tab bar takes the pager's pages, with fewer titles than pages.
    screen.viewPager.PageTitles(Collections.singletonList("Trailers"));
    DorderoTabLayout tabs = new DorderoTabLayout(screen.arrangement);
    // Connecting gives one tab per pager page: 2 tabs from 1 title, with the title on the first
    // tab.
    tabs.ConnectViewPager(screen.viewPager);
    assertEquals(2, tabs.TabsCount());
    assertEquals("Trailers", ((TabLayout) tabs.getView()).getTabAt(0).getText());
  }

  @Test
  public void horizontalPagerAddsRemovesAndScrollsPages() {
    HVArrangement first = new HVArrangement(screen.arrangement, 1);
    HVArrangement second = new HVArrangement(screen.arrangement, 1);
    // Pages are addressed through the id the screen used to Initialize this pager.
    screen.horizontalPager.AddComponent("pages", first);
    screen.horizontalPager.AddComponent("pages", second);
    assertEquals(2, screen.horizontalPager.GetViewsCount("pages"));
    // The index changes at once, before any playing time, and raises PageChanged with the id and
    // index.
    screen.horizontalPager.ScrollTo("pages", 1, false);
    assertEquals(1, screen.horizontalPager.GetCurrentViewIndex("pages"));
    screen.horizontalPager.RemoveComponentByIndex("pages", 1);
    // Time is given after each removal before the next; removals raise no PageChanged.
    Screens.play(1000);
    screen.horizontalPager.RemoveComponentByView("pages", first);
    Screens.play(1000);
    assertEquals(0, screen.horizontalPager.GetViewsCount("pages"));
    // Removing the pager takes its view out of the screen.pages container, leaving it empty.
    screen.horizontalPager.RemoveCustomViewPager("pages");
    assertEquals(0, ((ViewGroup) screen.pages.getView()).getChildCount());
    assertEquals(Collections.singletonList("HorizontalViewPager.PageChanged[pages, 1]"), screen.events);
  }

  @Test
  public void horizontalPagerRefusesUnknownAndRepeatedIds() {
    try {
      // The screen already initialized "pages", so a second Initialize with it must throw.
      screen.horizontalPager.Initialize("pages", screen.pages);
      fail();
    } catch (YailRuntimeError e) {
      assertEquals("Id already exists", e.getMessage());
    }
    try {
      // An id never initialized is refused with its own message.
      screen.horizontalPager.ScrollTo("missing", 0, true);
      fail();
    } catch (YailRuntimeError e) {
      assertEquals("Id does not exist", e.getMessage());
    }
  }

  @Test
  public void shortcutsArePublishedToTheLauncher() {
    screen.shortcuts.CreateShortcuts_2("Search", "Favourites", "icon.png", "icon.png", "ExampleScreen", "ExampleScreen");
    List<ShortcutInfo> shortcuts = screen.getSystemService(ShortcutManager.class).getDynamicShortcuts();
    // Two shortcuts are published and read back with the Favourites one first; the screen name is
    // resolved to a class in the app's package.
    assertEquals(2, shortcuts.size());
    assertEquals("Favourites", shortcuts.get(0).getShortLabel());
    assertEquals("com.Obvevik.ExampleScreen", shortcuts.get(1).getIntent().getComponent().getClassName());
    // One case names an unknown screen, the other an icon asset that is absent; each must throw.
    for (String[] bad : new String[][] {{"icon.png", "NoSuchScreen"}, {"none.png", "ExampleScreen"}}) {
      try {
        screen.shortcuts.CreateShortcuts_1("Search", bad[0], bad[1]);
        fail();
      } catch (YailRuntimeError e) {
        // The message names the bad part: the icon for the missing image, otherwise the screen
        // name.
        assertTrue(e.getMessage().contains(bad[0].equals("none.png") ? bad[0] : bad[1]));
      }
    }
    // A bad screen or icon leaves the shortcuts as they were.
    shortcuts = screen.getSystemService(ShortcutManager.class).getDynamicShortcuts();
    assertEquals(2, shortcuts.size());
    assertEquals("Favourites", shortcuts.get(0).getShortLabel());
  }
}
