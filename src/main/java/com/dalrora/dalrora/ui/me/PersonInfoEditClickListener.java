/*
 * Handles the action bar on the person-info edit page. The primary button calls goBack, and the
 * secondary button saves whichever field the page's commitType names.
 */
package com.dalrora.dalrora.ui.me;

import android.view.View;

import com.dalrora.dalrora.widget.ViewActionListener;

class PersonInfoEditClickListener implements ViewActionListener {

    final PersonInfoEditPage personInfoEditPage;

    PersonInfoEditClickListener(PersonInfoEditPage ref) {
        this.personInfoEditPage = ref;
    }

    @Override
    public void onPrimaryClick(View v) {
        personInfoEditPage.goBack();
    }

    @Override
    public void onSecondaryClick(View v) {
            // Each of the four listed values calls its own save method. Any other value falls to
            // default and saves nothing.
            switch (personInfoEditPage.commitType) {
                case emUserName: {
                    personInfoEditPage.saveUserName();
                    break;
                }
                case emBrief: {
                    personInfoEditPage.saveIntro();
                    break;
                }
                case emRemarkName: {
                    personInfoEditPage.saveRemarkName();
                    break;
                }
                case emWishToListen: {
                    personInfoEditPage.saveWishToListen();
                    break;
                }
                default: {
                    break;
                }
            }
    }
}
