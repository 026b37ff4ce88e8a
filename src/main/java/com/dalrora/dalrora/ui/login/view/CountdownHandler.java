/*
 * Runs the SMS resend countdown for a LoginPage. Each message with what 1 shows the seconds left,
 * posts itself again one second later and lowers the counter. At zero it re-enables the confirm
 * layout and restores the prompt.
 */
package com.dalrora.dalrora.ui.login.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final LoginPage page;

    CountdownHandler(LoginPage loginpage) {
        super();
        page = loginpage;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 1:
            if (page.countdown > 0) {
                page.verifyText.setText((new StringBuilder()).append(page.countdown).append("秒后重发").toString());
                // The counter is shown before it is lowered, so a start of 60 displays 60 down to
                // 1, and the reset runs one second after 1.
                page.handler.sendEmptyMessageDelayed(1, 1000L);
                page.countdown--;
            } else {
                page.confirmLayout.setEnabled(true);
                page.countdown = 60;
                page.verifyText.setText("点击验证");
            }
            break;
        }
        super.handleMessage(message);
    }
}
