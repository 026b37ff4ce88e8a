/*
 * Shows the about screen. initViews wires four clickable rows and fills two labels: one with the
 * installed version name, and one with an update hint taken from the stored current version and
 * its URL in AppPrefs. onClick routes each row. The update row repeats the same empty check to
 * choose between an up-to-date notice and the upgrade dialog. The contributor and service rows
 * open WebKitPage, with and without url and title arguments.
 */
package com.dalrora.dalrora.ui.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.AlertDialogBuilder;

public class AboutPage extends TitleBarBasePage implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(R.layout.page_about, inflater, container);
    }

    @Override
    public void initViews() {
        titleBar.setRightVisibility(View.GONE);

        contentView.findViewById(R.id.tv_service).setOnClickListener(this);
        contentView.findViewById(R.id.ll_check_update).setOnClickListener(this);
        contentView.findViewById(R.id.ll_contributor).setOnClickListener(this);
        contentView.findViewById(R.id.ll_install).setOnClickListener(this);
        // Everything that follows sits inside the try, so if the package lookup throws, neither
        // the version hint nor the app label is set and the error is only printed.
        try {
            String pkName = getActivity().getPackageName();
            String versionName = getActivity().getPackageManager().getPackageInfo(pkName, 0).versionName;
            TextView versionTip = (TextView) contentView.findViewById(R.id.tv_version_tip);
            String version = AppPrefs.getInstance().getCurrentVersion();
            String versionUrl = AppPrefs.getInstance().getCurrentVersionUrl();

            // An update is offered only when both the stored version and its URL are non-empty;
            // for example, version "2.1" with any URL shows "可更新至 V2.1".
            if (TextUtils.isEmpty(version) || TextUtils.isEmpty(versionUrl)) {
                versionTip.setText("已是最新版本");
            } else {
                versionTip.setText("可更新至 V" + version);
            }
            TextView tvAppTip = (TextView) contentView.findViewById(R.id.tv_app_tip);
            tvAppTip.setText("DemoApp " + versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check_update:
                String version = AppPrefs.getInstance().getCurrentVersion();
                String versionUrl = AppPrefs.getInstance().getCurrentVersionUrl();

                // This is the same test as in initViews, so the label and this click agree as long
                // as AppPrefs does not change between them.
                if (TextUtils.isEmpty(version) || TextUtils.isEmpty(versionUrl)) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
                    dialog.setMessage("当前版本已是最新版本")
                            .setNegativeButton("确定", null)
                            .setTitle("提示")
                            .show()
                            .setNegativeButtonBackground(R.drawable.alert_dialog_okbutton);

                } else {
                    showUpgradeDialog(versionUrl);
                }
                break;
            case R.id.ll_install:
                CommonUtils.shareViaBluetooth(getActivity());
                break;
            case R.id.ll_contributor:
                // WebKitPage reads the "url" and "title" keys from its arguments.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.example/engine/get_contributors");
                bundle.putString("title", "贡献者");
                getHost().openPage(WebKitPage.class.getName(), "", bundle);
                break;
            case R.id.tv_service:
                // A null bundle makes WebKitPage fall back to its default address and keep its
                // default title.
                getHost().openPage(WebKitPage.class.getName(), "", null);
                break;
        }
    }

    /**
     * The positive button hands the URL to UpgradeClickListener; the negative button's listener
     * takes no action of its own.
     */
    private void showUpgradeDialog(final String url) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
        dialog.setTitle("升级")
                .setMessage("有新版本，请升级")
                .setNegativeButton("取消", new CancelClickListener(this))
                .setPositiveButton("升级", new UpgradeClickListener(this, url))
                .show();
    }
}
