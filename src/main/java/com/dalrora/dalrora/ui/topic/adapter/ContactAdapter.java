/*
 * Backs a contact list: rows are User objects read from the list given to the ArrayAdapter
 * superclass, and the string from getAvatar serves as each row's group header. getSections walks
 * the rows once and starts a new section whenever that string changes. It fills the two maps that
 * getPositionForSection and getSectionForPosition read, so getSections must run before either
 * lookup. notifyDataSetChanged copies users into filteredUsers outside filter mode, and getFilter
 * builds its ContactFilter over that copy; getView hides repeated headers and draws three reserved
 * usernames as fixed entries.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.easemob.util.EMLog;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.third.hx.domain.User;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends ArrayAdapter implements SectionIndexer{
	
	private LayoutInflater inflater;
	/**
	 * When true, notifyDataSetChanged leaves filteredUsers as it is instead of refilling it from
	 * users.
	 */
	boolean filterMode;
	List<User> users;
	/**
	 * Separate copy of users made in the constructor; it is refilled in place and never replaced,
	 * so the object handed to ContactFilter is the one that gets updated.
	 */
	List<User> filteredUsers;
	List<String> names;
	/**
	 * Both maps stay null until getSections first runs, and each call rebuilds them from scratch.
	 */
	private SparseIntArray positionSections;
	private SparseIntArray sectionPositions;
	private ContactFilter filter;
	private int itemLayoutRes;
	private UserDetail currentUser;
	public User getUser(int index) {
		return (User) super.getItem(index);
	}
	public int getCount() {
		return super.getCount();
	}

	/**
	 * Created on first use over filteredUsers, the full list, then the same filter is reused.
	 */
	public Filter getFilter(){
		if(filter == null)
			filter = new ContactFilter(this, filteredUsers);
		return filter;
	}
	
	public Object getItem(int position){
		return getUser(position);
	}

	@Override
	public int getPositionForSection(int section) {
		// SparseIntArray.get returns 0 for a missing key, so a section number past the last one
		// maps to position 0.
		return sectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return positionSections.get(position);
	}

	@Override
	public Object[] getSections() {
		sectionPositions = new SparseIntArray();
		positionSections = new SparseIntArray();
		int count = getCount();
		names = new ArrayList<String>();
		// add first item
		names.add(getContext().getString(R.string.search_header));
		// Position 0 is always section 0 under the search_header title, whatever its own header
		// value is; the loop below starts at 1.
		sectionPositions.put(0, 0);
		positionSections.put(0, 0);
		for (int i = 1; i < count; i++) {
			String letter = getUser(i).getAvatar();
			EMLog.d("ContactAdapter", "contactadapter getsection getHeader:" + letter+ " name:" + getUser(i).getUsername());
			// Example with headers A, A, B at positions 1 to 3: A differs from the search title,
			// so it opens section 1 at position 1; position 2 matches and stays in section 1; B
			// opens section 2 at position 3.
			int section = names.size() - 1;
			if (names.get(section) != null && !names.get(section).equals(letter)) {
				names.add(letter);
				section++;
				sectionPositions.put(section, i);
			}
			positionSections.put(i, section);
		}
		return names.toArray(new String[names.size()]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    SimpleViewHolder holder = null;
	    
		if (convertView == null) {
		    holder = new SimpleViewHolder();
			convertView = inflater.inflate(itemLayoutRes, null);
			holder.image = (ImageView)convertView.findViewById(R.id.avatar);
			holder.unreadMsgView = (TextView)convertView.findViewById(R.id.unread_msg_number);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.headerView = (TextView)convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (SimpleViewHolder)convertView.getTag();
		}
		
		User user = getUser(position);
		if(user == null)
			Log.d("ContactAdapter", "" + position);
		String username = user.getUsername();
		String header = user.getAvatar();
		// A header shows only at the first row of a run: for headers A, A, B it is visible at rows
		// 0 and 2. A null header is hidden past row 0, and an empty one is hidden everywhere.
		if (position != 0 && (header == null || header.equals(getUser(position - 1).getAvatar()))) {
			holder.headerView.setVisibility(View.GONE);
		} else {
			if("".equals(header)){
				holder.headerView.setVisibility(View.GONE);
			}else {
				holder.headerView.setVisibility(View.VISIBLE);
				holder.headerView.setText(header);
			}
		}
		
		
		
		// These reserved usernames mark fixed entries that show the nick and a bundled icon; for
		// the new-friends entry, a getUserType value above zero is shown as the badge number.
		if (username.equals("item_new_friends")) {
			holder.nameView.setText(user.getNick());
			holder.image.setImageResource(R.drawable.new_friends_icon);
			if(user.getUserType() > 0 ){
				holder.unreadMsgView.setVisibility(View.VISIBLE);
				holder.unreadMsgView.setText("" + user.getUserType());
			}else {
				holder.unreadMsgView.setVisibility(View.INVISIBLE);
			}
		} else if (username.equals("item_groups")) {
			holder.nameView.setText(user.getNick());
			holder.image.setImageResource(R.drawable.groups_icon);
		} else if (username.equals("item_chatroom")) {
            holder.nameView.setText(user.getNick());
            holder.image.setImageResource(R.drawable.groups_icon);
        }else {
            holder.nameView.setText(username);
            CommonUtils.loadAvatar(username, currentUser, holder.image);

            // The null check lets item layouts without an unread_msg_number view use this branch.
            if(holder.unreadMsgView != null)
            	holder.unreadMsgView.setVisibility(View.INVISIBLE);
        }
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (!filterMode) {
			filteredUsers.clear();
			filteredUsers.addAll(users);
		}
	}

	/**
	 * resource is handed to ArrayAdapter and also kept as the layout that getView inflates for
	 * each new row.
	 */
	protected ContactAdapter(Context context, int resource, List<User> users) {
		super(context, resource, users);
		this.itemLayoutRes = resource;
		this.users = users;
		this.filteredUsers = new ArrayList<User>(users);
		this.inflater = LayoutInflater.from(context);
	}
	
}
