/*
 * Keeps the contact list in a SQLite table keyed by user name. saveContactList replaces the whole
 * table with the given users inside one transaction. getContactList reads every row into a map
 * keyed by user name. Each call opens the database and closes it when it is done.
 */
package com.dalrora.dalrora.third.hx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrora.dalrora.third.hx.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地存储的好友列表: user name, nick and the index letter (kept in avatar).
 */
public class UserDao extends SQLiteOpenHelper {

    public UserDao(Context context) {
        super(context, "hx_users.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the primary key, so a second user with the same name in one save is not
        // inserted. insert reports this by returning -1 rather than throwing.
        db.execSQL("CREATE TABLE users (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the stored list with these users.
     */
    public void saveContactList(List<User> users) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting every row first makes each save a full replacement; an empty list leaves
            // the table empty.
            db.delete("users", null, null);
            for (User user : users) {
                ContentValues values = new ContentValues();
                values.put("username", user.getUsername());
                values.put("nick", user.getNick());
                values.put("avatar", user.getAvatar());
                db.insert("users", null, values);
            }
            // Without this mark, endTransaction rolls back, so the old list stays in place if any
            // step threw.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    /**
     * The stored users by user name.
     */
    public Map<String, User> getContactList() {
        Map<String, User> users = new HashMap<String, User>();
        Cursor cursor = getReadableDatabase().query("users", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                User user = new User();
                // Reads by position in the table's order: 0 is username, 1 is nick and 2 is
                // avatar.
                user.setUsername(cursor.getString(0));
                user.setNick(cursor.getString(1));
                user.setAvatar(cursor.getString(2));
                users.put(user.getUsername(), user);
            }
        } finally {
            cursor.close();
            close();
        }
        return users;
    }
}
