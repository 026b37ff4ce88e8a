/*
 * Action bar handler for the person-info page: the primary button calls the page's goBack, and the
 * secondary button does nothing.
 */
package com.dalrora.dalrora.ui.me;

import android.view.View;

import com.dalrora.dalrora.widget.ViewActionListener;

class PersonInforBackListener implements ViewActionListener {

    final PersonInforPage personInforPage;

    PersonInforBackListener(PersonInforPage ref) {
        this.personInforPage = ref;
    }

    @Override
    public void onPrimaryClick(View v) {
        personInforPage.goBack();
    }

    @Override
    public void onSecondaryClick(View v) {

    }
}
