/*
 * Collects dialog settings through chained setters and turns them into one NYAlertDialog. create()
 * builds the dialog once and caches it in dialog. It then fills the title, icon, content panels
 * and buttons from the stored fields. Later calls return the cached instance unchanged, so setters
 * called after the first create() or show() do not reach the dialog. Button clicks go through
 * PositiveClickListener and NegativeClickListener. These read positiveListener, negativeListener
 * and dialog straight from this builder, which is why those three fields are package-private.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.dalrora.dalrora.R;

public class AlertDialogBuilder {
    private View customView;
    private Context context;
    private String title;
    private ListAdapter adapter;
    /**
     * Only a value above zero shows the icon; the default 0 hides the icon view.
     */
    private int iconRes;
    private String[] items;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnKeyListener keyListener;
    private String message;
    private String positiveText;
    private boolean autoDismiss = false;
    private boolean cancelable = true;
    private String negativeText;
    /**
     * When true, create() recolours the positive button text; negativeHighlight does the same for
     * the negative button.
     */
    private boolean positiveHighlight = false;
    private boolean negativeHighlight = false;
    /**
     * Built lazily by create() and reused afterwards; both click listeners dismiss this instance.
     */
    NYAlertDialog dialog;

    private static boolean isIcsOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public Context getContext(){
        return this.context;
    }

    public AlertDialogBuilder(Context context){
        this.context = context;
    }

    /**
     * A null view is ignored, so an earlier custom view stays in place.
     */
    public AlertDialogBuilder setCustomView(View customView){
        if (customView != null){
            this.customView = customView;
        }

        return this;
    }

    /**
     * The cast requires a String or null; any other CharSequence, such as spanned text, fails with
     * a ClassCastException. The same holds for the other text setters.
     */
    public AlertDialogBuilder setTitle(CharSequence title){
        this.title = (String)title;
        return this;
    }
    public AlertDialogBuilder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener){
        this.positiveText = (String)positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable){
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Goes through create(), so a second call shows the same cached dialog again instead of
     * building a new one.
     */
    public NYAlertDialog show(){
        final NYAlertDialog dlg = create();
        dlg.show();
        return dlg;
    }

    public AlertDialogBuilder setMessage(CharSequence messsage){
        this.message = (String)messsage;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener negativeListener){
        this.negativeText = (String)negativeText;
        this.negativeListener = negativeListener;
        return this;
    }

    public NYAlertDialog create(){
        // Building happens only on the first call; everything below configures that single
        // instance.
        if (dialog == null){
            dialog = new NYAlertDialog(this, R.style.NYAlertDialog);
            if (title != null){
                dialog.titleView.setText(title);
                dialog.titleView.setVisibility(View.VISIBLE);
            }else {
                dialog.titleView.setVisibility(View.GONE);
            }

            if (iconRes > 0){
                dialog.iconView.setImageResource(iconRes);
                dialog.iconView.setVisibility(View.VISIBLE);
            }else {
                dialog.iconView.setVisibility(View.GONE);
            }
            // Content precedence is message, then list items or adapter, then custom view. For
            // example, with both a message and a custom view set, the message is shown, the custom
            // panel is hidden, and the custom view is never added.
            if (message != null){
                dialog.messageView.setText(message);
                dialog.contentPanel.setVisibility(View.VISIBLE);
                dialog.customPanel.setVisibility(View.GONE);
            }else if (items != null && items.length > 0 || adapter != null){
                // With items or an adapter the panels are left as they are.
            }else if (customView != null){
                // Clears the panel before adding, so it holds only this view, laid out full width
                // and as tall as its content.
                dialog.customPanel.removeAllViews();
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                dialog.customPanel.addView(customView,lp);
                dialog.customPanel.setVisibility(View.VISIBLE);
                dialog.contentPanel.setVisibility(View.GONE);
            }else {
                // With no content at all, both panels are hidden, leaving only the title and the
                // buttons.
                dialog.contentPanel.setVisibility(View.GONE);
                dialog.customPanel.setVisibility(View.GONE);
            }
            // Cancel and dismiss listeners are installed even when null; the key listener only
            // when one is set.
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            if (keyListener != null){
                dialog.setOnKeyListener(keyListener);
            }

            // A button is shown only when its text is set; its click handler calls the listener,
            // if any, and then dismisses the dialog.
            if (positiveText != null){
                dialog.positiveButton.setText(positiveText);
                dialog.positiveButton.setOnClickListener(new PositiveClickListener(this));
                dialog.positiveButton.setVisibility(View.VISIBLE);
                if (positiveHighlight){
                    dialog.positiveButton.setTextColor(0xff1282ff);
                }
            }else {
                dialog.positiveButton.setVisibility(View.GONE);
            }

            if (negativeText != null){
                dialog.negativeButton.setText(negativeText);
                dialog.negativeButton.setOnClickListener(new NegativeClickListener(this));
                dialog.negativeButton.setVisibility(View.VISIBLE);
                if (negativeHighlight){
                    dialog.negativeButton.setTextColor(0xff1282ff);
                }
            }else {
                dialog.negativeButton.setVisibility(View.GONE);
            }

            // The button panel depends on how many buttons are visible: two get paired left and
            // right backgrounds, one keeps its default background, and none hides the panel.
            if (dialog.positiveButton.getVisibility() == View.VISIBLE && dialog.negativeButton.getVisibility() == View.VISIBLE){
                dialog.buttonPanel.setVisibility(View.VISIBLE);
                // On ICE_CREAM_SANDWICH and later the positive button takes the right-hand
                // background and the negative the left; on older versions the two are swapped.
                if (isIcsOrLater()){
                    dialog.positiveButton.setBackgroundResource(R.drawable.alert_dialog_rightbutton);
                    dialog.negativeButton.setBackgroundResource(R.drawable.alert_dialog_leftbutton);
                }else {
                    dialog.positiveButton.setBackgroundResource(R.drawable.alert_dialog_leftbutton);
                    dialog.negativeButton.setBackgroundResource(R.drawable.alert_dialog_rightbutton);
                }
            }else if (dialog.positiveButton.getVisibility() == View.VISIBLE || dialog.negativeButton.getVisibility() == View.VISIBLE){
                dialog.buttonPanel.setVisibility(View.VISIBLE);
            }else {
                // Without any button, both the content panel and the custom panel switch to the
                // alert_dialog_message_bg2 background.
                dialog.buttonPanel.setVisibility(View.GONE);
                dialog.contentPanel.setBackgroundResource(R.drawable.alert_dialog_message_bg2);
                dialog.customPanel.setBackgroundResource(R.drawable.alert_dialog_message_bg2);
            }
            // Applied after all views are set, from the cancelable field, which defaults to true.
            dialog.setCancelable(cancelable);

            return dialog;
        }else {
            return dialog;
        }
    }
}
