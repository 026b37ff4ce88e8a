package com.dalrora.dalrora.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * A page of the expression grid: each item is the name of an expression's image, or of the
 * delete key's.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, List<String> names) {
        super(context, 0, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
        imageView.setImageResource(getContext().getResources().getIdentifier(getItem(position),
                "drawable", getContext().getPackageName()));
        return imageView;
    }
}
