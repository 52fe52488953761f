/*
 * Builds a scratch-off surface inside an arrangement, where a bitmap covers the arrangement and
 * wipes away under the user's strokes. The properties store the image name, the source flag and
 * the stroke width. Create waits until the arrangement has been laid out, then scales and
 * center-crops the bitmap to the arrangement's exact size. It replaces any earlier ScratchView
 * with a new one and forwards its reveal callbacks as the Revealed and RevealChanged events.
 * isRevealed, Reveal and ReMask use the view from the last Create and throw NullPointerException
 * before one exists.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.util.Utils;
import com.google.appinventor.components.runtime.view.ScratchView;

@DesignerComponent(version = 1,
        description = "Scratch View",
        category = ComponentCategory.UIE,
        nonVisible = true,
        iconName = "images/scratchView.png")
@SimpleObject
public class DorderoScratchView extends AndroidNonvisibleComponent {
    public android.widget.LinearLayout view;
    public ComponentContainer container;
    public Utils utils;
    public int sWidth;
    public int sHeight;
    public String fileName;
    public Bitmap mBitMap;
    public ScratchView mScratchView;
    public boolean isFromAssets = true;
    public int strokeWidth = 12;
    private final Context context;

    public DorderoScratchView(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        utils = new Utils(container);
    }

    @DesignerProperty(defaultValue = "12", editorType = "non_negative_integer")
    @SimpleProperty
    public void StrokeWidth(int strokeWidth) {
        // mScratchView exists only after Create, which hands it the width kept here.
        this.strokeWidth = strokeWidth;
        if (mScratchView != null) {
            mScratchView.setStrokeWidth(strokeWidth);
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void SetImage(String fileName) {
        // A null name is stored as an empty string, so fileName is never null once SetImage has
        // run.
        if (fileName == null) {
            fileName = "";
        }
        this.fileName = fileName;
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void isFromAssets(boolean isFromAssets) {
        this.isFromAssets = isFromAssets;
    }

    @SimpleEvent
    public void Revealed() {

        EventDispatcher.dispatchEvent(this,
                "Revealed");
    }

    @SimpleEvent
    public void RevealChanged(int percent) {

        EventDispatcher.dispatchEvent(this,
                "RevealChanged", percent);
    }

    @SimpleFunction
    public void Create(final HVArrangement arrangement) {

        View view = arrangement.getView();
        // Width and height are read from the laid-out view. Called before layout, as from
        // Screen.Initialize, Create runs again once the arrangement has its size.
        if (!view.isLaidOut()) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself before scheduling, so only the first layout
                    // triggers a second Create.
                    v.removeOnLayoutChangeListener(this);
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            Create(arrangement);
                        }
                    });
                }
            });
            return;
        }
        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();

        // A repeated Create removes the previous ScratchView, so surfaces do not stack in the
        // arrangement.
        if(mScratchView!=null){
            ((ViewGroup)view).removeView(mScratchView);
        }

        mBitMap = utils.getBitmap(fileName, isFromAssets);

        // The bitmap is first scaled to fill the height, with 0.1 added to the factor. For a
        // 400x600 view and a 200x200 image, scale is 600/200 + 0.1 = 3.1, so sHeight is 600 and
        // sWidth is ceil(620) = 620, which is wide enough.
        double scale = (viewHeight * 1.0) / mBitMap.getHeight() + 0.1;
        sHeight = viewHeight;
        sWidth = (int) Math.ceil(mBitMap.getWidth() * scale);
        // If filling the height leaves the bitmap too narrow, it is scaled to fill the width. For
        // an 800x300 view and a 200x200 image, the width of 320 is too small, so scale becomes
        // 4.1, sWidth 800 and sHeight 820.
        if (sWidth < viewWidth) {
            scale = (viewWidth * 1.0) / mBitMap.getWidth() + 0.1;
            sWidth = viewWidth;
            sHeight = (int) Math.ceil(mBitMap.getHeight() * scale);
        }

        mBitMap = Bitmap.createScaledBitmap(mBitMap, sWidth, sHeight, true);
        // Center crop to the view's size. 620x600 to 400x600 starts at x=110, y=0, and 800x820 to
        // 800x300 starts at y=260.
        mBitMap = Bitmap.createBitmap(mBitMap, (mBitMap.getWidth() - viewWidth) / 2,
                (mBitMap.getHeight() - viewHeight) / 2, viewWidth, viewHeight);

        mScratchView = new ScratchView(context, mBitMap);
        mScratchView.setStrokeWidth(strokeWidth);
        mScratchView.setActionListener(new ScratchView.ActionListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                Revealed();
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                // The fraction becomes a whole percent by truncation, so 0.456 is reported as 45.
                RevealChanged((int)(percent * 100));
            }
        });

        ((ViewGroup)view).addView(mScratchView);
    }

    @SimpleFunction
    public boolean isRevealed() {
        return mScratchView.isRevealed();
    }

    @SimpleFunction
    public void Reveal() {
        mScratchView.reveal();
    }

    @SimpleFunction
    public void ReMask() {
        mScratchView.mask();
    }
}
