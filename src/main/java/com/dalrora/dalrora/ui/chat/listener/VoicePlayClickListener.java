/*
 * Plays a chat voice message when its bubble is tapped, with at most one clip playing across all
 * bubbles. The static isPlaying and currentListener, together with the page's playingMessageId,
 * record what is playing. onClick stops that clip first, and a second tap on the same message only
 * stops it. Sent clips play from their local file; received clips play only once downloaded, a
 * pending download shows a toast, and a failed one is fetched again through FetchMessageTask.
 * playVoice routes sound to speaker or earpiece, starts the icon animation and marks received
 * messages acked and listened.
 */
package com.dalrora.dalrora.ui.chat.listener;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.third.hx.sdk.HxSdkHelper;
import com.dalrora.dalrora.ui.chat.view.ChatPage;

import java.io.File;

/**
 * 播放会话录音消息的listener
 */
public class VoicePlayClickListener implements View.OnClickListener {

    EMMessage message;
    VoiceMessageBody voiceBody;
    ImageView unreadView;//未读图标
    BaseAdapter adapter;
    ImageView voiceIcon;
    private AnimationDrawable animation = null;
    MediaPlayer mediaPlayer = null;
    /**
     * Shared by every instance: set true just before a successful start in playVoice, and back to
     * false in stopPlaying or when setup fails.
     */
    public static boolean isPlaying = false;
    /**
     * The instance that last started playback; onClick calls stopPlaying on it rather than on
     * this, so the clip that is actually playing gets stopped.
     */
    public static VoicePlayClickListener currentListener = null;
    ChatPage chatPage;
    private EMMessage.ChatType chatType;

    /**
     * The body is cast to VoiceMessageBody, so the message must be a voice message or the cast
     * throws ClassCastException.
     */
    public VoicePlayClickListener(EMMessage message, ImageView v, ImageView iv_read_status, BaseAdapter adapter, ChatPage chatPage, String username) {
        this.message = message;
        voiceBody = (VoiceMessageBody) message.getBody();
        this.unreadView = iv_read_status;
        this.adapter = adapter;
        voiceIcon = v;
        this.chatPage = chatPage;
        this.chatType = message.getChatType();
    }

    /**
     * Picks the receive or send animation by message direction. The icon's drawable is cast to
     * AnimationDrawable, so both resources must be animation lists.
     */
    private void startAnimation() {
        if (message.direct == EMMessage.Direct.RECEIVE) {
            voiceIcon.setImageResource(R.anim.voice_from_icon);
        } else {
            voiceIcon.setImageResource(R.anim.voice_to_icon);
        }
        animation = (AnimationDrawable) voiceIcon.getDrawable();
        animation.start();
    }

    /**
     * Puts back the still icon for the message's direction, stops and releases any player still
     * held, and clears the shared and page playing state; the adapter then redraws every row as
     * idle.
     */
    public void stopPlaying() {
        animation.stop();
        if (message.direct == EMMessage.Direct.RECEIVE) {
            voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        chatPage.playingMessageId = null;
        adapter.notifyDataSetChanged();

    }

    /**
     * Returns without effect when the file is missing. Otherwise this message is recorded as
     * playing before setup, which is why the catch below clears it again.
     */
    public void playVoice(String filePath) {
        if (!(new File(filePath).exists())) {
            return;
        }
        chatPage.playingMessageId = message.getMsgId();
        AudioManager audioManager = (AudioManager) chatPage.getActivity().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();

        // With the speaker on, sound goes to the loudspeaker on the ring stream; otherwise the
        // speakerphone is off and MODE_IN_CALL with the voice-call stream sends it to the
        // earpiece.
        if (HxSdkHelper.getInstance().getModel().isSpeakerOn()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);//关闭扬声器
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // Registered before start so the end of the clip reaches VoiceCompletionListener.
            mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
            isPlaying = true;
            // Recorded before start so that a tap on another bubble during this clip stops this
            // instance.
            currentListener = this;
            mediaPlayer.start();
            startAnimation();
            // 如果是接收的消息
            if (message.direct == EMMessage.Direct.RECEIVE) {
                try {
                    // 看到过没有
                    if (!message.isAcked) {
                        message.isAcked = true;
                        // 告知对方已读这条消息
                        if (chatType != EMMessage.ChatType.GroupChat)
                            EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    }
                } catch (Exception e) {
                    message.isAcked = false;
                }
                // The unread dot is hidden and the message marked listened only when it is not yet
                // listened and the dot is showing.
                if (!message.isListened() && unreadView != null && unreadView.getVisibility() == View.VISIBLE) {

                    unreadView.setVisibility(View.INVISIBLE);
                    EMChatManager.getInstance().setMessageListened(message);
                }

            }

        } catch (Exception e) {
            // Nothing plays: the player goes and no row is left playing.
            mediaPlayer.release();
            isPlaying = false;
            chatPage.playingMessageId = null;
        }

    }

    public void onClick(View v) {
        // Toast text for a clip that is still downloading or has just been requested again.
        String st = chatPage.getResources().getString(R.string.Is_download_voice_click_later);
        // Any playing clip is stopped first. When the tapped message is the one playing, the tap
        // ends there and so acts as a toggle. With no recorded id, the current clip is still
        // stopped before this one plays.
        if (isPlaying) {
            if(!TextUtils.isEmpty(chatPage.playingMessageId)) {
                if (chatPage.playingMessageId.equals(message.getMsgId())) {
                    currentListener.stopPlaying();
                    return;
                } else {
                    currentListener.stopPlaying();
                }
            }else {
                currentListener.stopPlaying();
            }
        }
        if (message.direct == EMMessage.Direct.SEND) {
            // 播放本地语音文件
            playVoice(voiceBody.getLocalUrl());
        } else {
            // A received clip plays only after a successful download and only if its local path is
            // an existing file; otherwise an error is logged and nothing plays.
            if (message.status == EMMessage.Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile())
                    playVoice(voiceBody.getLocalUrl());
                else
                    EMLog.e("VoicePlayClickListener", "file not exist");

            } else if (message.status == EMMessage.Status.INPROGRESS) {
                new String();
                Toast.makeText(chatPage.getActivity(), st, Toast.LENGTH_SHORT).show();

            } else if (message.status == EMMessage.Status.FAIL) {
                // On a failed download the user is told to wait and the message is fetched again
                // in the background; the adapter refreshes when the task ends.
                Toast.makeText(chatPage.getActivity(), st, Toast.LENGTH_SHORT).show();
                new FetchMessageTask(this).execute();
            }

        }
    }
}
