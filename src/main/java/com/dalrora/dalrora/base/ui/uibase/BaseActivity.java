package com.dalrora.dalrora.base.ui.uibase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dalrora.dalrora.R;

import java.util.ArrayList;

/**
 * Keeps the pages in a stack, one back stack entry each in R.id.page_container, so that the page
 * below is rebuilt when the top one closes and sees its result through onRestoreBackArgs.
 */
public class BaseActivity extends PageHost implements Navigator {

    private final ArrayList<BaseFragment> pages = new ArrayList<BaseFragment>();
    private final ArrayList<Integer> entries = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigatorProvider.navigator = this;
    }

    public BaseActivity getPageManager() {
        return this;
    }

    @Override
    public void openPage(String className, String tag, Bundle args) {
        BaseFragment page = (BaseFragment) Fragment.instantiate(this, className, args);
        page.setPageTag(tag);
        page.setHost(this);
        int[] animations = page.getAnimations();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animations[0], animations[1], animations[2], animations[3]);
        pages.add(page);
        entries.add(transaction.replace(R.id.page_container, page).addToBackStack(className)
                .commitAllowingStateLoss());
    }

    /**
     * Shows a main tab page: back to the open one of that class, else opened on top.
     */
    public void showPage(String className, String tag, Bundle args) {
        int index = indexOf(className);
        if (index < 0) {
            openPage(className, tag, args);
        } else if (index < pages.size() - 1) {
            popFrom(index + 1);
        }
    }

    /**
     * Opens the page with these arguments in place of an open one of the same class.
     */
    @Override
    public void setActivePage(String className, String tag, Bundle args) {
        int index = indexOf(className);
        if (index >= 0) {
            popFrom(index);
        }
        openPage(className, tag, args);
    }

    @Override
    public void finishPage(Bundle result) {
        if (pages.size() <= 1) {
            finish();
            return;
        }
        popFrom(pages.size() - 1);
        BaseFragment below = pages.get(pages.size() - 1);
        below.setBackArgs(result);
        below.isBack = true;
    }

    public void clearPages() {
        if (!pages.isEmpty()) {
            popFrom(0);
        }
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

    /**
     * Closes the page at index and every page above it.
     */
    private void popFrom(int index) {
        getSupportFragmentManager().popBackStack(entries.get(index),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        pages.subList(index, pages.size()).clear();
        entries.subList(index, entries.size()).clear();
    }
}
