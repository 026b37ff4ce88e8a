/*
 * Base page that asks for a second back press to exit. The first press shows a toast and posts a
 * delayed message that resets the press counter after 2000 ms. A second press inside that window
 * finishes the host activity.
 */
package com.dalrora.dalrora.base.ui;

import android.os.Handler;
import android.widget.Toast;

import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.ui.MainActivity;

public class MainBasePage extends BaseFragment {

    /**
     * Only MainBasePageHandler resets this counter, and only when it receives message 1.
     */
    int backPressCount = 0;
    public Handler handler = new MainBasePageHandler(this);

    @Override
    public int[] getAnimations() {
        // Four zeros, so no transition animations are used.
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public boolean interceptBackPress() {

        if (backPressCount == 0) {
            backPressCount++;
            Toast.makeText(MainActivity.getCurrentActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            getHost().finish();
        }
        // Always consumes the back press; the default back handling never runs.
        return true;
    }

}
