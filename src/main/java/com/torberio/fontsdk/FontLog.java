/*
 * Records SDK analytics as JSON lines appended to fontlog.txt in the app's files directory. Public
 * log methods wrap a name, the app key and a type or message into a small JSON payload. logEvent
 * then nests that payload as a string under extra, in an event object with device id, timestamp
 * and a hashed oid, before appendLogLine writes it out. The iid field groups events: cloud for the
 * cloud methods, list for SDK download and list events, and all for initialization. Download
 * success and failure also start a CacheSyncThread after writing their line.
 */
package com.torberio.fontsdk;

import android.content.Context;

import com.torberio.fontsdk.bean.Font;
import com.torberio.fontsdk.task.CacheSyncThread;
import com.torberio.fontsdk.util.FontUtils;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONException;
import org.json.JSONObject;

public final class FontLog {

    /**
     * Set by initLogFilePath and returned by getLogFilePath; it stays null until initLogFilePath
     * has run.
     */
    private static String logFilePath;


    /**
     * 获取日志文件的路径
     * @return
     */
    public static String getLogFilePath() {
        return logFilePath;
    }

    /**
     * 初始化日志文件的路径
     * @param context
     */
    protected static void initLogFilePath(Context context) {
        // Uses the same file name that logEvent writes to, so getLogFilePath points at the file
        // being appended.
        logFilePath = context.getFilesDir() + "/fontlog.txt";
    }

    public static void logClearCache(Context context) {
        // A name-only cloud entry: type 1 and no msg field.
        logCloudName(context, "clear_cache");
    }

    public static void logCloudFont(Context context, Font font) {
        // Only the font's key is logged, not the whole font object.
        logCloudNamedMsg(context, "cloud_font", font.getFontKey());
    }

    public static void logCloudMsg(Context context, String msg) {
        logCloudNamedMsg(context, "cloud_msg", msg);
    }

    public static void logCloudNetStatus(Context context, int netType) {
        // Numbers are turned into strings so that every cloud msg value is a string.
        logCloudNamedMsg(context, "cloud_net_status", "" + netType);
    }

    public static void logCloudStatus(Context context, int status) {
        logCloudNamedMsg(context, "cloud_status", "" + status);
    }

    public static void logDownloadFontCancel(Context context, String msg) {
        logSdkEvent(context,"sdk_download_font_cancel", msg,1);
    }

    public static void logDownloadFontFailed(Context context, String msg) {
        logSdkEvent(context,"sdk_download_font_failed",msg,1);
        // Each call starts its own new CacheSyncThread after the log line has been written.
        startSyncThread(context);
    }

    /**
     * 字体下载暂停
     * @param context
     * @param json
     */
    public static void logDownloadFontPaused(Context context, String json) {
        logSdkEvent(context,"sdk_download_font_paused",json,1);
    }

    /**
     * 字体准备下载
     *
     * @param context
     * @param json
     */
    public static void logDownloadFontPrepare(Context context, String json)
    {
        logSdkEvent(context, "sdk_download_font_prepare", json, 1);
    }

    /**
     * 字体下载成功
     *
     * @param context
     * @param json
     */
    public static void logDownloadFontSuccess(Context context, String json)
    {
        logSdkEvent(context, "sdk_download_font_success", json, 1);
        startSyncThread(context);
    }

    public static void logDownloadFontWait(Context context, String json)
    {
        logSdkEvent(context, "sdk_download_font_wait", json, 1);
    }

    public static void logGetCategoryList(Context context, String json)
    {
        logSdkEvent(context, "sdk_get_category_list", json, 1);
    }

    public static void logGetFontList(Context context, String json)
    {
        logSdkEvent(context, "sdk_get_font_list", json, 1);
    }

    public static void logSdkInit(Context context)
    {
        // Builds the payload inline rather than through logCloudName so that it is filed under iid
        // all instead of cloud.
        JSONObject data = new JSONObject();
        try
        {
            data.put("channel_mark", FontCenter.APP_APPKEY);
            data.put("name", "sdk_init");
            data.put("type", 1);
            logEvent(context, "all", data.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void logUseCache(Context context)
    {
        logCloudName(context, "use_cache");
    }

    private static void logEvent(Context context, String iidStr, String logData)
    {
        // The path is rebuilt from the context here, so logging works even if initLogFilePath was
        // never called.
        String logFilePath = context.getFilesDir() + "/fontlog.txt";
        JSONObject event = new JSONObject();
        try
        {
            // If any put fails, the exception is printed and the partly filled event is still
            // appended.
            event.put("duid", FontUtils.getDeviceUid(context));
            event.put("ts", System.currentTimeMillis());
            event.put("extra", logData);
            event.put("l", "fontsdk");
            event.put("iid", iidStr);
            // oid is the MD5 of a fixed prefix joined to the iid, so every event with the same iid
            // carries the same oid.
            String md5Src = "YOUR_LOG_SALTfontsdk" + iidStr;
            event.put("oid", FontUtils.getMD5Pass(md5Src));
            event.put("tp", "event");
            event.put("otp", "click");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        appendLogLine(logFilePath, event.toString());
    }

    /**
     * 向日志文件末尾加入一行字符串
     *
     * @param path
     * @param line
     */
    private static void appendLogLine(String path, String line)
    {
        try
        {
            File localFile = new File(path);
            if (!localFile.exists())
            {
                localFile.createNewFile();
            }
            // Append mode keeps earlier lines, and each entry ends in CRLF, giving one JSON object
            // per line.
            FileWriter localFileWriter = new FileWriter(localFile, true);
            try
            {
                localFileWriter.write(line + "\r\n");
                localFileWriter.flush();
            }
            finally
            {
                // close runs even when write or flush throws.
                localFileWriter.close();
            }
            return;
        }
        catch (Exception localException)
        {
            // Exceptions are printed and swallowed, so a write failure does not reach the logging
            // caller.
            localException.printStackTrace();
        }
    }

    private static void logCloudName(Context context, String msg)
    {
        JSONObject logData = new JSONObject();
        try
        {
            logData.put("channel_mark", FontCenter.APP_APPKEY);
            logData.put("name", msg);
            // Type 1 marks a name-only entry; logCloudNamedMsg uses type 2 and adds a msg field.
            logData.put("type", 1);
            sendCloudLog(context, logData);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private static void logCloudNamedMsg(Context context, String name, String msg)
    {
        JSONObject logData = new JSONObject();
        try
        {
            logData.put("channel_mark", FontCenter.APP_APPKEY);
            logData.put("name", name);
            logData.put("type", 2);
            logData.put("msg", msg);
            sendCloudLog(context, logData);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private static void sendCloudLog(Context context, JSONObject cloudData)
    {
         // Cloud payloads are ordinary events filed under iid cloud.
         logEvent(context, "cloud",  cloudData.toString());
    }


    /**
     * 启动后台线程
     * @param context
     */
    private static void startSyncThread(Context context) {
        // A new thread is started on every call; nothing here waits for it or keeps a reference.
        CacheSyncThread thread = new CacheSyncThread(context);
        thread.start();
    }

    /**
     * The payload has the same fields as logCloudNamedMsg but is filed under iid list instead of
     * cloud.
     */
    private static void logSdkEvent(Context context, String name, String msg, int type) {
        JSONObject logData = new JSONObject();
        try {
            logData.put("channel_mark", FontCenter.APP_APPKEY);
            logData.put("name", name);
            logData.put("type", 2);
            logData.put("msg", msg);
            logEvent(context, "list", logData.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



}
