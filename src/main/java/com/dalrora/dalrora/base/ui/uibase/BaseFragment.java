package com.dalrora.dalrora.base.ui.uibase;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.util.CommonUtils;

import java.lang.reflect.Field;

/**
 * Keeps page state that must survive recreation: back flag, page tag and back arguments. The
 * saved-state keys in saveState and restoreState must stay identical.
 */
public class BaseFragment extends Fragment implements View.OnTouchListener,PageState {
    private static final String TAG = BaseFragment.class.getSimpleName();

    private PageHost host;

    protected boolean isBack = false;

    protected Bundle backArgs = null;

    private String pageTag = "";

    public BaseFragment() {

    }

    /**
     * backArgs is written only when non-null. On restore, a missing entry reads back as null, so
     * null survives the round trip.
     */
    private void saveState(Bundle outState) {
        outState.putBoolean("BaseFragment.is_back", isBack);
        outState.putString("BaseFragment.page_tag", pageTag);
        if (backArgs != null) {
            outState.putBundle("BaseFragment.back_args", backArgs);
        }
    }


    /**
     * The host is not stored in the bundle, so it is rebuilt by casting getActivity() to BaseActivity.
     * That cast fails if getActivity() returns any other type.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isBack = savedInstanceState.getBoolean("BaseFragment.is_back");
            pageTag = savedInstanceState.getString("BaseFragment.page_tag");
            backArgs = savedInstanceState.getBundle("BaseFragment.back_args");
            host = (BaseActivity) getActivity();
        }
    }

    @Override
    public final String getPageTag() {
        return this.pageTag;
    }

    public PageHost getHost() {
        return host;
    }

    public Bundle getBundleArgs(){

        return getArguments();
    }

    @Override
    public Bundle getBackArgs() {
        return backArgs;
    }

    public boolean isBack() {
        return isBack;
    }

    public void goBack() {
        finishPage(null);
    }

    public boolean isCacheable() {
        return true;
    }

    public String getTitle() {
        return null;
    }


    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }


    public boolean isLockOrientation() {
        return false;
    }
    /**
     * -------------生命周期相关方法 --------------
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is set before super.onCreateView() runs, so it is available once the view exists.
        // The cast requires getActivity() to be a BaseActivity.
        BaseActivity activity = (BaseActivity)getActivity();
        setHost(activity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
        // The back arguments are handed over only when isBack is set. Otherwise onRestoreBackArgs
        // is not called, even when backArgs is non-null.
        if(isBack()){
            onRestoreBackArgs(backArgs);
        }
    }

    protected void setHost(PageHost host) {
        this.host = host;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    @Override
    public boolean interceptBackPress() {
        return false;
    }

    public View findView(int id) {
        View view = getView().findViewById(id);
        return view;
    }

    /**
     * 返回特定屏幕方向的界面
     */
    public View getConfigView(Configuration orientation){
       return null;
    }

    /**
     * Page transition animations: enter, exit, pop enter, pop exit.
     */
    public int[] getAnimations(){
        return new int[]{
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        };
    }



    /**
     * Back state is cleared so a later reuse of this instance does not replay stale results. Any
     * failure of the reflective write to field "D" is printed and swallowed, so onDetach() does not throw
     * from it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        backArgs = null;
        isBack = false;
        try {
            Field mFragmentManager = Fragment.class.getDeclaredField("D");
            mFragmentManager.setAccessible(true);
            mFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The root returned by getView() is cast to ViewGroup. Its children are replaced, and
        // onConfigChanged is called, only when getConfigView returns a view; with the default null
        // nothing changes.
        super.onConfigurationChanged(configuration);
        View view = getConfigView(configuration);
        ViewGroup viewGroup = (ViewGroup) getView();
        if(view!=null){
            viewGroup.removeAllViews();
            viewGroup.addView(view);
            onConfigChanged(configuration);
        }
    }

    public void setBackArgs(Bundle args){
        this.backArgs = args;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CommonUtils.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void onRestoreBackArgs(Bundle args){

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * getHost() must be non-null here, or this call throws. goBack passes a null result.
     */
    public void finishPage(Bundle result) {
        getHost().finishPage(result);
    }



    @Override
    public void onResume() {
        super.onResume();

        boolean isLockOrientation = isLockOrientation();
        // Skipped when getActivity() is null or finishing. With the default isLockOrientation() false, this
        // always requests portrait; getOrientation() and its default of -1 are used only when
        // locked.
        if (getActivity() != null&& !getActivity().isFinishing()) {
            if (isLockOrientation) {
                int orientation = getOrientation();
                getActivity().setRequestedOrientation(orientation);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        String title = this.getTitle();
        // The title is not applied to any view yet.
        if (!TextUtils.isEmpty(title)) {

        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
