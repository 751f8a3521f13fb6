package com.torberio.fontsdk.util;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torberio.fontsdk.FontConstants;
import com.torberio.fontsdk.bean.Font;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FontUtils {

    private FontUtils() {
    }

    /** True when the font folder exists or can be made. */
    public static boolean isStorageReady() {
        File dir = new File(FontConstants.FONT_DIR);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Reads the first line of a .meta file: the font's JSON. Null when it is not a font. */
    public static Font parseFont(String metaLine) {
        try {
            return new Gson().fromJson(metaLine, Font.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String getDeviceUid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** MD5 of the text, as 32 lower-case hex digits. */
    public static String getMD5Pass(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
