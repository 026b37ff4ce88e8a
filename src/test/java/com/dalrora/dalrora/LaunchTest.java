package com.dalrora.dalrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.dalrora.view.DalroraPage;
import com.dalrora.dalrora.ui.guide.view.FirstGuidePage;
import com.dalrora.dalrora.ui.recommend.view.NJRecommendPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class LaunchTest extends AppTestCase {

    @Test
    public void launchOpensTheGuideThenTheListenersThenTheConversations() {
        assertEquals(FirstGuidePage.class, page(launch()).getClass());
        AppPrefs.getInstance().setFirstLaunch(false);
        assertEquals(NJRecommendPage.class, page(launch()).getClass());
        logIn("13800000001", "阿明");
        assertEquals(DalroraPage.class, page(launch()).getClass());
    }

    @Test
    public void aSecondBackWithinTwoSecondsOnATabExits() {
        logIn("13800000001", "阿明");
        MainActivity main = launch();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
