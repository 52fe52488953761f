/*
 * Builds a ColorStateList that pairs eight state specs with the eight color arguments in order.
 */
package com.google.appinventor.components.runtime.util;

import android.content.res.ColorStateList;

public class ColorsUtil {

    public static ColorStateList tabsRipple(final int pres,final int rele ,
    final int pres1,final int rele1 ,
    final int pres2,final int rele2 ,
    final int pres3,final int rele3 ){
        // ColorStateList returns the color of the first spec that the view's state matches, so the
        // specs are tried in this order.
        int[][] states = new int[][] {
            new int[] { android.R.attr.state_enabled}, // enabled
            new int[] {-android.R.attr.state_enabled}, // disabled
            new int[] {android.R.attr.state_checked},
            new int[] { -android.R.attr.state_checked },
            new int[] {android.R.attr.state_active  },
            new int[] { -android.R.attr.state_active },

                          new int[] {android.R.attr.state_pressed  },
            new int[] { -android.R.attr.state_pressed }
    };
        
            // colors[i] belongs to states[i], so both arrays must keep the same length and order;
            // for example, pres2 goes with state_active.
            int[] colors = new int[] {
            pres,
            rele,
            pres1,
            rele1,
            pres2,
            rele2,
            pres3,
            rele3
    };
       
        return new ColorStateList(states, colors);
    }

}
