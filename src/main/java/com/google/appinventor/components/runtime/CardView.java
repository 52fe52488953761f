/*
 * Provides a card-style layout container. A FrameLayout draws the card and holds an inner
 * horizontal LinearLayout, and each child added through $add goes into that inner layout. The
 * appearance properties are kept in fields: ViewCard reapplies them together to the frame, and
 * updateAppearance handles only the inner layout's background image. Child sizes from the parent
 * are converted from percentage codes to pixels against the form's size; while the form reports
 * size 0, a retry is posted to the UI handler 100 ms later. Taps and long presses on the frame are
 * forwarded as Click and LongClick events.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.util.AlignmentUtil;
import com.google.appinventor.components.runtime.util.CardViewUtil;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.MediaUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Visible layout component that is a child of its own container and also a ComponentContainer for
 * its children; it listens for clicks on its frame view.
 */
@DesignerComponent(
    version = 1,
    category = ComponentCategory.LAYOUT,
    nonVisible = false,
    iconName = "images/cardview.png",
    description = "<p>Card View Component</p>")
@SimpleObject
public class CardView extends AndroidViewComponent implements Component, ComponentContainer, View.OnClickListener, View.OnLongClickListener{

    private static final String LOG_TAG = "CardView";

    /**
     * Children in the order $add received them; getChildren returns this same list, not a copy.
     */
    private List<Component> allChildren;
    
    private int backgroundColor;
    
    private int strokeColor;
    
    private int elevationColor;
    
    private final Activity context;
    
    /**
     * Passed to the inner LinearLayout; 0 selects the horizontal branches in setChildWidth and
     * setChildHeight.
     */
    private final int orientation;
    
    private boolean scrollable = false;
    
    /**
     * Inner layout that holds the children; its layout manager view is nested inside
     * frameContainer and carries the background image.
     */
    private final LinearLayout viewLayout;
    
    private AlignmentUtil alignmentSetter;
    
    /**
     * Last alignment code that AlignmentUtil accepted; a rejected code never reaches this field.
     */
    private int horizontalAlignment; 
    
    private int verticalAlignment;
    
    private String imagePath = "";
    
    private Drawable backgroundImageDrawable;
    
   	/**
   	 * Outer view returned by getView; it receives the card color, shape, shadow and padding, and
   	 * it carries the click listeners.
   	 */
   	private ViewGroup frameContainer;
   	
   	private android.widget.LinearLayout.LayoutParams myLayoutParams;
   	
   	/**
   	 * The 12 dp card margin converted to pixels, used whole for the left and right margins and
   	 * halved for the top and bottom margins.
   	 */
   	private int size;
   	
   	/**
   	 * The four paddings are stored and applied as raw pixel counts; unlike the margin, they are
   	 * not converted from dp.
   	 */
   	private int paddingleft = 4;
   	
   	private int paddingright = 4;
   	
   	private int paddingtop = 4;
   	
   	private int paddingbottom = 4;
   	
   	/**
   	 * Corner radius and stroke width are handed to CardViewUtil.setCardViewShape on each ViewCard
   	 * call.
   	 */
   	private int cradius = 6;
   	
   	private int stroke = 0;
   	
   	/**
   	 * Passed to ViewCompat.setElevation as a pixel value, without dp conversion.
   	 */
   	private int elevation = 25;
   	
   	private Drawable defaultButtonDrawable;
    
