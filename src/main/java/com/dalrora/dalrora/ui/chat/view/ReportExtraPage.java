/*
 * Fragment where the user types extra text for a report. It reads option, id and the target type
 * from its arguments and sets a title bar with a commit button, whose clicks go to
 * ReportExtraClickListener built with this page.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.widget.NYTitleBar;

public class ReportExtraPage extends BaseFragment {

    private View rootView;
    private NYTitleBar titleBar;
    EditText inputEdit;

    /**
     * The empty defaults hold only without arguments; with arguments, Bundle.getString returns
     * null for a missing key.
     */
    String option = "";
    String id = "";
    public ReportTargetType reportType = ReportTargetType.emUser;



    private void loadArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            option = bundle.getString("option");
            id = bundle.getString("id");
            // A missing key reads as 0, the first ReportTargetType; a value outside the enum's
            // range throws ArrayIndexOutOfBoundsException.
            reportType = ReportTargetType.values()[bundle.getInt("key")];
        }
    }


    private void initViews() {
        inputEdit = (EditText) rootView.findViewById(R.id.edit_input);
        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitleText(R.string.title_report_extra);
        titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_commit);
        titleBar.setTitleBarListener(new ReportExtraClickListener(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_report_extra, container, false);
        loadArguments();
        initViews();
        return rootView;
    }
}
