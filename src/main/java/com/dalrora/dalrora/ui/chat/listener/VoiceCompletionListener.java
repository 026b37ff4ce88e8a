/*
 * When a voice clip ends, releases the owning listener's player and clears the reference before
 * stopPlaying, so stopPlaying skips stopping or releasing it again and only resets the icon and
 * playing state.
 */
package com.dalrora.dalrora.ui.chat.listener;

import android.media.MediaPlayer;

class VoiceCompletionListener implements  MediaPlayer.OnCompletionListener{
    final VoicePlayClickListener listener;
    VoiceCompletionListener(VoicePlayClickListener listener){
        this.listener = listener;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.mediaPlayer.release();
        listener.mediaPlayer = null;
        listener.stopPlaying();
    }
}
