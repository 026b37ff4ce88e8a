/*
 * Shows the images named in a comma-separated URL string, either as one standalone image or spread
 * over up to nine grid cells, each loaded through Universal Image Loader. The constructor inflates
 * the layout and initViews caches and sizes the views. showImages then picks which views are
 * visible from the URL count and the single-display flag, and keeps the split URLs in imageUrls. A
 * tap on any visible image reads imageUrls to open the big-image page at the tapped position, so
 * showImages must run before any click. setmForceDisplayOne should be called before showImages,
 * since the flag only shapes the next call.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.album.PageShowBigImage;
import com.dalrora.dalrora.ui.album.PhotoScene;

/**
 * 显示B 9宫格View.
 */
public class Grid9ImageHolderView extends FrameLayout implements View.OnClickListener {
    /**
     * 只在宫格中显示第一张照片
     */
    private boolean forceDisplayOne = false;
    public View gridContainer;
    /**
     * Used alone when the list holds exactly one URL and single-display mode is off.
     */
    public ImageView firstImage;
    /**
     * Grid cells in order; imageViews[i] shows urls[i], and tapping it opens the viewer at index
     * i.
     */
    public ImageView[] imageViews = new ImageView[9];
    /**
     * The last array built by showImages; onClick passes it whole to the viewer page.
     */
    private String[] imageUrls;

    public Grid9ImageHolderView(Context context) {
        this(context, null);
    }

    public Grid9ImageHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Grid9ImageHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching to this view makes the layout's children part of this FrameLayout, which is
        // what lets initViews find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_grid9_container, // 主布局文件
                this, // 我们自定义的控件
                true);
        initViews();
    }


    private void initViews() {

        gridContainer = findViewById(R.id.gridview9);

        firstImage = (ImageView) findViewById(R.id.image0);

        imageViews[0] = (ImageView) findViewById(R.id.image1);
        imageViews[1] = (ImageView) findViewById(R.id.image2);
        imageViews[2] = (ImageView) findViewById(R.id.image3);
        imageViews[3] = (ImageView) findViewById(R.id.image4);
        imageViews[4] = (ImageView) findViewById(R.id.image5);
        imageViews[5] = (ImageView) findViewById(R.id.image6);
        imageViews[6] = (ImageView) findViewById(R.id.image7);
        imageViews[7] = (ImageView) findViewById(R.id.image8);
        imageViews[8] = (ImageView) findViewById(R.id.image9);

        int gridItemHeight = 0;
        int gridItemWidth = 0;
        // In a layout editor preview the app helper is skipped, so both sizes stay 0 and the cells
        // keep the sizes from the layout file.
        if (!isInEditMode()) {
            gridItemHeight = gridItemWidth = CommonUtils.getGridItemWidth();
        }

        // Every cell starts hidden and listens for taps. Its params object is changed in place
        // before the first layout pass, giving each cell the same width and height.
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setVisibility(View.GONE);
            imageViews[i].setOnClickListener(this);
            ViewGroup.LayoutParams lp = imageViews[i].getLayoutParams();
            if (gridItemHeight != 0 && gridItemWidth != 0) {
                lp.height = gridItemHeight;
                lp.width = gridItemWidth;
            }
        }
        firstImage.setOnClickListener(this);
    }

    public void showImages(String imageUrlSplits) {
        // A null or empty string hides everything, and imageUrls keeps whatever the previous call
        // stored.
        if (TextUtils.isEmpty(imageUrlSplits)) {
            imageViews[0].setVisibility(View.GONE);
            gridContainer.setVisibility(View.GONE);
            firstImage.setVisibility(GONE);
            return;
        }
        Logger.log("showImages", imageUrlSplits);
        // String.split drops trailing empty entries, so "a,b," yields two URLs; the cell of an
        // empty entry inside the list is hidden.
        String[] urls = imageUrlSplits.split(",");
        Logger.log("showImages", "size =" + urls.length + ",mForceDisplayOne" + forceDisplayOne);

        // Stored before any branch, so clicks index into this array even when some cells are
        // hidden.
        imageUrls = urls;
        // Only cell 0 can show here, for a non-empty first URL; every other cell is hidden.
        if (forceDisplayOne) {
            for (int i = 0; i < 9; i++) {
                imageViews[i].setVisibility(View.GONE);
            }
            if (urls.length > 0 && !TextUtils.isEmpty(urls[0])) {
                gridContainer.setVisibility(View.VISIBLE);
                imageViews[0].setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(CommonUtils.asText(urls[0]), imageViews[0], NYApplication.getInstance().loadingOptions);
            }
        } else {
            // For example "a" shows only firstImage, while "a,b" hides firstImage and fills grid
            // cells 0 and 1.
            if (urls.length == 1) {
                gridContainer.setVisibility(GONE);
                if (!TextUtils.isEmpty(urls[0])) {
                    firstImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(CommonUtils.asText(urls[0]), firstImage, NYApplication.getInstance().loadingOptions);
                } else {
                    firstImage.setVisibility(View.GONE);
                }
            } else {
                gridContainer.setVisibility(View.VISIBLE);
                firstImage.setVisibility(GONE);

                int i = 0;
                // 显示图片
                for (; i < urls.length && i < 9; i++) {
                    if (imageViews[i] != null && !TextUtils.isEmpty(urls[i])) {
                        imageViews[i].setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(CommonUtils.asText(urls[i]),
                                imageViews[i],
                                NYApplication.getInstance().loadingOptions);
                    } else if (imageViews[i] != null) {
                        imageViews[i].setVisibility(View.GONE);
                    }
                }

                // 隐藏没用的ImageView
                for (; i < 9; i++) {
                    if (imageViews[i] != null) {
                        imageViews[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // image0 and image1 both map to 0 because firstImage and grid cell 0 each show urls[0].
        int index = -1;
        switch (view.getId()) {
            case R.id.image0:
            case R.id.image1:
                index = 0;
                break;
            case R.id.image2:
                index = 1;
                break;
            case R.id.image3:
                index = 2;
                break;
            case R.id.image4:
                index = 3;
                break;
            case R.id.image5:
                index = 4;
                break;
            case R.id.image6:
                index = 5;
                break;
            case R.id.image7:
                index = 6;
                break;
            case R.id.image8:
                index = 7;
                break;
            case R.id.image9:
                index = 8;
                break;
        }
        // Taps on an entry that was empty in the list open nothing.
        if (index != -1 && !TextUtils.isEmpty(imageUrls[index])) {
            Bundle bundle = new Bundle();
            bundle.putInt("current_type", PhotoScene.emTopic.ordinal());
            bundle.putStringArray("all", imageUrls);
            bundle.putInt("current_index", index);
            // The viewer gets the scene type, the full URL array and the tapped position, and is
            // opened through the current main activity.
            MainActivity.getCurrentActivity().openPage(PageShowBigImage.class.getName(), "", bundle);
        }
    }

    /**
     * Setting true shows the grid and hides firstImage at once. Setting false changes nothing on
     * screen until the next showImages call.
     */
    public void setmForceDisplayOne(boolean forceDisplayOne) {
        this.forceDisplayOne = forceDisplayOne;
        if (this.forceDisplayOne) {
            gridContainer.setVisibility(View.VISIBLE);
            firstImage.setVisibility(View.GONE);
            firstImage.setVisibility(View.GONE);
        }
    }
}
