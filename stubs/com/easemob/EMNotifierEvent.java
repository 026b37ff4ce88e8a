/* Stand-in for the IM SDK: one event of the current user's session, with its data. */
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        /** data: the received EMMessage */
        EventNewMessage,
        /** data: the received command EMMessage (CmdMessageBody) */
        EventNewCMDMessage,
        /** data: the List of EMMessage received while the user was logged out */
        EventOfflineMessage,
        /** data: the user name of the conversation that was deleted or cleared */
        EventConversationListChanged
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
