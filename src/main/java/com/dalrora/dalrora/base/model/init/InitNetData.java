package com.dalrora.dalrora.base.model.init;

import com.dalrora.dalrora.base.model.ResultBean;

/**
 * 初始化相关数据
 * <p>
 */

public class InitNetData {

    public ResultBean result;

    public InitContent content;

    /**
     * app_update_type is kept as a String, exactly as sent.
     */
    public static class InitContent {
        public String app_version;
        public String app_download_url;
        public String app_update_type;
    }
}
