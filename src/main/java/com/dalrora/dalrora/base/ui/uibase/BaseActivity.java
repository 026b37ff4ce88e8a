package com.dalrora.dalrora.base.ui.uibase;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrora.dalrora.R;

import java.util.ArrayList;

/**
 * Keeps the pages in a stack and shows the top one in R.id.page_container. A covered page is taken
 * out (it gets onDestroy, its fields stay) and put back when the pages above it close, so its view
 * is rebuilt and sees the result of the page above through onRestoreBackArgs.
 */
public class BaseActivity extends PageHost {

    private final ArrayList<BaseFragment> pages = new ArrayList<BaseFragment>();

    public BaseActivity getPageManager() {
        return this;
    }

    @Override
    public void openPage(String className, String tag, Bundle args) {
        BaseFragment page = (BaseFragment) Fragment.instantiate(this, className, args);
        page.setPageTag(tag);
        pages.add(page);
        int[] animations = page.getAnimations();
        show(page, animations[0], animations[1]);
    }

    /**
     * Shows a main tab page: back to the open one of that class, else opened on top.
     */
    public void showPage(String className, String tag, Bundle args) {
        int index = indexOf(className);
        if (index < 0) {
            openPage(className, tag, args);
        } else if (index < pages.size() - 1) {
            pages.subList(index + 1, pages.size()).clear();
            show(pages.get(index), 0, 0);
        }
    }

    /**
     * Opens the page with these arguments in place of an open one of the same class.
     */
    @Override
    public void setActivePage(String className, String tag, Bundle args) {
        int index = indexOf(className);
        if (index >= 0) {
            pages.subList(index, pages.size()).clear();
        }
        openPage(className, tag, args);
    }

    @Override
    public void finishPage(Bundle result) {
        if (pages.size() <= 1) {
            finish();
            return;
        }
        int[] animations = pages.remove(pages.size() - 1).getAnimations();
        BaseFragment below = pages.get(pages.size() - 1);
        below.setBackArgs(result);
        below.isBack = true;
        show(below, animations[2], animations[3]);
    }

    public void clearPages() {
        pages.clear();
    }

    @Override
    public void onBackPressed() {
        if (pages.isEmpty()) {
            super.onBackPressed();
            return;
        }
        BaseFragment top = pages.get(pages.size() - 1);
        if (!top.interceptBackPress()) {
            finishPage(top.getBackArgs());
        }
    }

    private int indexOf(String className) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).getClass().getName().equals(className)) {
                return i;
            }
        }
        return -1;
    }

    private void show(BaseFragment page, int enter, int exit) {
        page.setHost(this);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit)
                .replace(R.id.page_container, page).commitAllowingStateLoss();
    }
}
