/*
 * Runs a scripted chat-style onboarding inside a list. startGuide rebuilds the conversation from
 * the saved guide step, and sendStep appends one scripted item per step number. sendStepDelayed
 * queues a step on StepHandler, which adds it a second later and chains the next automatic step.
 * Answers arrive as ResultState events on the main thread and pick the next step, while
 * ResizeLayout's FlagEvent is relayed to whichever MsgInputItem last registered as keyboard
 * listener. The sentFlags array is the shared state that stops a step being added twice when a
 * restore and a delayed message overlap.
 */
package com.dalrora.dalrora.ui.guide.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.message.FlagEvent;
import com.dalrora.dalrora.base.message.ResultState;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.guide.adapter.FirstGuidAdapter;
import com.dalrora.dalrora.ui.guide.adapter.GuideItemFactory;
import com.dalrora.dalrora.ui.guide.adapter.GuideItemType;
import com.dalrora.dalrora.ui.guide.adapter.GuideMessage;
import com.dalrora.dalrora.ui.guide.adapter.MsgInputItem;
import com.dalrora.dalrora.ui.recommend.view.NJRecommendPage;
import com.dalrora.dalrora.widget.NYTitleBar;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class FirstGuidePage extends BaseFragment {

    private View rootView;
    private ListView listView;
    private NYTitleBar titleBar;
    /**
     * Shown as the title bar text; step 2 reads the user's name from AppPrefs into a local of the
     * same name, not this field.
     */
    private String nickname = "小暖♀";
    private Handler messageHandler;
    private RequestHandle backgroundTask;
    /**
     * Set from the latest MsgInputItem event and null until one is posted, so any FlagEvent
     * arriving before then is dropped.
     */
    private KeyboardListener keyboardListener;
    /**
     * Indexed by sendStep: item 0 for step 0, item 1 for step 2, and items 2 and 3 for the two
     * possible step 5 replies; startGuide fills it before any step reads it.
     */
    private ArrayList<String> guideTexts = new ArrayList<String>();
    /**
     * Package-private so StepHandler can add, remove and refresh items.
     */
    FirstGuidAdapter adapter;

    // Marks which guide steps have already been added to the list
    private boolean[] sentFlags = new boolean[7];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across calls, so the views, handler and guide are built only
        // the first time. A later call detaches the cached view from its old parent, since Android
        // rejects adding a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_first_guide, container,
                    false);
            // The handler must exist before initViews, because startGuide may call sendStepDelayed
            // at once.
            initHandler();
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Subscribes the onEventMainThread handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        return rootView;
    }

    private void initViews() {
        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitleText(nickname);
        titleBar.setLeftVisibility(View.GONE);
        titleBar.setRightVisibility(View.GONE);
        titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_user);
        titleBar.setTitleBarListener(new TitleBarClickListener(this));

        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new FirstGuidAdapter();
        listView.setAdapter(adapter);

        // Runs only after the adapter is attached, since startGuide adds items to it.
        startGuide();
    }

    private void initHandler() {
        messageHandler = new StepHandler(this);
    }

    @Override
    public boolean interceptBackPress() {
        // Back finishes the host outright and returns true.
        getHost().finish();
        return true;
    }

    private void startGuide() {
        guideTexts.add("你好，我是小暖，很高兴认识你\uD83D\uDE0A，我该怎么称呼你呢？");
        guideTexts.add("你的心情怎么样？");
        guideTexts.add("嗯， 快去看看，找到最贴近你心的倾听者吧。");
        guideTexts.add("不错哦！来，跟Miss暖一起分享你的正能量吧。");
        // Restore the conversation up to the saved guide step
        int guideSetp = AppPrefs.getInstance().getGuideStep();
        // Only saved steps 0, 3 and 6 rebuild anything; any other value leaves the list empty.
        // Case 3 replays steps 0 to 3 at once. Case 6 replays steps 0, 1, 2, 4 and 5 without step
        // 3's tip, then delays the final tip by a second.
        switch (guideSetp) {
            case 0:
                sendStep(0);
                // Clearing the stored name here, after step 0 and before step 1 runs a second
                // later, makes the input item start empty on a fresh guide.
                AppPrefs.getInstance().setUsername("");
                sendStepDelayed(1);
                // sendStep only adds items, so the list is refreshed once after the whole batch.
                adapter.notifyDataSetChanged();
                break;
            case 3:
                sendStep(0);
                sendStep(1);
                sendStep(2);
                sendStep(3);
                adapter.notifyDataSetChanged();
                break;
            case 6:
                sendStep(0);
                sendStep(1);
                sendStep(2);
                sendStep(4);
                sendStep(5);
                sendStepDelayed(6);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    void sendStepDelayed(int step) {
        // what is 1 and arg1 carries the step; StepHandler reads only arg1, so the step is added
        // after 1000 ms.
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1, step, 0), 1000);
    }

    /**
     * Appends the item for one step through GuideItemFactory. Each step is added at most once per
     * page instance because its sentFlags entry is set first, and numbers outside 0 to 6 do
     * nothing. Callers must call notifyDataSetChanged afterwards.
     */
    void sendStep(int step) {
        switch (step) {
            case 0:
                if (!sentFlags[0]) {
                    sentFlags[0] = true;
                    GuideMessage guideMsg = new GuideMessage();
                    guideMsg.type = GuideItemType.emReceive;
                    guideMsg.text = guideTexts.get(0);
                    adapter.addItem(GuideItemFactory.create(getHost(), guideMsg, adapter));
                }
                break;
            case 1:
                if (!sentFlags[1]) {
                    sentFlags[1] = true;
                    GuideMessage guideMsg = new GuideMessage();
                    guideMsg.type = GuideItemType.emMsgInput;
                    String firstMessage = AppPrefs.getInstance().getUsername();
                    // TextUtils.isEmpty also treats null as empty, so a missing name becomes an
                    // empty input rather than null.
                    if (TextUtils.isEmpty(firstMessage)) {
                        guideMsg.text = "";
                    } else {
                        guideMsg.text = firstMessage;
                    }
                    adapter.addItem(GuideItemFactory.create(getHost(), guideMsg, adapter));
                }
                break;

            case 2:
                if (!sentFlags[2]) {
                    sentFlags[2] = true;
                    GuideMessage guideMsg = new GuideMessage();
                    guideMsg.type = GuideItemType.emReceive;
                    String nickname = AppPrefs.getInstance().getUsername();
                    // With a stored name such as Tom, the text becomes 亲爱的Tom, then the emoji
                    // escape, then 你好。 and guideTexts item 1; without a name only guideTexts item
                    // 1 is shown.
                    if (!TextUtils.isEmpty(nickname)) {
                        guideMsg.text = "亲爱的" + nickname + "," +
                                "\uD83D\uDE0A" +"你好。" + guideTexts.get(1);
                    } else {
                        guideMsg.text = guideTexts.get(1);
                    }
                    adapter.addItem(GuideItemFactory.create(getHost(), guideMsg, adapter));
                }
                break;

            case 3:
                if (!sentFlags[3]) {
                    sentFlags[3] = true;
                    GuideMessage guideMsg = new GuideMessage();
                    guideMsg.type = GuideItemType.emTip;
                    // Steps 3 and 6 both use emTip and differ only in this text value.
                    guideMsg.text = "yes_no";
                    adapter.addItem(GuideItemFactory.create(getHost(), guideMsg, adapter));
                }
                break;
            case 4:
                if (!sentFlags[4]) {
                    // The sent bubble echoes the string stored under this key, or an empty string
                    // when none is stored.
                    String feeling = AppPrefs.getInstance().getPrefs().getString("不开心", "");
                    sentFlags[4] = true;
                    GuideMessage guideMsg = new GuideMessage();
                    guideMsg.type = GuideItemType.emSend;
                    guideMsg.text = feeling;
                    adapter.addItem(GuideItemFactory.create(getHost(), guideMsg, adapter));
                }
                break;
            case 5:
                if (!sentFlags[5]) {
                    sentFlags[5] = true;
                    GuideMessage guideMsg = new GuideMessage();
                    guideMsg.type = GuideItemType.emReceive;
                    // Written when a state 4 result arrives; if it was never written, the default
                    // false picks guideTexts item 2.
                    boolean feelsGood = AppPrefs.getInstance().getPrefs().
                            getBoolean("GUIDE_STEP_5", false);
                    if (feelsGood) {
                        guideMsg.text = guideTexts.get(3);
                    } else {
                        guideMsg.text = guideTexts.get(2);
                    }
                    adapter.addItem(GuideItemFactory.create(getHost(), guideMsg, adapter));
                }
                break;
            case 6:
                if (!sentFlags[6]) {
                    sentFlags[6] = true;
                    GuideMessage guideMsg = new GuideMessage();
                    guideMsg.type = GuideItemType.emTip;
                    guideMsg.text = "ok";
                    adapter.addItem(GuideItemFactory.create(getHost(), guideMsg, adapter));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops ResultState, FlagEvent and MsgInputItem events from reaching a destroyed page.
        EventBus.getDefault().unregister(this);

        if(backgroundTask != null){
            backgroundTask.cancel(true);
            backgroundTask = null;
        }

        super.onDestroy();
    }

    /**
     * Each posted ResultState drives the guide. State 2 saves title as the user name and queues
     * step 2, state 8 opens the recommend page, and every other state is used directly as the step
     * to queue.
     */
    public void onEventMainThread(ResultState result) {
        int state = result.state;
        if (state == 2) {
            AppPrefs.getInstance().setUsername(result.title);
            // StepHandler chains step 3 after step 2, so the name answer shows step 2 after 1 s
            // and step 3's tip after 2 s.
            sendStepDelayed(2);
        } else if (state == 8) {
            Bundle args = new Bundle();
            args.putBoolean("back", false);
            getHost().openPage(NJRecommendPage.class
                    .getName(), "", args);
        } else {
            // The mood answer: "暖暖哒" answers yes, and step 5 answers it with guideTexts 3.
            if (state == 4) AppPrefs.getInstance().getPrefs().putBoolean("GUIDE_STEP_5", result.answeredYes);
            // For state 4 the flag is written before queuing, and StepHandler then chains steps 5
            // and 6, so the answer appears at 1 s, the reply at 2 s and the final tip at 3 s. A
            // state with no sendStep case adds nothing but still refreshes the list.
            sendStepDelayed(state);
        }
    }

    public void onEventMainThread(FlagEvent event) {
        if (keyboardListener != null){
            keyboardListener.onKeyboardVisibilityChanged(event.flag);
        }
    }

    public void onEventMainThread(MsgInputItem event) {
        // The posted input item itself becomes the listener, replacing any earlier one.
        keyboardListener = event;
    }
}
