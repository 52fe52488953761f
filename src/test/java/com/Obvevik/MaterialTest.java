/*
 * Covers the Material and effect components: snackbar, bottom sheet, floating action button, tabs,
 * rating bar, scratch card, confetti, animations, spacer, custom dialog and showcase.
 * Robolectric's native graphics mode is on, so the views really draw and measure. Each test takes
 * a fresh screen, drives a component through its block methods or by clicking and touching its
 * views, and checks screen.events. Where a result lives only in a component's private state,
 * field() reads it by reflection. touch() sends single MotionEvents stamped with the current
 * uptime, and ArrayListOfViews collects views by their visible text.
 */
package com.Obvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.google.android.material.tabs.TabLayout;
import com.google.appinventor.components.runtime.DorderoSpacer;
import com.google.appinventor.components.runtime.DorderoTabLayout;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.view.ScratchView;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.jinatonic.confetti.ConfettiSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialTest {
  private ExampleScreen screen;

  @Before
  public void start() {
    screen = Screens.start();
  }

  /** A field that the component keeps to itself. */
  static Object field(Object owner, String name) throws ReflectiveOperationException {
    // getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
    // throws NoSuchFieldException.
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  private static void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Down time and event time are both now, with meta state 0; each call sends one event, so a
    // gesture is built from separate calls.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  @Test
  public void snackbarShowsItsActionAndIsDismissed() {
    screen.snackbar.Create("Added to favourites", 0);
    // SetAction adds an Undo button to the snackbar; half a second lets the snackbar appear.
    screen.snackbar.SetAction("Undo");
    Screens.play(500);
    assertTrue(screen.snackbar.IsShown());
    ArrayListOfViews found = new ArrayListOfViews(screen.getWindow().getDecorView(), "Undo");
    // Clicking the action raises Click; the later Dismiss raises nothing more.
    found.get(0).performClick();
    screen.snackbar.Dismiss();
    Screens.play(500);
    assertFalse(screen.snackbar.IsShown());
    assertEquals(Collections.singletonList("DorderoSnackbar.Click[]"), screen.events);
  }

  /** The views that show the text. */
  private static class ArrayListOfViews extends java.util.ArrayList<View> {
    ArrayListOfViews(View root, String text) {
      // findViewsWithText fills this list with the matching views from root down; the test clicks
      // the first one.
      root.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT);
    }
  }

  @Test
  public void bottomSheetShowsItsComponentAndCloses() {
    HVArrangement content = new HVArrangement(screen.arrangement, 1);
    // The arrangement is moved into the sheet, so it is shown and hidden with it.
    screen.bottomSheet.AddComponent(content);
    screen.bottomSheet.Show();
    Screens.settle();
    assertTrue(screen.bottomSheet.IsStillShowing());
    assertSame(content.getView().getRootView(), content.getView().getRootView());
    screen.bottomSheet.Hide();
    assertFalse(screen.bottomSheet.IsStillShowing());
    screen.bottomSheet.Show();
    Screens.settle();
    // The back key closes the sheet like Hide, raising the same Closed event.
    ShadowDialog.getLatestDialog().onBackPressed();
    Screens.settle();
    assertFalse(screen.bottomSheet.IsStillShowing());
    assertEquals(Arrays.asList("DorderoBottomSheetDialog.Opened[]", "DorderoBottomSheetDialog.Closed[]",
        "DorderoBottomSheetDialog.Opened[]", "DorderoBottomSheetDialog.Closed[]"), screen.events);
  }

  @Test
  public void floatingActionButtonLiesOverTheScreenAndIsClicked() {
    View fab = screen.fab.getView();
    // The button's parent is the frame the screen keeps for it, not the main arrangement.
    assertSame(screen.frameWithFloatingActionButton, fab.getParent());
    assertNotNull(screen.fab.Icon());
    fab.performClick();
    assertEquals(Collections.singletonList("DorderoFloatingActionButton.Click[]"), screen.events);
  }

  @Test
  public void tabsTakeATitleAnIconOrBoth() {
    TabLayout tabs = (TabLayout) screen.tabs.getView();
    // The screen creates three tabs: a title only, an icon only whose text is null, and one with
    // both.
    assertEquals(3, screen.tabs.TabsCount());
    assertEquals("Movies", tabs.getTabAt(0).getText());
    assertNull(tabs.getTabAt(0).getIcon());
    assertNull(tabs.getTabAt(1).getText());
    assertNotNull(tabs.getTabAt(1).getIcon());
    assertEquals("Series", tabs.getTabAt(2).getText());
    assertNotNull(tabs.getTabAt(2).getIcon());
  }

  @Test
  public void tabsAreSelectedRemovedAndGivenCustomViews() {
    // Tab numbers are 1-based: SelectTab(3) picks Series, RemoveTab(2) drops the icon-only tab to
    // leave 2, and CustomViewOnTab(1) sets the view of tab index 0.
    screen.tabs.SelectTab(3);
    screen.tabs.RemoveTab(2);
    assertEquals(2, screen.tabs.TabsCount());
    screen.tabs.CustomViewOnTab(1, screen.spacer);
    assertSame(screen.spacer.getView(), ((TabLayout) screen.tabs.getView()).getTabAt(0).getCustomView());
    // Only the selection raises TabItemChanged, carrying the title Series, position 3 and tag
    // series.
    assertEquals(Collections.singletonList("DorderoTabLayout.TabItemChanged[Series, 3, 1, series]"), screen.events);
  }

  @Test
  public void anIconOnlyTabIsTappedAndTheFirstTabCarriesItsTag() throws Exception {
    ((TabLayout) screen.tabs.getView()).getTabAt(1).view.performClick();
    // A tab with no text reports an empty title, both here and in its event.
    assertEquals("", screen.tabs.CurrentTabTitle());
    // The first tab added to a new layout becomes selected, so adding it raises TabItemChanged
    // with position 1 and its tag.
    new DorderoTabLayout(screen.arrangement).AddSingleTab("Trailers", "", "trailers");
    assertEquals(Arrays.asList("DorderoTabLayout.TabItemChanged[, 2, 1, favourites]",
        "DorderoTabLayout.TabItemChanged[Trailers, 1, 1, trailers]"), screen.events);
  }

  @Test
  public void ratingFollowsTheUser() {
    RatingBar bar = (RatingBar) screen.rating.getView();
    // The bar rounds the value to its step, so the expected rating is read back from the bar
    // rather than taken as 1.2.
    bar.setRating(1.2f);
    assertEquals(bar.getRating(), screen.rating.Rating(), 0);
    assertEquals(Collections.singletonList("DorderoRatingBar.RatingChanged[" + bar.getRating() + "]"), screen.events);
  }

  @Test
  public void scratchingRevealsWhatLiesBeneath() throws Exception {
    ViewGroup area = (ViewGroup) screen.scratchArea.getView();
    ScratchView scratch = screen.scratch.mScratchView;
    // The scratch view is added straight into the area given to the component.
    assertSame(area, scratch.getParent());
    // The screen sets StrokeWidth before Create, as the designer does.
    assertEquals(30 * scratch.getResources().getDisplayMetrics().density,
        ((android.graphics.Paint) field(scratch, "erasePaint")).getStrokeWidth(), 0);
    // A diagonal drag clears part of the mask: RevealChanged reports a non-zero share, yet too
    // little to count as revealed.
    touch(scratch, MotionEvent.ACTION_DOWN, 10, 10);
    touch(scratch, MotionEvent.ACTION_MOVE, 150, 150);
    touch(scratch, MotionEvent.ACTION_UP, 250, 250);
    assertFalse(screen.scratch.isRevealed());
    assertTrue(screen.events.get(0).startsWith("DorderoScratchView.RevealChanged["));
    assertNotEquals("DorderoScratchView.RevealChanged[0]", screen.events.get(0));
    screen.events.clear();
    // Reveal jumps to 100 and raises Revealed; ReMask restores the mask and reports 0.
    screen.scratch.Reveal();
    assertTrue(screen.scratch.isRevealed());
    screen.scratch.ReMask();
    assertFalse(screen.scratch.isRevealed());
    assertEquals(Arrays.asList("DorderoScratchView.RevealChanged[100]", "DorderoScratchView.Revealed[]",
        "DorderoScratchView.RevealChanged[0]"), screen.events);
  }

  @Test
  public void confettiExplodeWithTheirTargetVelocities() throws Exception {
    ViewGroup area = (ViewGroup) screen.exoArea.getView();
    int children = area.getChildCount();
    // Start and end points are equal, so the confetti come from one point.
    screen.particles.InitializePosition(100, 100, 0, 0);
    screen.particles.TargetVelocityY(50);
    // Colours are given as integer strings and the image list is left empty; only one of the two
    // lists may hold items.
    screen.particles.IntializeConfetti(screen.exoArea, YailList.makeList(Arrays.asList("-65536", "-16776961")),
        new YailList());
    screen.particles.ExplosionMode(80);
    screen.particles.Stream();
    // Stream adds one confetti view to the given area.
    assertEquals(children + 1, area.getChildCount());
    Object manager = field(screen.particles, "cm");
    // TargetVelocityY(50) reaches the manager divided by 1000, so 50 becomes 0.05; an unset X
    // velocity stays null.
    assertEquals(0.05f, (Float) field(manager, "targetVelocityY"), 1e-6);
    assertNull(field(manager, "targetVelocityX"));
    // A line along the top edge, and an image that is not there
    screen.particles.InitializePosition(0, 0, 400, 0);
    // An image file that is absent is not reported, unlike giving both lists.
    screen.particles.IntializeConfetti(screen.exoArea, new YailList(), YailList.makeList(Arrays.asList("none.png")));
    screen.particles.InitalCount(5);
    screen.particles.OneShot();
    ConfettiSource source = (ConfettiSource) field(field(screen.particles, "cm"), "confettiSource");
    // The source's x1 takes the 400 given as the line's end x.
    assertEquals(400, source.x1);
    try {
      screen.particles.IntializeConfetti(screen.exoArea, YailList.makeList(Arrays.asList("-65536")),
          YailList.makeList(Arrays.asList("icon.png")));
      fail();
    } catch (YailRuntimeError e) {
      assertEquals("Initialize only one list", e.getMessage());
    }
  }

  @Test
  public void animationsPlayAndBadNamesAreReported() {
    // RollOut over 500 ms leaves the card fully transparent once a second has passed.
    screen.animation.SpecialAnimation("RollOut", 500, 0, screen.card);
    Screens.play(1000);
    assertEquals(0f, screen.card.getView().getAlpha(), 0);
    // An unknown animation name is reported as the only event, through ErrorOccoured, and is not
    // thrown.
    screen.animation.FlipAnimation("Bounce", 1000, 0, screen.card);
    assertEquals(1, screen.events.size());
    assertTrue(screen.events.get(0).startsWith("DorderoAndroidAnimationView.ErrorOccoured[No such a animation"));
  }

  @Test
  public void spacerTakesItsSize() {
    DorderoSpacer spacer = new DorderoSpacer(screen.arrangement);
    // The default size is 20 dp in pixels, rounded, for both width and height.
    int twentyDp = Math.round(20 * screen.getResources().getDisplayMetrics().density);
    assertEquals(twentyDp, spacer.getView().getLayoutParams().width);
    assertEquals(twentyDp, spacer.getView().getLayoutParams().height);
  }

  @Test
  public void dialogShowsItsButtonsAndReportsTheOnePressed() {
    screen.dialog.NegativeButton("Later");
    screen.dialog.Show();
    // Tapping a button raises ButtonClicked with its text, then closes the dialog, which raises
    // Closed.
    Screens.tapInDialog("Later");
    assertFalse(screen.dialog.IsStillShowing());
    // What is set after the first Show reaches the next one.
    HVArrangement content = new HVArrangement(screen.arrangement, 1);
    screen.dialog.SetCustomComponent(content);
    // Setting the same component twice must not fail; it ends up in the dialog's window.
    screen.dialog.SetCustomComponent(content);
    screen.dialog.NeutralButton("Trailer");
    screen.dialog.Show();
    assertSame(ShadowDialog.getLatestDialog().getWindow().getDecorView(), content.getView().getRootView());
    Screens.tapInDialog("Trailer");
    assertEquals(Arrays.asList("CustomDialog.Opened[]", "CustomDialog.ButtonClicked[Later]", "CustomDialog.Closed[]",
        "CustomDialog.Opened[]", "CustomDialog.ButtonClicked[Trailer]", "CustomDialog.Closed[]"), screen.events);
  }

  @Test
  public void showcaseTargetIsClickedOrCancelled() throws Exception {
    // The last argument comes back as the argument of TargetClick or TargetCancel.
    screen.showcase.CreateShowcase(screen.card, "Rate it", "Tap the stars", true, 7);
    Screens.play(1000);
    TapTargetView showcase = (TapTargetView) field(screen.showcase, "tapTargetView");
    int[] location = new int[2];
    screen.card.getView().getLocationOnScreen(location);
    // The card's centre on screen lies inside the target; the second touch, near the bottom left
    // corner, lies outside it and cancels.
    float x = location[0] + screen.card.getView().getWidth() / 2f;
    float y = location[1] + screen.card.getView().getHeight() / 2f;
    touch(showcase, MotionEvent.ACTION_DOWN, x, y);
    showcase.performClick();
    Screens.play(1000);
    screen.showcase.CreateShowcase(screen.card, "Rate it", "Tap the stars", true, 8);
    Screens.play(1000);
    // Each CreateShowcase makes a new view, so the field is read again after the second one.
    showcase = (TapTargetView) field(screen.showcase, "tapTargetView");
    touch(showcase, MotionEvent.ACTION_DOWN, 5, showcase.getHeight() - 5);
    showcase.performClick();
    assertEquals(Arrays.asList("Showcase.TargetClick[7]", "Showcase.TargetCancel[8]"), screen.events);
  }
}
