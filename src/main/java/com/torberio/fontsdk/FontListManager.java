/*
 * Provides the SDK's entry points for font lists and font downloads, all tied to the FontCenter
 * passed in at construction. Remote lists are fetched by FontListTask (through requestFontList) or
 * AllFontListTask, each built with the application context and a URL that carries
 * FontCenter.APP_APPKEY; results come back through the caller's IHttpCallBack. Single-font
 * downloads are handed off by Intent to a separate font-market app. checkFontManager reports
 * whether that app is present and new enough, and downloadFontmanager fetches its installer. Local
 * lists are built synchronously by scanning .ttf files in customFontDirs or .meta files in a font
 * directory.
 */
package com.torberio.fontsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.torberio.fontsdk.download.FontDownloader;
import com.torberio.fontsdk.bean.Font;
import com.torberio.fontsdk.task.AllFontListTask;
import com.torberio.fontsdk.task.FontListTask;
import com.torberio.fontsdk.callback.FileDownloadCallBack;
import com.torberio.fontsdk.callback.IHttpCallBack;
import com.torberio.fontsdk.util.FontFileParser;
import com.torberio.fontsdk.util.PackageUtils;
import com.torberio.fontsdk.util.FontUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FontListManager {



    /**
     * Directory paths scanned by getCustomLocalFonts; each element is cast to String there, so
     * only Strings may be stored.
     */
    private ArrayList customFontDirs = new ArrayList();
    /**
     * Supplies the application context for tasks and package checks, and the parameter object
     * whose back text is sent as the app name.
     */
    private FontCenter fontCenter;

    public FontListManager(FontCenter fc) {
        fontCenter = fc;
    }

    /**
     * 请求字体列表
     *
     * @param iHttpCallBack
     * @param urlPath
     * @param isFromCache
     */
    private void requestFontList(IHttpCallBack iHttpCallBack, String urlPath, boolean isFromCache) {
        // isFromCache goes straight to the task; the public callers pass true for the hot and
        // newest lists and false for the FromServer variants.
        FontListTask task = new FontListTask(fontCenter.getApplication(), urlPath, isFromCache);
        task.setHttpCallBack(iHttpCallBack);
        // The method returns nothing; the result reaches the caller only through iHttpCallBack
        // once the task completes.
        task.sendRequest();
    }

    /**
     * 跳转去下载字体
     *
     * @param fontid
     * @param activity
     */
    public final void startFontDownload(String fontid, Activity activity) {

        // Null arguments are treated as a caller error and throw instead of failing quietly.
        if (activity == null || fontid == null) {
            throw new IllegalStateException("fontid or activity is null");
        }

        // Nothing happens when the market app is missing or at version 104 or lower, and the
        // caller gets no signal, so checkFontManager is the way to tell these cases apart.
        if (PackageUtils.isInstalled(activity, "com.torberio.font")) {
            if (PackageUtils.getVersionCode(activity, "com.torberio.font") <= 104) {
                return;
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.FONT");
                    String fontUri = "font://download?id=" + fontid + "&channel_mark=" + FontCenter.APP_APPKEY;
                    intent.setData(Uri.parse(fontUri));
                    // The target directory and the host app's back text (under the appname key) go
                    // along as extras.
                    intent.putExtra("path", FontConstants.FONT_DIR);
                    intent.putExtra("appname", fontCenter.parameter.getBack_text());
                    // Request code 1 identifies this launch when the result comes back to the
                    // activity.
                    activity.startActivityForResult(intent, 1);
                } catch (Exception e) {
                    // Failures from building or starting the Intent are logged and swallowed; the
                    // method does not throw after the null check.
                    Log.e("fontsdk", "fontmanager not install ");
                }
            }
        }
    }

    /**
     * Same checks and Intent as startFontDownload; the only difference is that a launch failure
     * also prints its stack trace.
     */
    public final void startFontDownloadVerbose(String fontid, Activity activity) {

        if (activity == null || fontid == null) {
            throw new IllegalStateException("fontid or activity is null");
        }

        if (PackageUtils.isInstalled(activity, "com.torberio.font")) {
            if (PackageUtils.getVersionCode(activity, "com.torberio.font") <= 104) {
                return;
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.FONT");
                    String fontUri = "font://download?id=" + fontid + "&channel_mark=" + FontCenter.APP_APPKEY;
                    intent.setData(Uri.parse(fontUri));
                    intent.putExtra("path",  FontConstants.FONT_DIR);
                    intent.putExtra("appname", fontCenter.parameter.getBack_text());
                    activity.startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("fontsdk", "fontmanager not install ");
                }
            }
        }
    }

    /**
     * 检测字体市场状态
     *
     * @return <br/>
     *         0 安装并且可拉起<br/>
     *         1 安装但是无法拉起<br/>
     *         2 未安装<br/>
     */
    public final int checkFontManager() {
        // Uses the same version cutoff as startFontDownload, so a result of 0 means those calls
        // will send the Intent; for example, version 104 gives 1 and version 105 gives 0.
        if (PackageUtils.isInstalled(fontCenter.getApplication(), "com.torberio.font")) {
            if (PackageUtils.getVersionCode(fontCenter.getApplication(), "com.torberio.font") <= 104) {
                return 1;
            } else {
                return 0;
            }
        }
        return 2;
    }

    /**
     * 下载字体市场安装包<br/>
     *
     * @param callBack
     */
    public final void downloadFontmanager(FileDownloadCallBack callBack) {
        // Saves the market app's installer as FontManager.apk under DOWNLOAD_DIR through the
        // FontDownloader instance; progress and outcome go to callBack.
        FontDownloader
                .getInstance(fontCenter.getApplication())
                .download("https://download.fonts.example/newwfs/support/FontManager_sdk.apk",
                        FontConstants.DOWNLOAD_DIR + "FontManager.apk", callBack);
    }

    /**
     * 按语言获取全部字体列表
     */
    public final void getAllFontListByLanguage(IHttpCallBack callBack , String language) {
        // The language is sent as the country parameter, and the response type is fixed to zip.
        String type = "zip";
        String newestApi = String.format("http://cdn5.fonts.example/cdndata/sdkapi/appAllFont?app_key=%s&country=%s&type=%s",
                FontCenter.APP_APPKEY, language, type);
        AllFontListTask task = new AllFontListTask(fontCenter.getApplication(),newestApi);
        // This task is told to use its cache; getCateListByLanguage builds the same kind of task
        // without this flag.
        task.setUseCache(true);
        task.setHttpCallBack(callBack);
        task.sendRequest();
    }
    /**
     * 从服务端获取分类下的字体列表
     */
    public final void getCateFontListFromServer(IHttpCallBack callBack,String cateId){
        // Fetched with isFromCache set to false, so the category list is never served from cache.
        String url = "http://cdn5.fonts.example/cdndata/sdkapi/categoryFont?app_key=" + FontCenter.APP_APPKEY + "&&cate_id=" + cateId;
        requestFontList(callBack,url,false);
    }
    

    /**
     * 按语言获取分类列表
     */
    public final void getCateListByLanguage(IHttpCallBack callBack , String language) {
        String type = "zip";
        // Same URL form as getAllFontListByLanguage, but it targets the appcategory endpoint.
        String newestApi = String.format("http://cdn5.fonts.example/cdndata/sdkapi/appcategory?app_key=%s&country=%s&type=%s",
                FontCenter.APP_APPKEY, language, type);
        AllFontListTask task = new AllFontListTask(fontCenter.getApplication(),newestApi);
        task.setHttpCallBack(callBack);
        task.sendRequest();
    }



    /**
     * 从服务端获取分类列表
     */
    public final void getCateListFromServer(IHttpCallBack callBack , String language) {
        // Same endpoint as getCateListByLanguage, without the type parameter.
        String newestApi = "http://cdn5.fonts.example/cdndata/sdkapi/appcategory?app_key=" + FontCenter.APP_APPKEY + "&country=" + language;
        AllFontListTask task = new AllFontListTask(fontCenter.getApplication(),newestApi);

        task.setHttpCallBack(callBack);
        task.sendRequest();
    }

    /**
     * 获取自定义目录下的本地字体列表
     *
     * @return
     */
    public final List getCustomLocalFonts() {
        // Returns null, not an empty list, when no directory is registered; if the directories
        // yield no fonts, the result is an empty list.
        if (customFontDirs.size() == 0) {
            return null;
        }

        List fontListZip = new ArrayList();
        Iterator it = customFontDirs.iterator();
        while (it.hasNext()) {
            String dir = (String) it.next();
            File fontDir = new File(dir);
            // Missing directories, and ones whose listFiles returns null, are skipped rather than
            // ending the whole scan.
            if (!fontDir.exists()) {
                continue;
            }

            File[] ttfFiles = fontDir.listFiles(new TtfFileFilter(this));
            if (ttfFiles == null) {
                continue;
            }

            for (File file : ttfFiles) {
                // Files the parser cannot read come back as null and are dropped.
                Font font = FontFileParser.parseFont(file);
                if (font == null) {
                    continue;
                }
                //都默认下载好了
                font.setDownloaded(true);
                // Fonts found on disk are marked as downloaded with source type 2, which sets them
                // apart from the 0 and 1 used by getMetaFontList.
                font.setFromType(2);
                fontListZip.add(font);
            }
        }

        return fontListZip;
    }

    /**
     * 获取热门字体列表
     */
    public final void getHotFontList(IHttpCallBack callBack) {
        // The hot and newest lists differ only in the type query value; both may be served from
        // cache.
        requestFontList(callBack, "http://cdn6.fonts.example/cdndata/sdkfontlist/sdkfontlist?channel_mark=" +
                FontCenter.APP_APPKEY + "&type=hot", true);
    }

    /**
     * 获取最新字体列表
     */
    public final void getNewestFontList(IHttpCallBack callBack) {
        requestFontList(callBack, "http://cdn6.fonts.example/cdndata/sdkfontlist/sdkfontlist?channel_mark=" +
                FontCenter.APP_APPKEY + "&type=new", true);
    }

    /**
     * 获取从服务端最新的字体列表
     */
    public final void getNewestFontListFromServer(IHttpCallBack callBack) {
        // Same URL as getNewestFontList, but with isFromCache set to false.
        requestFontList(callBack, "http://cdn6.fonts.example/cdndata/sdkfontlist/sdkfontlist?channel_mark="  +
                FontCenter.APP_APPKEY + "&type=new", false);
    }

    /**
     * 获取meta文件下的本地字体列表
     *
     * @param metaDir meta文件所在目录，为空时使用默认目录
     *
     * @return
     */
    public final List getMetaFontList(String metaDir) {
        String metaBaseDir = "";
        // A null or empty metaDir falls back to FONT_DIR.
        if (metaDir == null || "".equals(metaDir)) {
            metaBaseDir = FontConstants.FONT_DIR;
        } else {
            metaBaseDir = metaDir;
        }
        int type = 0;
        // Source type is 1 only for ALT_FONT_DIR; FONT_DIR and any other directory give 0, so a
        // custom path such as /sdcard/x yields 0.
        if (FontConstants.FONT_DIR.equals(metaBaseDir)) {
            type = 0;
        } else if (FontConstants.ALT_FONT_DIR.equals(metaBaseDir)) {
            type = 1;
        } else {
            type = 0;
        }

        // Every early return below yields this empty list and never null, unlike
        // getCustomLocalFonts.
        List fontListMeta = new ArrayList();

        if (!FontUtils.isStorageReady()) {
            return fontListMeta;
        }

        File dir = new File(metaBaseDir);
        if (!dir.exists()) {
            return fontListMeta;
        }

        File[] metaFiles = dir.listFiles(new MetaFileFilter(this));
        if (metaFiles == null) {
            return fontListMeta;
        }

        for (File metaFile : metaFiles) {
            BufferedReader bReader = null;
            try {
                bReader = new BufferedReader(new FileReader(metaFile));
                // Only the first line of each .meta file is parsed; an empty file adds nothing.
                String strLine = bReader.readLine();
                if (null != strLine) {
                    Font font = FontUtils.parseFont(strLine);

                    if (font != null) {
                        File zhFile = new File(font.getZhLocalPath());
                        File enFile = new File(font.getEnLocalPath());
                        // A font counts as downloaded if either its zh or en local file exists;
                        // entries with neither file are left out.
                        if (!zhFile.exists() && !enFile.exists()) {
                            // skip not download font
                            continue;
                        }

                        // is downloaded
                        font.setDownloaded(true);
                        font.setFromType(type);
                        fontListMeta.add(font);
                    }
                }
            } catch (IOException e) {
                // An I/O error on one file only drops that entry; the finally block closes the
                // reader and the loop moves on.
                e.printStackTrace();
            } finally {
                FontUtils.closeQuietly(bReader);
            }
        }

        return fontListMeta;
    }

}
