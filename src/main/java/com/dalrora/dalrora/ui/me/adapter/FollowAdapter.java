/*
 * List adapter for the follow list, holding two row kinds as NYListItemAbs objects: letter headers
 * and user rows. Each item draws its own view and reports its view type. For fast scrolling, the
 * SectionIndexer methods use section data that getSections rebuilds by scanning the items. In that
 * scan, position 0 is taken as the search header section.
 */
package com.dalrora.dalrora.ui.me.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.ui.me.adapter.follow.FollowItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * Section data is rebuilt in getSections; getPositionForSection answers from it (the sidebar calls
 * getSections first), while getSectionForPosition always answers 0.
 */
public class FollowAdapter extends BaseAdapter implements SectionIndexer {

	/** 列表项 */
	private ArrayList<NYListItemAbs<Object>> items = new ArrayList<NYListItemAbs<Object>>();

	private Context context;

	/**
	 * Rebuilt on every getSections call; index 0 is always the search header title.
	 */
	private List<String> sectionTitles;
	// 按照 section 号保存首个item位置
	SparseIntArray sectionPositions = new SparseIntArray();
	// 按照 item位置 保存section号
	SparseIntArray positionSections = new SparseIntArray();

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public FollowAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 添加一项
	 * 
	 * @param item
	 */
	public void addItem(NYListItemAbs<Object> item) {

		items.add(item);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	@Override
	public int getPositionForSection(int section) {
		// SparseIntArray.get returns 0 for an unknown key, so an unknown section scrolls to the
		// top.
		return sectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {

		// New maps on every call, so indexes left from earlier list contents never remain.
		sectionPositions = new SparseIntArray();
		positionSections = new SparseIntArray();
		// 从第一个头部开始
		int size = items.size();
		sectionTitles = new ArrayList<String>();
		sectionTitles.add(context.getString(R.string.search_header));
		// 搜索项
		sectionPositions.put(0, 0);
		positionSections.put(0, 0);
		String tag;
		for (int i = 1; i < size; i++) {
			NYListItemAbs<Object> item = items.get(i);
			int last = sectionTitles.size() - 1;
			if (item.getViewType() == FollowItemType.emFollowAlpha.ordinal()) {
				tag = (String) item.getData();
				// A section opens only when the tag differs from the last title. Example: items
				// [search, "A", user, "A", "B"] give titles search, A, B at positions 0, 1, 4. The
				// repeated "A" at position 3 stays in section 1.
				if (sectionTitles.get(last) != null
						&& !sectionTitles.get(last).equals(tag)) {
					// 添加 section
					sectionTitles.add(tag);
					last++;
					// 保存索引信息
					sectionPositions.put(last, i);
				}
			}
			// 保存位置对应的section
			positionSections.put(i, last);
		}

		return sectionTitles.toArray(new String[sectionTitles.size()]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NYListItemAbs<Object> item = items.get(position);

		convertView = item.getView(position, convertView, parent);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {

		// emTotal is last, so its ordinal (2) counts the real types; items return 0 or 1, which
		// lie inside the range BaseAdapter requires.
		return FollowItemType.emTotal.ordinal();
	}
}
