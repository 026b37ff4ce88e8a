package com.dalrora.dalrora.ui.topic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's image, time, name and detail views for reuse.
 */
class SimpleViewHolder {
	ImageView image;
	TextView time;
	TextView name;
	TextView detail;
}
