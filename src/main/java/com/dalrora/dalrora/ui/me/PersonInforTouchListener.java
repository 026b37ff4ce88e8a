/*
 * Any touch on the attached view asks the person-info page to close its photo panel.
 */
package com.dalrora.dalrora.ui.me;

import android.view.MotionEvent;
import android.view.View;

class PersonInforTouchListener implements View.OnTouchListener {

    final PersonInforPage personInforPage;

    PersonInforTouchListener(PersonInforPage ref) {
        this.personInforPage = ref;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        personInforPage.togglePhotoPanel(false);
        // Returning true consumes the event, so the view's own onTouchEvent does not run.
        return true;
    }
}
