/*
 * Callback that receives whether the soft keyboard has opened or closed.
 */
package com.dalrora.dalrora.ui.guide.view;

public interface KeyboardListener {
  void onKeyboardVisibilityChanged(boolean open);
}
