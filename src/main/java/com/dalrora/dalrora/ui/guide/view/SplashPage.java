/*
 * Splash activity timed through its own bus events. 1.5 s after creation it posts BooleanEvent
 * true, which starts MainActivity and posts false 200 ms later; the false event then finishes the
 * splash.
 */
package com.dalrora.dalrora.ui.guide.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.message.BooleanEvent;
import com.dalrora.dalrora.ui.MainActivity;

import de.greenrobot.event.EventBus;

public class SplashPage extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    // Any other BooleanEvent subscriber also receives these posts, and this activity gets them
    // only while it is registered.
    EventBus.getDefault().register(this);
    new android.os.Handler().postDelayed(() -> EventBus.getDefault().post(new BooleanEvent(true)), 1500);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  public void onEventMainThread(BooleanEvent event) {
    if (event.value) {
      startActivity(new Intent(this, MainActivity.class));
      new android.os.Handler().postDelayed(() -> EventBus.getDefault().post(new BooleanEvent(false)), 200);
    } else {
      finish();
    }
  }
}
