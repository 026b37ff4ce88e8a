/*
 * Handles taps in ChatPage's expression grid, but only while the keyboard-mode button is not
 * visible. A normal item's name is looked up by reflection as a public static String field of
 * EmojiUtils, and that value is turned into smiley text and appended to the input field. The
 * delete item removes either one character before the cursor or a whole bracketed expression code.
 * Any exception, including a missing field, is caught and ignored, so a bad item does nothing.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalrora.dalrora.base.util.EmojiUtils;
import com.dalrora.dalrora.ui.chat.adapter.ExpressionAdapter;

import java.lang.reflect.Field;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

    final ChatPage page;
    final ExpressionAdapter adapter;

    ExpressionItemClickListener(ChatPage page, ExpressionAdapter adapter) {
        this.page = page;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String emo = adapter.getItem(position);
        try {
            if (page.keyboardModeButton.getVisibility() != View.VISIBLE) {
                if (emo != "delete_expression") { // 不是删除键，显示表情
                    Class clz = Class.forName("com.dalrora.dalrora.base.util.EmojiUtils");
                    Field field = clz.getField(emo);
                    // get(null) reads the static field; a non-String value would throw
                    // ClassCastException, which the empty catch below swallows.
                    String str = (String) field.get(null);
                    page.inputEditText.append(EmojiUtils.getSmiledText(page.getActivity(), str));
                } else { // 删除文字或者表情
                    if (!TextUtils.isEmpty(page.inputEditText.getText())) {
                        int selectionStart = page.inputEditText.getSelectionStart();// 获取光标的位置
                        // With the cursor at 0 there is nothing before it, so the tap does
                        // nothing.
                        if (selectionStart > 0) {
                            String body = page.inputEditText.getText().toString().substring(0, selectionStart);
                            // Example: for "hi[smile]" with the cursor at 9, lastIndexOf is 2 and
                            // cs is "[smile]". If EmojiUtils knows that key, characters 2 to 9 are
                            // removed together; otherwise only the "]" at 8 goes.
                            int lastIndexOf = body.lastIndexOf("[");// 获取最后一个表情的位置
                            if (lastIndexOf != -1) {
                                CharSequence cs = body.substring(lastIndexOf, selectionStart);
                                if (EmojiUtils.containsKey(cs.toString())) {
                                    page.inputEditText.getEditableText().delete(lastIndexOf, selectionStart);
                                } else {
                                    page.inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            } else {
                                // With no "[" before the cursor, only the single preceding
                                // character is deleted.
                                page.inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
    }
}
