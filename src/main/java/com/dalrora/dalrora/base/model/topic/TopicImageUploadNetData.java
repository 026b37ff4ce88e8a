package com.dalrora.dalrora.base.model.topic;

import com.dalrora.dalrora.base.model.ResultBean;

/**
 * 上传话题图片
 * <p>
 */

public class TopicImageUploadNetData {

    public ResultBean result;

    public TopicImageUploadContent content;

    public static class TopicImageUploadContent {

        /**
         * Address of the uploaded image, kept as returned.
         */
        public String url;
    }
}
