/*
 * Press-and-hold voice recording for the chat page. Pressing down starts recording with a wake
 * lock held and the recording overlay shown. Moving above the view's top edge switches the hint to
 * release-to-cancel. Lifting there discards the clip; lifting elsewhere stops the recording and
 * sends it. Any other action discards it. The overlay, wake lock and pressed state are cleared on
 * the up path, the other-action path and the failed-start path.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.chat.listener.VoicePlayClickListener;

class VoiceRecordTouchListener implements View.OnTouchListener {

    final ChatPage page;

    VoiceRecordTouchListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording needs mounted external storage. Without it a toast is shown and false
                // is returned, so the rest of this gesture is not delivered to this listener.
                if (!CommonUtils.isExternalStorageMounted()) {
                    String str5 = page.getResources().getString(R.string.Send_voice_need_sdcard_support);
                    Toast.makeText(page.getActivity(), str5, Toast.LENGTH_SHORT).show();
                    return consumed;

                }
                try {
                    v.setPressed(true);
                    page.wakeLock.acquire();
                    // A clip that is already playing is stopped first, so playback and recording
                    // don't overlap.
                    if (VoicePlayClickListener.isPlaying)
                        VoicePlayClickListener.currentListener.stopPlaying();
                    page.recordingContainer.setVisibility(View.VISIBLE);
                    page.recordingHint.setText(page.getString(R.string.move_up_to_cancel));
                    page.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    page.voiceRecorder.startRecording(null, page.toChatUsername, page.getActivity());
                    // Consuming the down event keeps the move and up events of this gesture coming
                    // here.
                    consumed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed start rolls back everything set up so far and returns false, which
                    // ends the gesture for this listener.
                    v.setPressed(false);
                    if (page.wakeLock.isHeld())
                        page.wakeLock.release();
                    if (page.voiceRecorder != null)
                        page.voiceRecorder.discardRecording();
                    page.recordingContainer.setVisibility(View.INVISIBLE);
                    Toast.makeText(page.getActivity(), R.string.recoding_fail, Toast.LENGTH_SHORT)
                            .show();
                    return consumed;

                }
                return consumed;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the touched view, so a negative value means the finger is above
                // its top edge: the cancel zone, both here and on up.
                if (event.getY() < 0) {
                    page.recordingHint.setText(page.getString(R.string.release_to_cancel));
                    page.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                } else {
                    page.recordingHint.setText(page.getString(R.string.move_up_to_cancel));
                    page.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                }
                consumed = true;
                return consumed;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                page.recordingContainer.setVisibility(View.INVISIBLE);
                if (page.wakeLock.isHeld())
                    page.wakeLock.release();
                // Releasing in the cancel zone drops the clip without sending it.
                if (event.getY() < 0) {
                    page.voiceRecorder.discardRecording();

                } else {
                    String st1 = page.getResources().getString(R.string.Recording_without_permission);
                    String st2 = page.getResources().getString(R.string.The_recording_time_is_too_short);
                    String st3 = page.getResources().getString(R.string.send_failure_please);
                    try {
                        // A positive length sends the file, with the length as text (5 becomes
                        // "5"). Zero and negative values other than -1011 count as too short.
                        int length = page.voiceRecorder.stopRecoding();
                        if (length > 0) {
                            page.sendVoice(page.voiceRecorder.getVoiceFilePath(), page.voiceRecorder.getVoiceFileName(page.toChatUsername),
                                    Integer.toString(length), false);
                        } else if (length == -1011) {
                            // recording is not permitted
                            Toast.makeText(page.getActivity(), st1, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(page.getActivity(), st2, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A failure while stopping or sending only shows a toast; the overlay and
                        // wake lock were already cleared above.
                        e.printStackTrace();
                        Toast.makeText(page.getActivity(), st3, Toast.LENGTH_SHORT).show();
                    }

                }
                consumed = true;
                return consumed;
            default:
                // Any other action, such as ACTION_CANCEL, ends the recording as the up path does,
                // discarding it, without consuming the event.
                v.setPressed(false);
                page.recordingContainer.setVisibility(View.INVISIBLE);
                if (page.wakeLock.isHeld())
                    page.wakeLock.release();
                // The null check here, unlike on the up path, lets this path run even when no
                // recorder exists.
                if (page.voiceRecorder != null)
                    page.voiceRecorder.discardRecording();
                return consumed;

        }

    }
}
