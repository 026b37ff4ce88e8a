/*
 * Report screen: the user ticks one or more of ten reasons and submits them, with an optional
 * footnote, about a target. The arguments give the target type as an ordinal under "key" and the
 * target id under "id". The extra-info row opens the footnote page with the ticked reasons. Its
 * result comes back as back-args in onCreateView: it either fills the footnote or, when "commit"
 * is set, closes this page. Submitting sends the reason indices as a comma-separated string.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.widget.NYTitleBar;

public class ReportPage extends BaseFragment
        implements View.OnClickListener {


    //view
    private View rootView;
    private NYTitleBar titleBar;
    private TextView extraInfoText;

    // content
    private String[] reasons = { "色情低俗", "广告骚扰", "男扮女装",
            "诈骗财物", "冒用身份", "抄袭内容", "辱骂恐吓", "政治敏感","谣言诽谤","恐怖暴力"};
    /**
     * One checkbox per reason, filled in initViews in the same order, so an index names the same
     * reason in both arrays.
     */
    private CheckBox[] checkBoxes = new CheckBox[10];
    private String footnote = "";
    private String targetId = "";
    /**
     * Stays a user report when no arguments are given.
     */
    public ReportTargetType reportType = ReportTargetType.emUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_report, container, false);
        // Back-args are read after the arguments and before the views, so a returned footnote is
        // already in place when initViews shows it.
        readArguments();
        readFootnoteArgs();
        initViews();
        return rootView;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            int reportType = args.getInt("key");
            // A missing "key" reads as 0, the first constant; a value outside the enum's range
            // throws ArrayIndexOutOfBoundsException.
            this.reportType = ReportTargetType.values()[reportType];
            targetId = args.getString("id");
        }
    }

    private void readFootnoteArgs() {
        Bundle resultArgs = getBackArgs();
        if (resultArgs != null) {
            // When the footnote page has returned, its text replaces the footnote; a result
            // without that key yields null.
            footnote = resultArgs.getString("footnote");
            boolean isCommit = resultArgs.getBoolean("commit");
            if (isCommit) {
                // Set only after the footnote page has submitted the report itself, so this page
                // leaves too rather than waiting for a second submit.
                goBack();
            }
        }
    }

    private void initViews() {
        extraInfoText = (TextView) rootView.findViewById(R.id.tv_extra_text);
        extraInfoText.setText(footnote);
        rootView.findViewById(R.id.extra_info).setOnClickListener(this);
        rootView.findViewById(R.id.commit).setOnClickListener(this);

        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitleText(R.string.title_report);
        titleBar.setRightVisibility(View.GONE);
        titleBar.setTitleBarListener(new ReportPageTitleBarListener(this));

        Context context = getActivity();
        String packageName = context.getPackageName();
        // The ids checkBox1 to checkBox10 are looked up by name at runtime. The layout must define
        // all ten, or findViewById returns null and setText throws.
        for (int i = 1,resId = 0;i <= 10;i++) {
            String idName = "checkBox"+i;
            resId = context.getResources().getIdentifier(idName,"id", packageName);
            checkBoxes[i-1] = (CheckBox)rootView.findViewById(resId);
            checkBoxes[i-1].setText(reasons[i-1]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.extra_info:
                Bundle args = new Bundle();
                // The ticked reasons go to the footnote page, together with the target id and type
                // ordinal, so that page can submit on its own.
                args.putString("option", collectReportTypes());
                args.putString("id", targetId);
                args.putInt("key", reportType.ordinal());
                getHost().openPage(ReportExtraPage.class.getName(), "", args);
                break;
            case R.id.commit:
                submitReport();
                break;
        }
    }

    private void submitReport() {
        String commitType = collectReportTypes();
        // An empty string means no box is ticked, so only a prompt is shown and no request is
        // sent.
        if (TextUtils.isEmpty(commitType)) {
            Toast.makeText(getActivity(), "请选择举报类型",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Sends the footnote last returned by the footnote page, or an empty string if it was
            // never opened.
            ServerApi.reportContent(getActivity(),footnote,commitType,reportType,
                    targetId,new ReportCommitCallback(this));
        }
    }

    /**
     * 获取组合后的举报理由
     */
    private String collectReportTypes() {
        String reportTypes = "";
        // Joins the zero-based indices of ticked boxes with commas. For example, ticking the
        // first, third and tenth gives "0,2,9"; ticking none gives "".
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()) {
                if (!TextUtils.isEmpty(reportTypes)) {
                    reportTypes += ",";
                }
                reportTypes += i;
            }
        }
        return reportTypes;
    }
}
