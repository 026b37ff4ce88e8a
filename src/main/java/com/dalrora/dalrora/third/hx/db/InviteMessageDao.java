/*
 * Keeps the invite and notice messages in one SQLite table, one row per message with an
 * autoincrement id. saveMessage inserts a row and writes the new id back into the message.
 * getAllMessages reads every row back into message objects. updateMessage changes chosen columns
 * of one row, found by id. Each method opens the database and closes it in finally, so no
 * connection stays open between calls.
 */
package com.dalrora.dalrora.third.hx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrora.dalrora.third.hx.domain.InviteMessage;
import com.dalrora.dalrora.third.hx.domain.InviteMessageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知的存储. A message carries its row id, which the accept path hands back to
 * updateMessage.
 */
public class InviteMessageDao extends SQLiteOpenHelper {

    public InviteMessageDao(Context context) {
        super(context, "hx_invites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getAllMessages reads each column by its position, from 0 for id up
        // to 6 for status.
        db.execSQL("CREATE TABLE invites (id INTEGER PRIMARY KEY AUTOINCREMENT, fromuser TEXT,"
                + " groupid TEXT, groupname TEXT, reason TEXT, time INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("fromuser", message.getFromUser());
        values.put("groupid", message.getGroupId());
        values.put("groupname", message.getGroupName());
        values.put("reason", message.getReason());
        // The stored time is the moment of saving, not any time the message object carried.
        values.put("time", System.currentTimeMillis());
        // The status is stored as its enum ordinal, so reordering InviteMessageStatus would change
        // the meaning of rows already stored.
        values.put("status", message.getStatus().ordinal());
        try {
            // insert returns the new row id, or -1 when it fails, and that value becomes the
            // message id.
            message.setId((int) getWritableDatabase().insert("invites", null, values));
        } finally {
            close();
        }
    }

    /**
     * The messages, newest first.
     */
    public List<InviteMessage> getAllMessages() {
        List<InviteMessage> messages = new ArrayList<InviteMessage>();
        Cursor cursor = getReadableDatabase().query("invites", null, null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                InviteMessage message = new InviteMessage();
                message.setId(cursor.getInt(0));
                message.setFromUser(cursor.getString(1));
                message.setGroupId(cursor.getString(2));
                message.setGroupName(cursor.getString(3));
                message.setReason(cursor.getString(4));
                message.setTime(cursor.getLong(5));
                // Turns the stored ordinal back into the status, the reverse of saveMessage.
                message.setStatus(InviteMessageStatus.values()[cursor.getInt(6)]);
                messages.add(message);
            }
        } finally {
            cursor.close();
            close();
        }
        return messages;
    }

    public void updateMessage(int id, ContentValues values) {
        try {
            // values must name columns of the invites table. The id is bound as a string argument,
            // so 12 becomes "12".
            getWritableDatabase().update("invites", values, "id = ?", new String[]{String.valueOf(id)});
        } finally {
            close();
        }
    }
}
