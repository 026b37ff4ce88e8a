/*
 * Filters the adapter's contacts by a typed prefix and swaps the matches into the adapter's
 * displayed list. A contact matches when its username, or any space-separated word in it, starts
 * with the prefix. Android's Filter runs performFiltering off the UI thread and publishResults on
 * it.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.widget.Filter;

import com.easemob.util.EMLog;
import com.dalrora.dalrora.third.hx.domain.User;

import java.util.ArrayList;
import java.util.List;

class ContactFilter extends Filter {
	final ContactAdapter adapter;
	List<User> users = null;

	/**
	 * users is the source list that gets searched; a null list is replaced by an empty one the
	 * first time filtering runs.
	 */
	public ContactFilter(ContactAdapter adapter,List users) {
		super();
		this.adapter = adapter;
		this.users = users;
	}

	@Override
	protected synchronized FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();

		if (users == null){
			users = new ArrayList<User>();
		}
			

		EMLog.d("ContactAdapter", "contacts original size: " + users.size());
		EMLog.d("ContactAdapter", "contacts copy size: " + adapter.filteredUsers.size());

		// No filter implemented we return all the list
		if (constraint == null || constraint.length() == 0) {
			// An empty or null constraint returns the adapter's filteredUsers list, not the source
			// users.
			results.values = adapter.filteredUsers;
			results.count = adapter.filteredUsers.size();
		}
		// Perform filtering
		else {

			String prefixString = constraint.toString();

			final int count = users.size();
			final ArrayList<User> newValues = new ArrayList<User>();

			for (int i = 0; i < count; i++) {
				final User value = users.get(i);
				final String valueText = value.getUsername();

				// First match against the whole, non-splitted value
				if (valueText.startsWith(prefixString)) {
					newValues.add(value);
				} else {
					final String[] words = valueText.split(" ");
					final int wordCount = words.length;

					// Start at index 0, in case valueText starts with space(s)
					for (int k = 0; k < wordCount; k++) {
						if (words[k].startsWith(prefixString)) {
							newValues.add(value);
							break;
						}
					}
				}
			}

			results.values = newValues;
			results.count = newValues.size();
		}

		EMLog.d("ContactAdapter","contacts filter results size: " + results.count);
		return results;
	}

	@Override
	protected synchronized void publishResults(CharSequence constraint,FilterResults results) {

		adapter.users.clear();
		adapter.users.addAll((List<User>) results.values);
		EMLog.d("ContactAdapter", "publish contacts filter results size: " + results.count);
		// filterMode is true only while notifyDataSetChanged runs. A result count of zero
		// invalidates the data set instead.
		if (results.count > 0) {
			adapter.filterMode = true;
			adapter.notifyDataSetChanged();
			adapter.filterMode = false;
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

}
