/*
 * Drives search from the main page's right-hand menu. A search for a name that matches nobody must
 * show the no-result view; a search by another user's account id must list her with her name and
 * id. Tapping her row must open a chat carrying her id and nickname. In between, pausing the
 * activity on the search page must leave the soft keyboard hidden.
 */
package com.dalrora.dalrora.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.chat.view.ChatPage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowInstrumentation;

public class SearchPageTest extends AppTestCase {

    @Test
    public void aSearchByAccountListsTheUserAndHerRowOpensTheChat() {
        logIn("13800000001", "阿明");
        // The second user is registered without logging in as her; her user_id is the account
        // searched for below.
        UserDetail b = checkIn("13800000002", "小红");
        MainActivity main = launch();
        click(page(main).getView(), R.id.btn_right);
        // The menu opened by the right button is a PopupWindow, so it is found as the latest popup
        // recorded by the application's shadow rather than in the page's own view tree.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView().findViewById(R.id.listView_item);
        // Position 1 with id 1 clicks the menu's second item, which leads to the page whose
        // tv_search entry is tapped next.
        items.performItemClick(items.getChildAt(1), 1, 1);
        idle();
        click(page(main).getView(), R.id.tv_search);
        assertTrue(page(main) instanceof SearchPage);

        View search = page(main).getView();
        View empty = search.findViewById(R.id.ll_search_no_result);
        EditText box = (EditText) search.findViewById(R.id.edit_note);
        box.setText("没有这个人");
        // IME_ACTION_SEARCH acts like pressing the keyboard's search key, which starts the query
        // for the box's text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        box.setText(b.user_id);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) search.findViewById(R.id.search_listview);
        waitFor(() -> list.getChildCount() == 1);
        // A search that finds a match must hide the no-result view shown by the previous search.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("小红", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("暖号：" + b.user_id, text(list.getChildAt(0), R.id.tv_brief));

        // leaving the app from the search page raises no keyboard
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(Shadows.shadowOf(keyboard).isSoftInputVisible());
        // Resuming restores the activity so that the row click below runs on an active page.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);

        list.getChildAt(0).performClick();
        idle();
        assertTrue(page(main) instanceof ChatPage);
        Bundle args = page(main).getArguments();
        // The chat page's two arguments are joined so that one assertion checks both the user id
        // and the nickname.
        assertEquals(b.user_id + " 小红", args.getString("userId") + " " + args.getString("nickname"));
    }
}
