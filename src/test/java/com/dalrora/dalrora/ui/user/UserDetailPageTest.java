/*
 * Launches the main activity, presses the right-hand button on the page it shows, checks that a
 * user detail page with the expected title appears, then presses its left-hand button and expects
 * the first guide page again.
 */
package com.dalrora.dalrora.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.guide.view.FirstGuidePage;

import org.junit.Test;

public class UserDetailPageTest extends AppTestCase {

    @Test
    public void theGuidesUserButtonOpensTheUserDetailWithItsTitleAndBackReturns() {
        MainActivity main = launch();
        click(page(main).getView(), R.id.btn_right);
        assertTrue(page(main) instanceof UserDetailPage);
        assertEquals("用户详情", text(page(main).getView(), R.id.title_text));
        click(page(main).getView(), R.id.btn_left);
        assertTrue(page(main) instanceof FirstGuidePage);
    }
}
