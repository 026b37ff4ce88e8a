/*
 * A Dialog that inflates a fixed alert layout and keeps its icon, title, message, custom area,
 * button panel and two buttons in fields. The builder supplies the context and theme. The layout
 * is attached only in show, and only while that context is an Activity that is not finishing.
 */
package com.dalrora.dalrora.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;

public class NYAlertDialog extends Dialog implements DialogInterface, View.OnClickListener{
    private AlertDialogBuilder builder;

    private LinearLayout rootLayout;

    ImageView iconView;

    TextView titleView;

    LinearLayout contentPanel;

    TextView messageView;

    RelativeLayout customPanel;

    LinearLayout buttonPanel;

    Button positiveButton;

    Button negativeButton;

    public NYAlertDialog(AlertDialogBuilder builder, int defStyle) {
        super(builder.getContext(), defStyle);
        this.builder = builder;
        rootLayout = (LinearLayout) LayoutInflater.from(builder.getContext()).inflate(R.layout.ny_alert_dialog, null);
        // The minimum width is the screen width in pixels, taken from the application resources,
        // so the content tries to span the whole display.
        rootLayout.setMinimumWidth(NYApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels);
        {
            iconView = (ImageView) rootLayout.findViewById(R.id.alertIcon);
            titleView = (TextView) rootLayout.findViewById(R.id.alertTitle);

            contentPanel = (LinearLayout) rootLayout.findViewById(R.id.contentPanel);
            messageView = (TextView) rootLayout.findViewById(R.id.message);

            customPanel = (RelativeLayout) rootLayout.findViewById(R.id.customPanel);

            buttonPanel = (LinearLayout) rootLayout.findViewById(R.id.buttonPanel);
            positiveButton = (Button) rootLayout.findViewById(R.id.positiveButton);
            negativeButton = (Button) rootLayout.findViewById(R.id.negativeButton);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private boolean isActivityAlive(Context context) {
        // Returns false for a null context or a finishing Activity; any non-null context is cast
        // to Activity.
        return context != null && !((Activity) context).isFinishing();
    }

    @Override
    public void show() {
        // When the activity is gone, show does nothing, so no window is added for a dead screen.
        if (isActivityAlive(builder.getContext())) {
            // The content is attached here rather than in the constructor, at full width and with
            // a height that wraps its content.
            setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            super.show();
        }
    }

    public void setNegativeButtonBackground(int resid) {
        // Does nothing if the layout has no negative button.
        if (negativeButton != null) {
            negativeButton.setBackgroundResource(resid);
        }
    }

}
