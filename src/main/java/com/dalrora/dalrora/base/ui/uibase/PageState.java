package com.dalrora.dalrora.base.ui.uibase;

import android.os.Bundle;

/**
 * What the host asks of its top page: its tag, the result it leaves behind, and whether it takes
 * the back key itself.
 */
public interface PageState {

    String getPageTag();

    Bundle getBackArgs();

    boolean interceptBackPress();
}
