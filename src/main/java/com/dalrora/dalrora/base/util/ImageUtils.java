/*
 * Image helpers for the chat SDK's file paths, decoding, rotation and JPEG output. scaleImageFile
 * reads a file's bounds, decodes a subsampled bitmap, gets the EXIF angle through getExifRotation,
 * and passes both to compressBitmap. compressBitmap rotates through rotateBitmap and lowers JPEG
 * quality until the bytes fit about 100 KB, returning them as an in-memory stream.
 */
package com.dalrora.dalrora.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.dalrora.dalrora.application.FileUtils;
import com.dalrora.dalrora.application.NYApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类
 */
public class ImageUtils {


    /**
     * 获取环信图片本地路径
     */
    public static String getImageLocalPath(String imgUrl) {
        // Keeps the part after the last "/", so "a/b/c.jpg" gives "c.jpg". A string without "/" is
        // kept whole, because lastIndexOf returns -1.
        String filename = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
        String path = PathUtil.getInstance().getImagePath() + "/" + filename;
        EMLog.d("msg", "image path:" + path);
        return path;
    }

    /**
     * 根据Uri读取图片
     */
    public static Bitmap decodeUri(Uri selectedImage) {

        // Decodes at full size. A failure to open the Uri is an IOException and leaves null.
        Bitmap image = null;
        try {
            // 读取Uri所在的图片
            InputStream in = NYApplication.getInstance().getContentResolver().openInputStream(selectedImage);
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    public static Bitmap rotateBitmap(int r, Bitmap bm) {
        Matrix matrix = new Matrix();
        matrix.postRotate(r);
        int bmw = 0, bmh = 0;
        System.out.println("angle2=" + r);

        bmw = bm.getWidth();
        bmh = bm.getHeight();

        // Returns a new bitmap. A 90 or 270 degree turn swaps width and height, and filtering
        // smooths the resampled pixels.
        return Bitmap.createBitmap(bm, 0, 0, bmw, bmh, matrix, true);
    }


    /**
     * 获取缩略图本地路径
     */
    public static String getThumbnailPath(String imgUrl) {
        String name = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
        // Uses the same directory as getImageLocalPath, with "th" put before the file name.
        String path = PathUtil.getInstance().getImagePath() + "/th" + name;
        EMLog.d("msg", "thum image path:" + path);
        return path;
    }


    public static void saveBitmap(Bitmap bm, String name) throws IOException {

        // mkdir creates only the last directory level.
        File dir = new File(FileUtils.getPicDir());
        if (!dir.exists()) {
            dir.mkdir();
        }

        // The name is appended straight onto getPicDir() with no separator added.
        File f = new File(FileUtils.getPicDir() + name);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }

    public static ByteArrayInputStream compressBitmap(int rotate, Bitmap display) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        Bitmap bitmap = display;
        // Rotated before compressing, so the 100 KB bound holds for the rotated bytes too.
        if (rotate != 0) {
            bitmap = ImageUtils.rotateBitmap(rotate, display);
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        //循环判断如果压缩后图片是否大于100kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 100) {
            //重置baos即让下一次的写入覆盖之前的内容
            baos.reset();
            //图片质量每次减少20
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            //图片质量已到最小值20时停止压缩
            if (quality > 20) {
                quality -= 20;
            } else {
                break;
            }

        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos
                .toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

        return bais;
    }

    /**
     * 按采样率缩小图片文件并压缩
     */
    public static ByteArrayInputStream scaleImageFile(String path) {


        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled, and no pixels are
        // decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float maxWidth = 480f;
        float maxHeight = 800f;
        int be = 1;
        // Landscape is bounded by 480 wide and portrait by 800 high. A 3000x2000 file gives
        // 3000/480 = 6.25, truncated to 6. Square images keep 1.
        if (w > h && w > maxWidth) {
            be = (int) (newOpts.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {
            be = (int) (newOpts.outHeight / maxHeight);
        }
        if (be <= 0) {
            be = 2;
        }
        Logger.log("test", "be=" + be);

        // The decoder rounds the sample size down to a power of two, so 6 decodes at 1/4 scale.
        newOpts.inSampleSize = be;// 设置采样率

        bitmap = BitmapFactory.decodeFile(path, newOpts);
        return compressBitmap(getExifRotation(path), bitmap);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees for compressBitmap. Mirrored or
     * transposed orientations, a missing tag and a read failure all give 0.
     */
    public static int getExifRotation(String imgPath) {
        int angle = 0;
        try {
            // Read image data
            ExifInterface exifReader = new ExifInterface(imgPath);
            switch (exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    angle = 0;
                    break;
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }

        return angle;
    }


}
