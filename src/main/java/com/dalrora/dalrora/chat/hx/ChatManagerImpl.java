/*
 * Chat manager that passes contact, session and credential state to a HuanxinManager and starts
 * SDK login. login hands a LoginCallback to the SDK, and on success that callback stores the name
 * and password and then calls syncContacts. syncContacts builds the contact map from the server's
 * user names plus three fixed pseudo-entries. It stores the map in memory and in the local
 * database, then fetches the blacklist and groups from the server.
 */
package com.dalrora.dalrora.chat.hx;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.im.hx.HuanxinManager;
import com.dalrora.dalrora.chat.ChatManager;
import com.dalrora.dalrora.third.hx.db.UserDao;
import com.dalrora.dalrora.third.hx.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManagerImpl implements ChatManager {
    private LoginMode mode = LoginMode.emOpen;
    /**
     * Holds every piece of contact and session state; the getters and setters below only delegate
     * to it.
     */
    private HuanxinManager hxClient = new HuanxinManager();


    /**
     * HX方法
     * 好友列表  分组
     *
     * @throws EaseMobException
     */

    final void syncContacts() throws EaseMobException {
        // Any EaseMobException from these server calls propagates to the caller; LoginCallback
        // catches it and reports a friends-loading failure.
        List<String> userNames = EMContactManager.getInstance().getContactUserNames();
        EMLog.d("roster", "contacts size: " + userNames.size());
        // Keyed by user name, so a name returned twice keeps only its last User.
        Map<String, User> users = new HashMap<String, User>();
        for (String username : userNames) {
            User user = new User();
            user.setUsername(username);
            // Nick is still unset here, so the index letter is taken from the user name.
            setUserInitial(username, user);
            users.put(username, user);
        }
        // The three pseudo-entries use fixed keys and skip setUserInitial; the new-friends entry
        // keeps no avatar value, while the other two get an empty one.
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        newFriends.setNick(NYApplication.getInstance().getString(R.string.Application_and_notify));
        users.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = NYApplication.getInstance().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setAvatar("");
        users.put("item_groups", groupUser);

        // 添加"聊天室"
        User chatRoomItem = new User();
        String strChatRoom = NYApplication.getInstance().getString(R.string.chat_room);
        chatRoomItem.setUsername("item_chatroom");
        chatRoomItem.setNick(strChatRoom);
        chatRoomItem.setAvatar("");
        users.put("item_chatroom", chatRoomItem);


        // 内存
        saveContacts(users);
        System.out.println("----------------" + users.values().toString());
        // 存储数据库
        UserDao dao = new UserDao(NYApplication.getInstance());
        List<User> userList = new ArrayList<User>(users.values());
        dao.saveContactList(userList);

        //获取黑名单list
        List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
        //保存到本地
        EMContactManager.getInstance().saveBlackList(blackList);

        EMGroupManager.getInstance().getGroupsFromServer();
    }


    @Override
    public Map<String, User> getContacts() {
        return hxClient.getContacts();
    }

    @Override
    public void loadContacts(EMCallBack callBack) {

        hxClient.loadContacts(callBack);
    }

    public void setCurrentUsername(String userName) {
        hxClient.setCurrentUsername(userName);
    }

    /**
     * Stores an index letter in the avatar field, taken from the nick if it is non-empty, else
     * from the user name. item_new_friends gets "", and a name starting with a digit gets "#", so
     * "7bob" becomes "#". Otherwise the first character goes through HanziToPinyin, and the first
     * letter of its target is uppercased. If that letter, in lower case, lies outside a–z, "#"
     * replaces it. An empty name throws StringIndexOutOfBoundsException at charAt(0).
     */
    protected void setUserInitial(String username, User user) {
        String header;
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }

        if (username.equals("item_new_friends")) {
            user.setAvatar("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setAvatar("#");
        } else {
            header = HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
            user.setAvatar(header);
            char header2 = user.getAvatar().toLowerCase().charAt(0);
            if (header2 < 'a' || header2 > 'z') {
                user.setAvatar("#");
            }
        }
    }

    @Override
    public void login(String eName, String password, String nickName) {
        // The login is asynchronous: the result arrives in a LoginCallback, which receives this
        // manager so it can store the credentials and sync contacts.
        EMChatManager.getInstance().login(eName, password, new LoginCallback(this, eName, password, nickName));
    }

    public void saveContacts(Map<String, User> userlist) {
        hxClient.saveContacts(userlist);
    }
    @Override
    public  boolean isLoggedIn(Context context){
       return hxClient.isLoggedIn(context);
    }
    @Override
    public  String getCurrentUsername(){
        return hxClient.getCurrentUsername();
    }

    public void setPassword(String password) {
        hxClient.setPassword(password);
    }
}
