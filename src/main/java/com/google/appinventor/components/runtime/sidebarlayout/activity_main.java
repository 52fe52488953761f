/*
 * Builds a navigation drawer in code: a white, full-screen vertical LinearLayout holding the given
 * view as the main content, and a ListView that slides in from the start edge as the drawer. The
 * drawer's width and color are read from static fields of CustomSidebar when the layout is built.
 */
package com.google.appinventor.components.runtime.sidebarlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.appinventor.components.runtime.CustomSidebar;

public class activity_main {

    public  static design_size size;

    public static class layout extends DrawerLayout {

        public layout(Context context, View view) {
            super(context);

            setLayoutParams(new DrawerLayout.LayoutParams(-1, -1));
            setTag("drawer_layout");

            // Each construction replaces the shared static size, so it holds the display metrics
            // of the latest context.
            size = new design_size(context);

            LinearLayout linear1 = new LinearLayout(context);
            linear1.setBackgroundColor(0xffffffff);
            linear1.setGravity(Gravity.CENTER);
            linear1.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            linear1.setOrientation(LinearLayout.VERTICAL);
            linear1.addView(view);

            ListView list = new ListView(context);
            list.setTag("left_drawer");
            // CustomSidebar.width is taken as dp and converted to pixels; -1 is MATCH_PARENT for
            // the height.
            DrawerLayout.LayoutParams list_params = new DrawerLayout.LayoutParams(size.getPixels(CustomSidebar.width), -1);
            list_params.gravity = Gravity.START;
            list.setLayoutParams(list_params);
            list.setBackgroundColor(CustomSidebar.background);
            list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            list.setDivider(null);
            list.setDividerHeight(0);

            // The content goes in first because DrawerLayout expects its main content as the first
            // child, with drawers after it.
            addView(linear1);
            addView(list);
        }
    }
}
