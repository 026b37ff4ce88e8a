/*
 * Caches an item view's child views in a SparseArray stored as that view's tag, so adapters skip
 * repeated findViewById calls. setTextById looks up a TextView this way and sets its text only
 * when it exists.
 */
package com.dalrora.dalrora.base.util;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Adapter工具类
 */
public class ViewHolder {

    public static <T extends View> T findView(View convertView, int id) {
        // The tag must be this SparseArray or null; any other tag object makes the cast throw
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A missing child is stored as null, so it is looked up again on every call.
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    public static void setTextById(View v, int id, String s) {
        TextView tv = (TextView) findView(v, id);
        if (tv != null) {
            tv.setText(s);
        }
    }
}
