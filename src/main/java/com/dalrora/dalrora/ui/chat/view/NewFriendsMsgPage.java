/*
 * Fragment listing the stored friend-invitation messages. The list is read from InviteMessageDao
 * and bound to a NewFriendsMsgAdapter only when the root view is first created. Later calls reuse
 * that view, so invitations stored in the meantime do not appear until a new fragment is made.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.third.hx.db.InviteMessageDao;
import com.dalrora.dalrora.third.hx.domain.InviteMessage;
import com.dalrora.dalrora.ui.chat.adapter.NewFriendsMsgAdapter;

import java.util.List;

public class NewFriendsMsgPage extends BaseFragment {

    private View rootView;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_new_friends_msg,container,false);
            listView = (ListView) rootView.findViewById(R.id.list);
            // 设置adapter
            InviteMessageDao dao = new InviteMessageDao(getActivity());
            List<InviteMessage> msgs = dao.getAllMessages();
            NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(getActivity(), 1, msgs);
            listView.setAdapter(adapter);

        }else {
            // A view can have only one parent, so the kept root is removed from its previous
            // container before being returned.
            ViewGroup viewGroup = (ViewGroup)rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }
}
