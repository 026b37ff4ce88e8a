/*
 * Completes hiding the person-info page's photo panel by setting both the panel and its background
 * to GONE once the hide animation ends.
 */
package com.dalrora.dalrora.ui.me;

import android.view.View;
import android.view.animation.Animation;

class PersonInforHideAnimationListener implements Animation.AnimationListener {

    final PersonInforPage personInforPage;

    PersonInforHideAnimationListener(PersonInforPage ref) {
        this.personInforPage = ref;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Waiting for the end keeps the views on screen while the animation plays; hiding them
        // sooner would cut the animation short.
        personInforPage.photoPanel.setVisibility(View.GONE);
        personInforPage.photoPanelBg.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