   	/**
   	 * Created with no Looper argument, so it posts to the looper of the thread that builds the
   	 * component; the size retries run there.
   	 */
   	private final Handler androidUIHandler = new Handler();
   	
   	
	public CardView(ComponentContainer container) {
		super(container);
		allChildren = new ArrayList<Component>();
		context = container.$context();
		orientation = 0;
		scrollable = false;

		viewLayout = new LinearLayout(context, orientation, 100, 100);
		viewLayout.setBaselineAligned(false);

		alignmentSetter = new AlignmentUtil(viewLayout);
		horizontalAlignment = 1;
		verticalAlignment = 1;
		alignmentSetter.setHorizontalAlignment(horizontalAlignment);
		alignmentSetter.setVerticalAlignment(verticalAlignment);

		frameContainer = new FrameLayout(context);
		myLayoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

		size = convertDpToDensity(12);
		// With 12 dp at density 2.625, size is 31, so the margins are 31 on the left and right and
		// 15 on the top and bottom, since 31 / 2 truncates to 15.
		myLayoutParams.setMargins(size, size / 2, size, size / 2);
		frameContainer.setLayoutParams(myLayoutParams);

		// The inner layout fills the frame, so the frame's padding is the gap between the card
		// edge and the children.
		frameContainer.addView(viewLayout.getLayoutManager(), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		defaultButtonDrawable = getView().getBackground();
		// Registration happens only after frameContainer exists, because getView() returns that
		// frame and would be null before it.
		container.$add(this);
		
		// Each of these setters runs ViewCard and updateAppearance. The first ViewCard still sees
		// elevationColor as 0, and the ViewCard call at the end reapplies every field once all
		// three colors are set.
		BackgroundColor(0xFFFFFFFF);
		StrokeColor(0xFFCCCCCC);
		ElevationColor(0xFF444444);
		
		// The listeners are on the frame, the same view that getView exposes to the parent.
		frameContainer.setOnClickListener(this);
		frameContainer.setOnLongClickListener(this);
		ViewCard();
	}
	/**
	 * Reapplies every card field to the frame in one pass; each appearance setter calls it after
	 * storing its value.
	 */
	public void ViewCard(){
		frameContainer.setBackgroundColor(backgroundColor);
		ViewCompat.setElevation(frameContainer, elevation);
		frameContainer.setPadding(paddingleft, paddingtop,paddingright, paddingbottom);
		
		// The shadow color methods exist only from API 28, so on older devices elevationColor has
		// no effect.
		if(Build.VERSION.SDK_INT >= 28) {
			frameContainer.setOutlineSpotShadowColor(elevationColor);
		    frameContainer.setOutlineAmbientShadowColor(elevationColor);
		}
		// Runs after setBackgroundColor, so whatever CardViewUtil sets on the frame is applied on
		// top of that plain color.
		CardViewUtil.setCardViewShape(frameContainer, backgroundColor, strokeColor, cradius, stroke);
	}
	/**
     * Returns the Stroke.
     *
     */
    @SimpleProperty(
        category = PropertyCategory.APPEARANCE,
        description = "Stroke")
    public int Stroke() {
      return stroke;
    }
    
	  /**
	   * Specifies the Stroke.
	   *
	   */
	  @DesignerProperty(editorType = "non_negative_integer",
	      defaultValue = "0")
	  @SimpleProperty
	  public void Stroke(int strokeWidth) {
		  // Stored without a range check and applied by ViewCard; updateAppearance touches only
		  // the inner layout's background.
		  stroke = strokeWidth;
		  updateAppearance();
		  ViewCard();
	  }
	  
	  /**
      * Returns the Elevation.
      *
      */
    @SimpleProperty(
        category = PropertyCategory.APPEARANCE,
        description = "Elevation")
    public int Elevation() {
      return elevation;
    }
  	  /**
  	   * Specifies the Elevation.
  	   *
  	   */
  	  @DesignerProperty(editorType = "non_negative_integer",
  	      defaultValue = "25")
  	  @SimpleProperty
  	  public void Elevation(int elevationValue) {
  		  // Stored as is and applied through ViewCompat.setElevation in ViewCard.
  		  elevation = elevationValue;
  		  updateAppearance();
  		  ViewCard();
  	  }
  	  
    /**
     * Returns the Padding Left.
     *
     */
    @SimpleProperty(
        category = PropertyCategory.APPEARANCE,
        description = "Padding Left of Card View")
    public int PaddingLeft() {
      return paddingleft;
    }
	  /**
	   * Specifies the Padding Left.
	   *
	   */
	  @DesignerProperty(editorType = "non_negative_integer",
	      defaultValue = "4")
	  @SimpleProperty
	  public void PaddingLeft(int left) {
		  // Raw pixels; ViewCard passes all four paddings to setPadding together.
		  paddingleft = left;
		  updateAppearance();
		  ViewCard();
	  }
	  
	  /**
	     * Returns the Padding Bottom.
	     *
	     */
	    @SimpleProperty(
	        category = PropertyCategory.APPEARANCE,
	        description = "Padding Bottom of Card View")
	    public int PaddingBottom() {
	      return paddingbottom;
	    }
		  /**
		   * Specifies the Padding Bottom.
		   *
		   */
		  @DesignerProperty(editorType = "non_negative_integer",
		      defaultValue = "4")
		  @SimpleProperty
		  public void PaddingBottom(int bottom) {
			  paddingbottom = bottom;
			  updateAppearance();
			  ViewCard();
		  }
		  
		    /**
		     * Returns the Padding Right.
		     *
		     */
		    @SimpleProperty(
		        category = PropertyCategory.APPEARANCE,
		        description = "Padding Right of Card View")
		    public int PaddingRight() {
		      return paddingright;
		    }
			  /**
			   * Specifies the Padding Right.
			   *
			   */
			  @DesignerProperty(editorType = "non_negative_integer",
			      defaultValue = "4")
			  @SimpleProperty
			  public void PaddingRight(int right) {
				  paddingright = right;
				  updateAppearance();
				  ViewCard();
			  }
			  
			    /**
			     * Returns the Padding Top.
			     *
			     */
			    @SimpleProperty(
			        category = PropertyCategory.APPEARANCE,
			        description = "Padding Top of Card View")
			    public int PaddingTop() {
			      return paddingtop;
			    }
				  /**
				   * Specifies the Padding Top.
				   *
				   */
				  @DesignerProperty(editorType = "non_negative_integer",
				      defaultValue = "4")
				  @SimpleProperty
				  public void PaddingTop(int top) {
					  paddingtop = top;
					  updateAppearance();
					  ViewCard();
				  }   
	  /**
      * Returns the Corner Radius.
      *
      */
    @SimpleProperty(
        category = PropertyCategory.APPEARANCE,
        description = "Radius of Corner")
    public int CornerRadius() {
      return cradius;
    }
	  /**
	   * Specifies the Corner Radius
	   *
	   */
	  @DesignerProperty(editorType = "non_negative_integer",
	      defaultValue = "6")
	  @SimpleProperty
	  public void CornerRadius(int radius) {
		  // Takes effect only through CardViewUtil.setCardViewShape in ViewCard.
		  cradius = radius;
		  updateAppearance();
		  ViewCard();
	  } 
	//-------------------- ComponentContainer Implementation --------------------//
	
	@Override
	public Activity $context() {
	  return context;
	}
	
	@Override
	public Form $form() {
	  // Delegates to the parent, so every nested container resolves to the same Form.
	  return container.$form();
	}
	
	@Override
	public void $add(AndroidViewComponent component) {
	  // The child's view goes into the inner layout and the component is recorded in allChildren,
	  // which keeps getChildren in step with what is displayed.
	  viewLayout.add(component);
	  allChildren.add(component);
	}
	
	@Override
	//This version will try at most two times to find a stable width (specifically, form width).
	public void setChildWidth(AndroidViewComponent component, int width) {
	  // Starts at try 0; tries 0 and 1 schedule a retry and try 2 does not, so at most two delayed
	  // calls follow this one.
	  setChildWidth(component, width, 0);
	}
	
	public void setChildWidth(final AndroidViewComponent component, int width, final int trycount) {
	  int fWidth = container.$form().Width();
	  // If form width is not set and we have tried less than 2 times ...
	  if (fWidth == 0 && trycount < 2) {
	    // The retry is posted in addition to the sizing below, so the width is applied now using
	    // fWidth 0 and applied again 100 ms later.
	    final int pendingWidth = width;
	    androidUIHandler.postDelayed(new Runnable() {
	      public void run() {
	        Log.d(LOG_TAG, "(CardView)Width not stable yet... trying again");
	        setChildWidth(component, pendingWidth, trycount + 1);
	      }
	    }, 100);                    // Wait 100 msecs
	  }
	  if (width <= LENGTH_PERCENT_TAG) {
	    Log.d(LOG_TAG, "CardView.setChildWidth(): width = " + width +
	      " parent Width = " + fWidth + " child = " + component);
	    // A percentage p arrives encoded as -1000 - p. For example, -1050 on a 400-pixel form
	    // gives -(-50) * 400 / 100 = 200. Multiplication comes first, so 33% of 401 is 13233 /
	    // 100, which truncates to 132.
	    width = -(width + 1000) * fWidth / 100;
	  }
	  // Records the resolved value before it is applied to the child's view.
	  component.setLastWidth(width);
	  // orientation is final and only ever set to 0, a horizontal layout.
	  if (orientation == 0) {
	    CardViewUtil.setChildWidthForHorizontalLayout(component.getView(), width);
	  } else {
	    CardViewUtil.setChildWidthForVerticalLayout(component.getView(), width);
	  }
	}
	
	@Override
	public void setChildHeight(final AndroidViewComponent component, int height) {
	  int fHeight = container.$form().Height();
	  // If form height is not set, we will try again later.
	  if (fHeight == 0) {
	    final int pendingHeight = height;
	    androidUIHandler.postDelayed(new Runnable() {
	      public void run() {
	        Log.d(LOG_TAG, "(CardView)Height not stable yet... trying again");
	        setChildHeight(component, pendingHeight);
	      }
	    }, 100);                    // Wait 100 msecs
	  }
	  if (height <= LENGTH_PERCENT_TAG) {
	    // Same encoding as width; for example, -1025 on an 800-pixel form gives 25 * 800 / 100 =
	    // 200.
	    height = -(height + 1000) * fHeight / 100;
	  }
	  component.setLastHeight(height);
	  if (orientation == 0) {
	    CardViewUtil.setChildHeightForHorizontalLayout(component.getView(), height);
	  } else {
	    CardViewUtil.setChildHeightForVerticalLayout(component.getView(), height);
	  }
	}
	
	@Override
	public View getView() {
	  return frameContainer;
	}
	
    @SimpleProperty(
        category = PropertyCategory.APPEARANCE,
        description = "A number that encodes how contents of the %type% are aligned " +
            " horizontally. The choices are: 1 = left aligned, 2 = right aligned, " +
            " 3 = horizontally centered.  Alignment has no effect if the arrangement's" +
            " width is automatic.")
    public int AlignHorizontal() {
      return horizontalAlignment;
    }

    /**
     * Dictates how the arrangement's content should be horizontally aligned.
     *
     * @param alignment
     */
    @DesignerProperty(
        editorType = "horizontal_alignment", defaultValue = "1")
    @SimpleProperty
    public void AlignHorizontal(int alignment) {
      // The field changes only after AlignmentUtil accepts the code. A rejected value keeps the
      // previous alignment and raises the Form's error event instead.
      try {
        alignmentSetter.setHorizontalAlignment(alignment);
        horizontalAlignment = alignment;
      } catch (IllegalArgumentException e) {
        container.$form().dispatchErrorOccurredEvent(this, "HorizontalAlignment",
            ErrorMessages.ERROR_BAD_VALUE_FOR_HORIZONTAL_ALIGNMENT, alignment);
      }
    }

    /**
     * Returns the %type%'s vertical alignment: 1 = top, 2 = center, 3 = bottom
     * @return  one of {@link Component#ALIGNMENT_NORMAL},
     *          {@link Component#ALIGNMENT_CENTER},
     *          {@link Component#ALIGNMENT_OPPOSITE}
     */
    @SimpleProperty(
        category = PropertyCategory.APPEARANCE,
        description = "A number that encodes how the contents of the %type% are aligned " +
            " vertically. The choices are: 1 = aligned at the top, 2 = vertically centered, " +
            "3 = aligned at the bottom.  Alignment has no effect if the arrangement's height" +
            " is automatic.")
    public int AlignVertical() {
      return verticalAlignment;
    }

    /**
     * Dictates how the arrangement's content should be vertically aligned.
     *
     * @param alignment
     */
    @DesignerProperty(
        editorType = "vertical_alignment", defaultValue = "1")
    @SimpleProperty
    public void AlignVertical(int alignment) {
      // Same pattern as AlignHorizontal: the stored value changes only on success.
      try {
        alignmentSetter.setVerticalAlignment(alignment);
        verticalAlignment = alignment;
      } catch (IllegalArgumentException e) {
        container.$form().dispatchErrorOccurredEvent(this, "VerticalAlignment",
          ErrorMessages.ERROR_BAD_VALUE_FOR_VERTICAL_ALIGNMENT,alignment);
      }
    }
    /**
     * Returns the Card View's background color as an alpha-red-green-blue
     * integer.
     *
     * @return background RGB color with alpha
     */
    @SimpleProperty(
        category = PropertyCategory.APPEARANCE, description = "Returns the background color of the %type%")
    public int BackgroundColor() {
      return backgroundColor;
    }

    /**
     * Specifies the Card View's background color as an alpha-red-green-blue
     * integer.
     */
    @DesignerProperty(editorType = "color",
        defaultValue = Component.DEFAULT_VALUE_COLOR_WHITE)
    @SimpleProperty(
        description = "Specifies the background color of the %type%. The background color will not be "
            + "visible if an Image is being displayed.")
    public void BackgroundColor(int argb) {
      // ViewCard paints the new color on the frame. When there is no image, updateAppearance keeps
      // the inner layout transparent, so the color shows through.
      backgroundColor = argb;
      ViewCard();
      updateAppearance();
    }
    
    /**
     * Returns the Card View's stroke color as an alpha-red-green-blue
     * integer.
     *
     * @return stroke RGB color with alpha
     */
    @SimpleProperty(
        category = PropertyCategory.APPEARANCE, description = "Returns the stroke color of the %type%")
    public int StrokeColor() {
      return strokeColor;
    }
    
    /**
     * Specifies the Card View's stroke color as an alpha-red-green-blue
     * integer.
     */
    @DesignerProperty(editorType = "color",
        defaultValue = "&HFFCCCCCC")
    @SimpleProperty(
        description = "Specifies the stroke color of the %type%. ")
    public void StrokeColor(int argb) {
      // Reaches the card only through CardViewUtil.setCardViewShape in ViewCard.
      strokeColor = argb;
      ViewCard();
      updateAppearance();
    }
    /**
     * Returns the Card View's elevation color as an alpha-red-green-blue
     * integer.
     *
     * @return elevation RGB color with alpha
     */
    @SimpleProperty(
        category = PropertyCategory.APPEARANCE, description = "Returns the elevation color of the %type%")
    public int ElevationColor() {
      return elevationColor;
    }
    
    /**
     * Specifies the Card View's elevation color as an alpha-red-green-blue
     * integer.
     */
    @DesignerProperty(editorType = "color",
        defaultValue = "&HFFCCCCCC")
    @SimpleProperty(
        description = "Specifies the elevation color of the %type%. ")
    public void ElevationColor(int argb) {
      // Used as both the spot and the ambient shadow color, on API 28 and above only.
      elevationColor = argb;
      ViewCard();
      updateAppearance();
    }
    
    /**
     * Returns the path of the Card View's background image.
     */
    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public String Image() {
      return imagePath;
    }

    /**
     * Specifies the background image of the Card View.
     */
    @DesignerProperty(editorType = "asset", defaultValue = "")
    @SimpleProperty(
            description = "Specifies the path of the background image for the %type%. " +
            " If there is both an Image and a BackgroundColor, only the Image will be visible.")
    public void Image(String path) {
      // Reloads when the path changes or when no drawable is held, so setting the same path again
      // retries a load that failed earlier.
      if (!path.equals(imagePath) || backgroundImageDrawable == null) {
        imagePath = (path == null) ? "" : path;
        backgroundImageDrawable = null;
        if (imagePath.length() > 0) {
          try {
            // A failed load is ignored and leaves the drawable null, which updateAppearance treats
            // the same as no image.
            backgroundImageDrawable = MediaUtil.getBitmapDrawable(container.$form(), imagePath);
          } catch (IOException ioe) {
          }
        }
        updateAppearance();
      }
    }
    
    /**
     * Updates the appearance of the Card View according to the property values.
     */
	private void updateAppearance() {
      // With no image, the inner layout's background is cleared and set to color 0, which is fully
      // transparent, so the frame's card background shows.
      if (backgroundImageDrawable == null) {
        CardViewUtil.setBackgroundDrawable(viewLayout.getLayoutManager(), null);
        viewLayout.getLayoutManager().setBackgroundColor(0);
      } else {
    	// The image goes on the inner layout, which fills the frame, so it covers the card's
    	// background color.
    	CardViewUtil.setBackgroundImage(viewLayout.getLayoutManager(), backgroundImageDrawable);
      }
    }
    /**
     * Respond to a user's click. The click must be released, with the finger
     * still on the card view.
     */
    @SimpleEvent(description = "User tapped and released the component.")
    public void Click() {
    	Log.d(LOG_TAG, "dispatcher Click was done");
        // Runs this component's Click event through EventDispatcher.
        EventDispatcher.dispatchEvent(this, "Click");
    }


    /**
     * Respond to a user's touch. The touch can be held.
     */
    @SimpleEvent(description = "User held the component down.")
    public boolean LongClick() {
    	Log.d(LOG_TAG, "dispatcher LongClick was done");
        // The dispatch result goes back through onLongClick to Android, where true marks the long
        // press as consumed so no click follows it.
        return EventDispatcher.dispatchEvent(this, "LongClick");
    }

	@Override
	public void onClick(View v) {
		Log.d(LOG_TAG, "Click was done");
		 // Forwards a frame tap to the Click event.
		 Click();
		
	}
	@Override
	public boolean onLongClick(View v) {
		Log.d(LOG_TAG, "LongClick was done");
		return LongClick();
	}
    
    /**
     * Truncates toward zero, so 12 dp at density 1.5 gives 18, and 5 dp at density 1.33 gives 6
     * (from 6.65).
     */
    private int convertDpToDensity(int size) {
        // Get the screen's density scale
        final double scale = context.getResources().getDisplayMetrics().density;

        // Convert the dps to pixels, based on density scale
        return (int) (size * scale);
    }
    
    @Override
    public List<? extends Component> getChildren() {
      // Returns the live list that $add appends to.
      return allChildren;
    }

}
