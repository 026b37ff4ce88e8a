/*
 * Lists the user's fans with a pull-to-load-more list and a loading view. onViewCreated calls
 * loadFans, which sends ServerApi.getFansList unless a request is still running. The
 * ResultCallback methods stop the list's indicators and decide between showing rows, a no-fans tip
 * or an error view. The load-more listener and the loading view's refresh listener are both built
 * with this page.
 */
package com.dalrora.dalrora.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.FansListNetData;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.me.adapter.FansAdapter;
import com.dalrora.dalrora.widget.NYIOSListView;
import com.dalrora.dalrora.widget.NYLoadinginfoView;

public class FansPage extends TitleBarBasePage implements ResultCallback {

    /**
     * Fetches the fan list unless a request exists that is not finished. The spinner appears
     * only when nothing is listed yet. Otherwise any old tip is hidden and the current rows stay
     * visible.
     */
    final void loadFans() {
    	if(request == null || request.isFinished()) {
			if (fansAdapter.getCount() > 0) {
				loadingView.hide();
			} else {
				loadingView.showLoading();
			}
			request = ServerApi.getFansList(getActivity(), this);
		}
    }

    /**
     * TitleBar页面构建函数
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.createView(R.layout.page_fans, inflater, container);
    }

    @Override
    public void initViews() {
    	loadingView = (NYLoadinginfoView) contentView.findViewById(R.id.load_view);
    	loadingView.setRefreshListener(new FansRefreshListener(this));

        titleBar.setRightVisibility(View.GONE);
        fansList = (NYIOSListView) contentView
                .findViewById(R.id.listview);
        fansAdapter = new FansAdapter(getActivity());
        fansList.setAdapter(fansAdapter);

        // Load-more is on and pull-to-refresh is off, so stopRefresh in the callbacks only resets
        // a state this list never enters.
        fansList.setPullLoadEnable(true);
        fansList.setPullRefreshEnable(false);
        fansList.setIVListViewListener(new FansLoadMoreListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadFans();
    }

    @Override
	public void onSuccess(RequestType requestType, Object data) {
		switch (requestType) {
		case emRelationGetFansList:
            FansListNetData fansListNetData = (FansListNetData) data;
            // A response with rows replaces the whole adapter content. An empty one leaves the old
            // rows, so 3 rows shown and 0 returned keeps all 3.
            if (fansListNetData.content.size() > 0) {
    			fansAdapter.clear();
                fansAdapter.addItems(fansListNetData.content);
                fansAdapter.notifyDataSetChanged();
            }
            // Both indicators are stopped whichever gesture started the request.
            fansList.stopRefresh();
            fansList.stopLoadMore();
            fansList.updateRefreshTime();

    		// The no-fans tip appears only when nothing is listed and nothing came back;
    		// showErrorView is called with false here but with true on failures.
    		if (fansAdapter.getCount() <= 0 && fansListNetData.content.size() <= 0) {
    			loadingView.setTipViewBackgroundRecource(R.drawable.no_fans_notify);
    			loadingView.showErrorView(false, "");
    		} else {
    			loadingView.hide();
    		}
			break;
		}
	}

	@Override
	public void onError(RequestType requestType, String msg) {
		fansList.stopRefresh();
		fansList.stopLoadMore();
		// When rows are already listed a failure only hides the loading view, so the old list
		// stays visible.
		if (fansAdapter.getCount() > 0) {
			loadingView.hide();
		} else {
			loadingView.showErrorView(true, "");
			loadingView.setTipViewBackgroundRecource(R.drawable.no_fans_notify);
		}
	}

    @Override
    public void onNetworkError(RequestType requestType, String msg) {
        fansList.stopRefresh();
        fansList.stopLoadMore();
        if (fansAdapter.getCount() > 0) {
			loadingView.hide();
		} else {
			loadingView.showErrorView(true, "");
			loadingView.setTipViewBackgroundRecource(R.drawable.no_fans_notify);
		}
    }
    
    private NYIOSListView fansList;
    private FansAdapter fansAdapter;
	private RequestHandle request = null;
	private NYLoadinginfoView loadingView;
}
