/*
 * Walks the first-launch guide, a chat-like list whose steps appear on timers, by moving the main
 * looper forward with later() and reading the visible text with shown(). Each test types a name,
 * picks a mood button and checks the transcript. Time has to pass between steps, or the next
 * button or prompt is not on screen yet.
 */
package com.dalrora.dalrora.ui.guide.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.PageTarget;
import com.dalrora.dalrora.ui.recommend.view.NJRecommendPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

public class FirstGuidePageTest extends AppTestCase {

    @Test
    public void aNameAndAGoodMoodLeadToTheRecommendedListeners() {
        MainActivity main = launch();
        View list = page(main).getView().findViewById(R.id.listview);
        // The greeting is shown at once; the name input appears only after a second of looper
        // time.
        assertTrue(shown(list).startsWith("你好，我是小暖，很高兴认识你"));
        later(1000);
        EditText name = (EditText) list.findViewById(R.id.editText1);
        assertTrue(name.isShown());
        // DONE with an empty name only toasts the empty-name message, and the guide does not go
        // on.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("阿明");
        click(list, R.id.btn_input_ok);
        later(1000);
        // After OK the typed name shows as the user's line and the next prompt addresses it.
        assertTrue(shown(list).contains("阿明\n亲爱的阿明,\uD83D\uDE0A你好。你的心情怎么样？"));
        later(1000);
        click(list, R.id.btn_yes);
        later(2500);
        // The transcript ends with the chosen answer, the reply and the OK label "确定"; OK then
        // opens NJRecommendPage and turns the first-launch flag off.
        assertTrue(shown(list).endsWith("暖暖哒\n不错哦！来，跟Miss暖一起分享你的正能量吧。\n确定"));
        click(list, R.id.btn_ok);
        assertEquals(NJRecommendPage.class, page(main).getClass());
        assertFalse(AppPrefs.getInstance().isFirstLaunch());
    }

    /** The answer is kept: a later launch before OK goes on from it, not from the start. */
    @Test
    public void aNeedForWarmthIsAnsweredAndTheGuideGoesOnFromItAtTheNextLaunch() {
        MainActivity main = launch();
        later(1000);
        View list = page(main).getView().findViewById(R.id.listview);
        ((EditText) list.findViewById(R.id.editText1)).setText("阿明");
        click(list, R.id.btn_input_ok);
        later(2000);
        click(list, R.id.btn_no);
        later(1500);
        assertTrue(shown(list).endsWith("需要温暖\n嗯， 快去看看，找到最贴近你心的倾听者吧。"));
        // A second launch() starts a new MainActivity; its guide shows the kept answer and its
        // reply, followed by "确定".
        list = page(launch()).getView().findViewById(R.id.listview);
        later(1000);
        assertTrue(shown(list).contains("亲爱的阿明,\uD83D\uDE0A你好。你的心情怎么样？\n需要温暖\n"
                + "嗯， 快去看看，找到最贴近你心的倾听者吧。\n确定"));
    }

    /** A page opened over the guide before its next step is due; the step shows once it closes. */
    @Test
    public void aStepDueWhileTheGuideIsCoveredShowsWhenItIsBack() {
        MainActivity main = launch();
        later(1000);
        View list = page(main).getView().findViewById(R.id.listview);
        ((EditText) list.findViewById(R.id.editText1)).setText("阿明");
        list.findViewById(R.id.btn_input_ok).performClick();
        // A notification intent for emToNJCommentPage is delivered through onNewIntent by
        // reflection, since that method is protected; it covers the guide with NJRecommendPage
        // before the next step's two seconds are up.
        Intent notification = new Intent().putExtra("topage", PageTarget.emToNJCommentPage.ordinal());
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class, notification));
        later(2000);
        assertEquals(NJRecommendPage.class, page(main).getClass());
        // Closing the top page uncovers the guide, whose transcript now ends with the mood
        // question and its two answers.
        main.finishPage(null);
        idle();
        assertTrue(shown(page(main).getView()).endsWith("亲爱的阿明,\uD83D\uDE0A你好。你的心情怎么样？\n暖暖哒\n需要温暖"));
    }

    private static void later(long ms) {
        // Runs the main looper's tasks due within ms, then idle() for whatever they post.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        idle();
    }

    /** The texts on screen, one a line. */
    private static String shown(View view) {
        // Depth first: a shown TextView with text adds it, then each child adds its own. Buttons
        // and EditTexts are TextViews too, so labels such as "确定" appear. Runs of newlines
        // collapse to one and the ends are trimmed, so hidden or empty views leave no blank lines.
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shown(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return out.toString().replaceAll("\n+", "\n").trim();
    }
}
