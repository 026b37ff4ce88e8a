/*
 * Builds and shows a drop-down action bar for the main and chat screens, with all state held in
 * static fields shared by every caller. show fills the shared item list for the scene, then
 * creates the NYActionBar on first use or resizes it on later calls. It then toggles the bar, so a
 * second call while it is showing dismisses it.
 */
package com.dalrora.dalrora.ui.actionbar;

import android.content.Context;
import android.view.View;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.MenuItem;
import com.dalrora.dalrora.widget.NYActionBar;
import com.dalrora.dalrora.widget.OnMenuItemSelectedListener;

import java.util.ArrayList;

public class ActionBarMenuHelper {
    private static ArrayList<MenuItem> menuItems = new ArrayList<>();

    private static NYActionBar actionBar;

    private static ActionBarScene lastScene;

    public static void show(Context context, View parent, ActionBarScene scene){
        loadMenuItems(scene);
        int xOffset = 0;
        // Only the chat-detail scene gets a 100 dp offset; the main scene keeps 0.
        if(scene == ActionBarScene.emChatDetail){
            xOffset = CommonUtils.dpToPx(100);
        }
        if(actionBar == null) {
            // The item list passed here is the same static list that loadMenuItems later clears
            // and refills.
            actionBar = new NYActionBar(context, menuItems,xOffset, 0);
        }else{
            actionBar.setSize(xOffset, 0);
        }
        if(actionBar.isShowing()){
            actionBar.dismiss();
        }else {
            actionBar.showAsDropDown(parent, CommonUtils.dpToPx(35), 0);
        }
    }

    /**
     * Rebuilds the list when the scene differs from lastScene. For the same scene it returns early
     * if items are already present, and builds only when the list is empty.
     */
    private static void loadMenuItems(ActionBarScene scene){
        if(lastScene != scene) {
            menuItems.clear();
        }
        else{
            if(menuItems.size() > 0) return;
        }

        switch (scene){
            case emMain:
                buildMainMenu();
                break;
            case emChatDetail:
                buildChatDetailMenu();
                break;
        }
    }

    /**
     * Has no effect before the first show call, because the action bar is created there.
     */
    public static void setListener(OnMenuItemSelectedListener listener){
        if(actionBar != null){
            actionBar.setActionListener(listener);
        }
    }


    private static void buildChatDetailMenu(){
        MenuItem report = new MenuItem();
        report.id = ActionBarItemType.emReport.ordinal();
        report.title = "举报";
        report.iconResId = R.drawable.btn_report;
        menuItems.add(report);

        MenuItem toBlackList = new MenuItem();
        toBlackList.id = ActionBarItemType.emToBlackList.ordinal();
        toBlackList.title = "拉黑";
        toBlackList.iconResId = R.drawable.btn_toblacklist;
        menuItems.add(toBlackList);
    }

    private static void buildMainMenu(){
        MenuItem findUser = new MenuItem();
        findUser.id = ActionBarItemType.emFind.ordinal();
        findUser.title = "找暖姐姐";
        findUser.iconResId = R.drawable.action_bar_1;
        menuItems.add(findUser);

        MenuItem follow = new MenuItem();
        follow.id = ActionBarItemType.emFollow.ordinal();
        follow.title = "添加关注";
        follow.iconResId = R.drawable.action_bar_2;
        menuItems.add(follow);
    }
}
