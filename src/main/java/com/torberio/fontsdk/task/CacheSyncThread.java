/*
 * Background thread that uploads the SDK log file as one POST body and, on HTTP 200, removes the
 * uploaded bytes from the front of the file. The static lock lets only one sync, from any
 * instance, read and rewrite the file at a time. Writers outside this class cannot take that
 * private lock, which is why the file is read again before it is trimmed. Any other status or an
 * I/O error leaves the file untouched for the next run.
 */
package com.torberio.fontsdk.task;

import android.content.Context;

import com.torberio.fontsdk.FontConstants;
import com.torberio.fontsdk.FontLog;
import com.torberio.fontsdk.util.FontUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/** Sends the lines cached in the SDK's log file to the log host, then drops the lines it sent. */
public class CacheSyncThread extends Thread {

    private static final String LOG_URL = "http://log.fonts.example/sdklog";
    private static final Object LOCK = new Object();

    public CacheSyncThread(Context context) {
        super("CacheSyncThread");
    }

    @Override
    public void run() {
        String path = FontLog.getLogFilePath();
        // No log file configured: nothing to send.
        if (path == null) {
            return;
        }
        synchronized (LOCK) {
            File file = new File(path);
            HttpURLConnection conn = null;
            try {
                // The whole file is sent as one body; an empty or missing file sends no request.
                byte[] lines = readAll(file);
                if (lines.length == 0) {
                    return;
                }
                conn = (HttpURLConnection) new URL(FontConstants.mapUrl(LOG_URL)).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(lines);
                out.close();
                // Any other status leaves the file as it is, so the same lines are sent again next
                // time.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Lines appended while sending stay for the next sync.
                    byte[] now = readAll(file);
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    try {
                        raf.setLength(0);
                        // Keeps only the bytes past the sent length, e.g. 300 bytes sent and 350
                        // now present leaves the last 50. The sent bytes are taken to still be the
                        // start of the file.
                        raf.write(Arrays.copyOfRange(now, lines.length, now.length));
                    } finally {
                        FontUtils.closeQuietly(raf);
                    }
                }
            } catch (IOException e) {
                // Unsent lines stay in the file.
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private static byte[] readAll(File file) throws IOException {
        if (!file.exists()) {
            return new byte[0];
        }
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            // The length is cast to int and the whole file is read into memory at once.
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        } finally {
            FontUtils.closeQuietly(raf);
        }
    }
}
