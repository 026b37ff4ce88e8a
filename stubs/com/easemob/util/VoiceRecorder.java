/* Stand-in for the IM SDK: the voice recorder. The microphone is a device, which is not rebuilt:
 * the recorder measures the time from startRecording to stopRecoding on the system clock and then
 * writes a silent WAV file of that length. It reports the microphone level 0 to its handler. */
package com.easemob.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class VoiceRecorder {

    /** stopRecoding's result when the app may not record audio. */
    static final int NO_PERMISSION = -1011;
    private static final int SAMPLE_RATE = 8000;

    private final Handler handler;
    private File file;
    private String fileName;
    private long startTime;
    private boolean permitted;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts a recording for a chat with toChatUsername; appKey is not used. */
    public String startRecording(String appKey, String toChatUsername, Context context) {
        permitted = context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        File dir = new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        fileName = toChatUsername + System.currentTimeMillis() + ".wav";
        file = new File(dir, fileName);
        startTime = SystemClock.elapsedRealtime();
        handler.sendEmptyMessage(0);
        return file.getAbsolutePath();
    }

    public void discardRecording() {
        if (file != null) {
            file.delete();
            file = null;
        }
    }

    /**
     * Ends the recording and returns its length in whole seconds (0 when shorter than a second,
     * and then no file is kept), or -1011 when recording audio is not permitted.
     */
    public int stopRecoding() {
        if (file == null) {
            return 0;
        }
        long millis = SystemClock.elapsedRealtime() - startTime;
        int seconds = (int) (millis / 1000);
        if (!permitted || seconds == 0) {
            discardRecording();
            return permitted ? 0 : NO_PERMISSION;
        }
        try {
            writeSilence(file, (int) (millis * SAMPLE_RATE / 1000));
        } catch (IOException e) {
            discardRecording();
            return 0;
        }
        return seconds;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    /** The name of the file of the last recording for the chat with uid. */
    public String getVoiceFileName(String uid) {
        return fileName;
    }

    /** A mono WAV file of 8-bit samples at 8 kHz, all silent. */
    private static void writeSilence(File file, int samples) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes("US-ASCII")).putInt(36 + samples).put("WAVE".getBytes("US-ASCII"));
        header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 1);
        header.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8);
        header.put("data".getBytes("US-ASCII")).putInt(samples);
        byte[] data = new byte[samples];
        Arrays.fill(data, (byte) 0x80);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(header.array());
            out.write(data);
        } finally {
            out.close();
        }
    }
}
