/*
 * Caches the child views of one recommendation row so getView can rebind them without looking them
 * up again; it also holds its owning adapter.
 */
package com.dalrora.dalrora.ui.recommend.adapter;

import android.widget.TextView;

import com.dalrora.dalrora.widget.CircleImageView;

class RecommendItemHolder {
	final NJRecommendAdapter adapter;
	RecommendItemHolder(NJRecommendAdapter adapter){
		this.adapter = adapter;
	}
	
	public CircleImageView avatar;
	public TextView nickname;
	public TextView brief;
	public TextView chatNum;
	public TextView laudNum;
	public TextView topicNum;
}
