/*
 * Plays a one-shot view animation from the YoYo library on the view of any visible component. Each
 * of the eight public methods takes a technique name, a duration, a repeat count and the target
 * component. It finds the technique by exact string comparison in its own if/else chain and starts
 * it at once with playOn. A name the chain does not hold does not throw; it is reported through
 * the ErrorOccoured event instead. The component keeps no state between calls, so the methods can
 * be called in any order and any number of times.
 */
package com.google.appinventor.components.runtime;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;

/**
 * Marked non-visible, so the component has no view of its own and only acts on the views of the
 * components passed to its methods.
 */
@DesignerComponent(version = 1,
        description = "Animate any arrangement or view of App for getting animation visit this " +
                "<p>https://github.com/daimajia/AndroidViewAnimations/blob/master/README.md  ",
        category = ComponentCategory.UIE,
        nonVisible = true,
        iconName = "images/androidAnimationView.png")

@SimpleObject
@UsesLibraries(libraries = "animateview.jar, animateview-support.aar, animateview-support.jar")

public final class DorderoAndroidAnimationView extends AndroidNonvisibleComponent {
    /**
     * The component only needs the form, which it hands to the non-visible base class.
     */
    public DorderoAndroidAnimationView(ComponentContainer container){
        super(container.$form());
    }
    /**
     * Matches the name against ten attention techniques. On a hit, the YoYo builder gets duration
     * and repeat unchanged and plays on arrangement's view. The comparison is case-sensitive and
     * exact, so "bounce" or "Bounce " with a trailing space fall through to the error branch. The
     * handle returned by playOn is not kept, so nothing here can stop a running animation.
     */
    @SimpleFunction(description = "Animations are" +
            " Flash, Pulse, RubberBand, Shake, Swing, Wobble, Bounce, Tada, StandUp, Wave.")
    public void AttensionAnimation(String animation, int duration, int repeat, AndroidViewComponent arrangement){
        // The literal is the receiver of equals, so a null animation name gives false on every
        // test and ends in the error branch rather than a NullPointerException.
        if("Bounce".equals(animation)){
            // arrangement is dereferenced only inside a matched branch, so a null component throws
            // a NullPointerException only when the name is valid; an unknown name with a null
            // component still just raises ErrorOccoured.
            YoYo.with(Techniques.Bounce)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("Pulse".equals(animation)){
            // Each branch starts a fresh YoYo request through the static with call; nothing here
            // waits for or cancels an earlier animation on the same view.
            YoYo.with(Techniques.Pulse)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("Flash".equals(animation)){
            // Example: Flash with duration 500 and repeat 2 reaches this branch and passes 500 and
            // 2 straight to the builder; no clamping or unit conversion is done here, so zero or
            // negative values reach the library as given.
            YoYo.with(Techniques.Flash)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RubberBand".equals(animation)){
            YoYo.with(Techniques.RubberBand)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("Tada".equals(animation)){
            YoYo.with(Techniques.Tada)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("Wobble".equals(animation)){
            YoYo.with(Techniques.Wobble)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("Swing".equals(animation)){
            YoYo.with(Techniques.Swing)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("Shake".equals(animation)){
            YoYo.with(Techniques.Shake)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("StandUp".equals(animation)){
            YoYo.with(Techniques.StandUp)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("Wave".equals(animation)){
            YoYo.with(Techniques.Wave)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else{
            // Raised synchronously through EventDispatcher, and the method then returns normally,
            // so callers see no exception and must handle the event to learn of a bad name.
            ErrorOccoured("No such a animation exists , check spelling , case and list of animation provied by Velmora");
        }
    }

    /**
     * Same dispatch pattern for six entrance and exit techniques. The branch order differs from
     * the description text, but since every name is compared whole, order does not change which
     * technique runs.
     */
    @SimpleFunction(description = "Animations are" +
            " Hinge, RollIn, RollOut,Landing,TakingOff,DropOut.")
    public void SpecialAnimation(String animation, int duration, int repeat, AndroidViewComponent arrangement){
        // Example: SpecialAnimation("Hinge", 1000, 0, Button1) fails the RollOut, RollIn and
        // Landing tests, matches Hinge and plays it on Button1's view with 1000 and 0 passed
        // through.
        if("RollOut".equals(animation)){
            YoYo.with(Techniques.RollOut)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RollIn".equals(animation)){
            YoYo.with(Techniques.RollIn)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("Landing".equals(animation)){
            YoYo.with(Techniques.Landing)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("Hinge".equals(animation)){
            YoYo.with(Techniques.Hinge)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("TakingOff".equals(animation)){
            YoYo.with(Techniques.TakingOff)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("DropOut".equals(animation)){
            YoYo.with(Techniques.DropOut)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else{
            // Same fixed message as the other methods, so the event alone does not tell which of
            // the eight methods rejected the name.
            ErrorOccoured("No such a animation exists , check spelling , case and list of animation provied by Velmora");
        }
    }

    /**
     * Ten fade techniques, five entering and five leaving; "FadeIn" never matches "FadeInUp"
     * because equals compares whole strings, not prefixes.
     */
    @SimpleFunction(description = "Animations" +
            " FadeIn, FadeInUp, FadeInDown, FadeInLeft, FadeInRight," +
            "FadeOut, FadeOutDown, FadeOutLeft, FadeOutRight, FadeOutUp.")
    public void FadeAnimation(String animation, int duration, int repeat, AndroidViewComponent arrangement){
        if("FadeOut".equals(animation)){
            // This component does not change the view's visibility itself; whatever state the view
            // ends in after a fade-out comes from the library.
            YoYo.with(Techniques.FadeOut)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FadeIn".equals(animation)){
            YoYo.with(Techniques.FadeIn)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FadeInRight".equals(animation)){
            YoYo.with(Techniques.FadeInRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FadeInLeft".equals(animation)){
            YoYo.with(Techniques.FadeInLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FadeInDown".equals(animation)){
            YoYo.with(Techniques.FadeInDown)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FadeInUp".equals(animation)){
            YoYo.with(Techniques.FadeInUp)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FadeOutRight".equals(animation)){
            YoYo.with(Techniques.FadeOutRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FadeOutLeft".equals(animation)){
            YoYo.with(Techniques.FadeOutLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FadeOutDown".equals(animation)){
            YoYo.with(Techniques.FadeOutDown)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FadeOutUp".equals(animation)){
            YoYo.with(Techniques.FadeOutUp)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else{
            ErrorOccoured("No such a animation exists , check spelling , case and list of animation provied by Velmora");
        }
    }

    /**
     * Only the three names in the description are matched; any other string, including other flip
     * names, reaches the error branch.
     */
    @SimpleFunction(description = "Animations" +
            " FlipInX, FlipOutX, FlipOutY.")
    public void FlipAnimation(String animation, int duration, int repeat, AndroidViewComponent arrangement){
        if("FlipInX".equals(animation)){
            YoYo.with(Techniques.FlipInX)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FlipOutX".equals(animation)){
            YoYo.with(Techniques.FlipOutX)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("FlipOutY".equals(animation)){
            YoYo.with(Techniques.FlipOutY)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else{
            ErrorOccoured("No such a animation exists , check spelling , case and list of animation provied by Velmora");
        }
    }

    /**
     * Ten rotation techniques: plain RotateIn and RotateOut plus four corner variants each way.
     */
    @SimpleFunction(description = "Animations are " +
            "RotateIn, RotateInDownLeft, RotateInDownRight, RotateInUpLeft, " +
            "RotateInUpRight ," +
            "RotateOut, RotateOutDownLeft, RotateOutDownRight, RotateOutUpLeft, " +
            "RotateOutUpRight.")
    public void RotateAnimation(String animation, int duration, int repeat, AndroidViewComponent arrangement){
        // Adding a technique means adding a branch to this chain and, separately, its name to the
        // annotation description above, which the chain does not read.
        if("RotateIn".equals(animation)){
            YoYo.with(Techniques.RotateIn)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RotateOut".equals(animation)){
            YoYo.with(Techniques.RotateOut)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RotateInDownLeft".equals(animation)){
            YoYo.with(Techniques.RotateInDownLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RotateInDownRight".equals(animation)){
            YoYo.with(Techniques.RotateInDownRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RotateInUpLeft".equals(animation)){
            YoYo.with(Techniques.RotateInUpLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RotateInUpRight".equals(animation)){
            YoYo.with(Techniques.RotateInUpRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RotateOutDownRight".equals(animation)){
            YoYo.with(Techniques.RotateOutDownRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RotateOutUpRight".equals(animation)){
            YoYo.with(Techniques.RotateOutUpRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RotateOutDownLeft".equals(animation)){
            YoYo.with(Techniques.RotateOutDownLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("RotateOutUpLeft".equals(animation)){
            YoYo.with(Techniques.RotateOutUpLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else{
            ErrorOccoured("No such a animation exists , check spelling , case and list of animation provied by Velmora");
        }
    }

    /**
     * Eight slide techniques, in and out for each of the four sides.
     */
    @SimpleFunction(description = "Animations " +
            "SlideInLeft, SlideInRight, SlideInUp, SlideInDown ," +
            "SlideOutLeft, SlideOutRight, SlideOutUp, SlideOutDown.")
    public void SlideAnimation(String animation, int duration, int repeat, AndroidViewComponent arrangement){
        // Slide and fade methods never check whether the view is already visible or on screen; the
        // technique runs on whatever state the view is in.
        if("SlideInRight".equals(animation)){
            YoYo.with(Techniques.SlideInRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("SlideInLeft".equals(animation)){
            YoYo.with(Techniques.SlideInLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("SlideInUp".equals(animation)){
            YoYo.with(Techniques.SlideInUp)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("SlideInDown".equals(animation)){
            YoYo.with(Techniques.SlideInDown)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("SlideOutRight".equals(animation)){
            YoYo.with(Techniques.SlideOutRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("SlideOutLeft".equals(animation)){
            YoYo.with(Techniques.SlideOutLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("SlideOutUp".equals(animation)){
            YoYo.with(Techniques.SlideOutUp)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("SlideOutDown".equals(animation)){
            YoYo.with(Techniques.SlideOutDown)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else{
            ErrorOccoured("No such a animation exists , check spelling , case and list of animation provied by Velmora");
        }
    }

    /**
     * Ten zoom techniques: ZoomIn and ZoomOut plus four directional variants each.
     */
    @SimpleFunction(description = "Animations " +
            "ZoomIn, ZoomInDown, ZoomInLeft, ZoomInRight, ZoomInUp" +
            " ,ZoomOut, ZoomOutDown, ZoomOutLeft, ZoomOutRight, ZoomOutUp.")
    public void ZoomAnimation(String animation, int duration, int repeat, AndroidViewComponent arrangement){
        if("ZoomIn".equals(animation)){
            // Example: ZoomAnimation("zoomin", 300, 1, Label1) fails every test because of the
            // lower-case z, so no animation plays and ErrorOccoured fires with the fixed message.
            YoYo.with(Techniques.ZoomIn)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("ZoomInDown".equals(animation)){
            YoYo.with(Techniques.ZoomInDown)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("ZoomInRight".equals(animation)){
            YoYo.with(Techniques.ZoomInRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("ZoomInLeft".equals(animation)){
            YoYo.with(Techniques.ZoomInLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("ZoomInUp".equals(animation)){
            YoYo.with(Techniques.ZoomInUp)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("ZoomOut".equals(animation)){
            YoYo.with(Techniques.ZoomOut)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("ZoomOutDown".equals(animation)){
            YoYo.with(Techniques.ZoomOutDown)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("ZoomOutRight".equals(animation)){
            YoYo.with(Techniques.ZoomOutRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("ZoomOutLeft".equals(animation)){
            YoYo.with(Techniques.ZoomOutLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("ZoomOutUp".equals(animation)){
            YoYo.with(Techniques.ZoomOutUp)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else{
            ErrorOccoured("No such a animation exists , check spelling , case and list of animation provied by Velmora");
        }
    }

    /**
     * Five bounce-in techniques; "Bounce" alone belongs to AttensionAnimation and is rejected
     * here.
     */
    @SimpleFunction(description = "Animations " +
            "BounceIn, BounceInDown, BounceInLeft, BounceInRight, BounceInUp" +
            ".")
    public void BounceAnimation(String animation, int duration, int repeat, AndroidViewComponent arrangement){
        // Example: "BounceInUp" is tested last, after four non-matching comparisons, and plays on
        // the given component's view with the supplied timing.
        if("BounceIn".equals(animation)){
            YoYo.with(Techniques.BounceIn)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("BounceInDown".equals(animation)){
            YoYo.with(Techniques.BounceInDown)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("BounceInRight".equals(animation)){
            YoYo.with(Techniques.BounceInRight)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("BounceInLeft".equals(animation)){
            YoYo.with(Techniques.BounceInLeft)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else if("BounceInUp".equals(animation)){
            YoYo.with(Techniques.BounceInUp)
                    .duration(duration)
                    .repeat(repeat)
                    .playOn(arrangement.getView());
        }
        else{
            ErrorOccoured("No such a animation exists , check spelling , case and list of animation provied by Velmora");
        }
    }

    /**
     * Event raised for technique names no chain matches; every caller in this class passes the
     * same fixed message.
     */
    @SimpleEvent
        public void ErrorOccoured(String error) {
        // The component itself is the event source and the text is the only argument; nothing is
        // logged or thrown.
        EventDispatcher.dispatchEvent(this, "ErrorOccoured", error);
    }
}
