/*
 * Single-method contract that returns an InputStream for a uri and an extra object.
 */
package com.nostra13.universalimageloader.core.download;

import java.io.InputStream;

/**
 * 根据uri获取图片输入流
 */
public  interface ImageDownloader {

    InputStream getStream(  String uri,   Object extra );
}
