/*
 * Feeds the page's image message list into a grid, one square cell per message, sized so that
 * three columns fit the screen width. A cell view is inflated only when none is offered for reuse,
 * and the page draws each message's image into the cell.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.util.CommonUtils;

class ImageGridAdapter extends BaseAdapter {

    final ChatDetailImagePage page;
    /**
     * The 200 defaults are always replaced in the constructor by the computed cell size.
     */
    private int imageWidth = 200;
    private int imageHeight = 200;
    private Context context;

    public ImageGridAdapter(ChatDetailImagePage page, Context context) {
        this.page = page;
        this.context = context;
        int picWidth = CommonUtils.getScreenWidth();
        // 现在默认是3列
        imageWidth = (picWidth - CommonUtils.dpToPx(2) * 4) / 3;
        imageHeight = imageWidth;
    }

    @Override
    public int getCount() {
        // Count and items read the page's list live, so the grid reflects whatever that list holds
        // at the next data change notification.
        return page.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return page.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_topic_detail_item,
                    parent, false);

        }
        // 重置view宽高,使之成为正方形
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // Width and height are set on every bind, so a reused cell gets the same square size as a
        // freshly inflated one.
        layoutParams.height = imageHeight;
        layoutParams.width = imageWidth;
        EMMessage message = page.messages.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView2);
        page.showImage(message, imageView);
        return convertView;
    }
}
