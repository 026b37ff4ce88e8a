/*
 * Shows the blacklist in a ListView. initViews creates a BlacklistAdapter holding this page,
 * attaches it and requests the list from ServerApi through a BlacklistDataListener bound to this
 * page. It then installs a BlacklistItemClickListener. The adapter and the blacklist field are
 * package-visible, so the helper classes in this package can reach them.
 */
package com.dalrora.dalrora.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.model.blacklist.BlackUser;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;

import java.util.ArrayList;
import java.util.List;

public class BlacklistPage extends TitleBarBasePage {
    private ListView listView;
    List<BlackUser> blacklist = new ArrayList<BlackUser>();
    
    private void loadBlacklist(){
        ServerApi.getBlackList(getActivity(), new BlacklistDataListener(this));
    }
    
    /**
     * TitleBar页面构建函数
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.createView(R.layout.page_blacklist, inflater, container);
    }

    @Override
    public void initViews() {
        titleBar.setRightVisibility(View.GONE);
        listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new BlacklistAdapter(this,getActivity());
        listView.setAdapter(adapter);
        // Sent on every initViews call, with no check for an earlier request still running.
        loadBlacklist();
        listView.setOnItemClickListener(new BlacklistItemClickListener(this));
    }

    BlacklistAdapter adapter;
}
