/* Stand-in for the IM SDK: the chat options of the client (the app only keeps the object). */
package com.easemob.chat;

public class EMChatOptions {
}
