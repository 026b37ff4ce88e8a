package com.nostra13.universalimageloader.core.d;

import java.io.InputStream;

/**
 * 根据uri获取图片输入流
 */
public  interface c_2 {

    /**
     * Receives the image uri and an extra object and returns the stream the image is read from.
     */
    InputStream a(  String uri,   Object extra );
}
