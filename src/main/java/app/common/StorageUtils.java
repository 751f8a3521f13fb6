/*
 * Resolves the app's storage paths into static fields and creates the matching directories, plus
 * helpers for free space, bitmap loading, size formatting, APK install, recursive delete and file
 * names from URLs. initAppDir must run before any DIR_ field, SAVE_DIR or SDCARD_ROOT is read,
 * because they stay null until then. It picks external storage when mounted and the data directory
 * otherwise, builds the hidden .loseface tree under it, and renames or migrates the old picture
 * save directory into the new one.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.hh.loseface.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.UUID;

/**
 * 内部存储相关操作配置
 */
public class StorageUtils {

    public static String APP_FLAG = ".loseface";
    /**
     * Set by initAppDir to SDCARD_ROOT plus APP_FLAG; every DIR_ path below is built from it,
     * while SAVE_DIR sits directly under SDCARD_ROOT.
     */
    public static String APP_DIR_ROOT;
    public static String DIR_DOWNLOAD;//下载目录
    public static String DIR_DOWNLOAD_FONT;//字体下载目录
    public static String DIR_RESOURCE;//资源目录
    public static String DIR_DIYIMAGE;//DIY图片目录
    public static String DIR_DIYIMAGE_EMOJI;//emoji
    public static String DIR_DIYIMAGE_CHARTLET;//贴图
    public static String DIR_DIYIMAGE_EMOTICONS;//表情
    public static String DIR_DIYIMAGE_SENDIMAGE;//发图
    public static String DIR_LOG;//日志目录
    public static String SAVE_DIR;//图片保存目录
    public static String SDCARD_ROOT;//sd根目录
    /**
     * 旧的图片保存目录名.
     */
    private static final String oldSaveDirName = "丢脸"; //字符属于GBK字符集
    /**
     * 新的图片保存目录名.
     */
    private static final String newSaveDirName = "X秀"; //字符属于GBK字符集

    public static void initAppDir() {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
             SDCARD_ROOT = Environment.getExternalStorageDirectory() + "/";
        } else {
             SDCARD_ROOT = Environment.getDataDirectory() + "/";
        }
        // Has no trailing slash, so each init method adds its own leading /; SDCARD_ROOT itself
        // ends with /.
        APP_DIR_ROOT = SDCARD_ROOT + APP_FLAG;
        initDownloadDir();
        initResourseDir();
        initDiyDir();
        initLogDir();
        initSaveDir();
        // Removes files whose path contains .jpg from the resource directory, so it must follow
        // initResourseDir, which sets DIR_RESOURCE.
        deleteDownLoadApk(new File(StorageUtils.DIR_RESOURCE), ".jpg");
    }

    private static void initDownloadDir() {
        DIR_DOWNLOAD = APP_DIR_ROOT + "/download/";
        File file = new File(DIR_DOWNLOAD);
        // mkdirs also creates APP_DIR_ROOT and any other missing parents; its result is ignored.
        if (!file.exists()) {
            file.mkdirs();
        }

        DIR_DOWNLOAD_FONT = DIR_DOWNLOAD + "yiziyun/";
        File filef = new File(DIR_DOWNLOAD_FONT);
        if (!filef.exists()) {
            filef.mkdirs();
        }
    }

    public static String DIR_SEARCH;

    private static void initResourseDir() {
        DIR_RESOURCE = APP_DIR_ROOT + "/resource/";
        DIR_SEARCH = DIR_RESOURCE + "search/";
        File file = new File(DIR_RESOURCE);
        if (!file.exists()) {
            file.mkdirs();
        }
        File searchfile = new File(DIR_SEARCH);
        if (!searchfile.exists()) {
            searchfile.mkdirs();
        }
    }

    private static void initLogDir() {
        DIR_LOG = APP_DIR_ROOT + "/.log/";
        File file = new File(DIR_LOG);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private static void initDiyDir() {
        DIR_DIYIMAGE = APP_DIR_ROOT + "/diyImage/";
        DIR_DIYIMAGE_EMOJI = DIR_DIYIMAGE + "emoji/";
        DIR_DIYIMAGE_CHARTLET = DIR_DIYIMAGE + "chartlet/";
        DIR_DIYIMAGE_EMOTICONS = DIR_DIYIMAGE + "emoticons/";
        DIR_DIYIMAGE_SENDIMAGE = DIR_DIYIMAGE + "sendimage/";
        File file = new File(DIR_DIYIMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file_emoji = new File(DIR_DIYIMAGE_EMOJI);
        if (!file_emoji.exists()) {
            file_emoji.mkdirs();
        }
        File file_chartlet = new File(DIR_DIYIMAGE_CHARTLET);
        if (!file_chartlet.exists()) {
            file_chartlet.mkdirs();
        }
        File file_emoticons = new File(DIR_DIYIMAGE_EMOTICONS);
        if (!file_emoticons.exists()) {
            file_emoticons.mkdirs();
        }
        File file_sendimage = new File(DIR_DIYIMAGE_SENDIMAGE);
        if (!file_sendimage.exists()) {
            file_sendimage.mkdirs();
        }
    }

    /**
     * Three cases: if the old directory is absent, the new one is created when missing; if only
     * the old exists, it is renamed to the new name; if both exist, ImageMigrationTask copies the
     * images over in the background.
     */
    private static void initSaveDir() {
        SAVE_DIR = SDCARD_ROOT + newSaveDirName;
        File dirFile = new File(SAVE_DIR);
        if (needRename()) {
            if (!dirFile.exists()) {
                String oldDirPath = SDCARD_ROOT + oldSaveDirName;
                File oldDirFile = new File(oldDirPath);
                oldDirFile.renameTo(dirFile);
            }else{
                // 移动旧目录下所有图片到新目录
                AppConfig.poolExecutor.execute(new ImageMigrationTask());
            }
        } else {
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
    }

    private static boolean needRename() {
        String oldDirPath = SDCARD_ROOT + oldSaveDirName;
        File oldDirFile = new File(oldDirPath);
        return oldDirFile.exists();
    }

    /**
     * 判断存储卡是否可写.
     */
    public static boolean isSdCardWrittenable() {

         return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    }

    /**
     * 得到可用的磁盘空间
     */
    public static long getAvailableStorage() {

        String storageDirectory;
        storageDirectory = Environment.getExternalStorageDirectory().toString();

        try {
            StatFs stat = new StatFs(storageDirectory);
            // Casting to long before multiplying avoids int overflow on large volumes; a
            // RuntimeException from StatFs is reported as 0 bytes free.
            long avaliableSize = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
            return avaliableSize;
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /**
     * 判断磁盘中的可用空间是否充足
     */
    public static boolean checkAvailableStorage() {

        if (getAvailableStorage() < LOW_STORAGE_THRESHOLD) {
            return false;
        }

        return true;

    }

    /**
     * 10 MiB (10485760 bytes); checkAvailableStorage returns false below it, which includes the 0
     * returned when getAvailableStorage fails.
     */
    public static final long LOW_STORAGE_THRESHOLD = 1024L * 1024L * 10L;

    /**
     * 根据本地图片路径得到bitmap
     *
     * @param url 图片路径
     * @return bitmap，文件不存在时为null
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream; a missing file or read error returns null, as does
        // data BitmapFactory cannot decode.
        try (FileInputStream inputStream = new FileInputStream(url)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 方法描述：将字节换成合适的单位显示
     */
    public static String size(long b) {
        // Whole-unit division picks the unit: 1572864 gives 1.5MB, 2048 gives 2KB (KB values are
        // truncated integers), 500 gives 500B.
        return b / (1024 * 1024) > 0 ? new DecimalFormat("#.##").format(b / (1024f * 1024f)) + "MB" : b / 1024 > 0 ? b / 1024 + "KB" : b + "B";
    }

    /**
     * 安装APK
     */
    public static void installAPK(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String name = getFileNameFromUrl(url);
        // Expects the APK already saved in DIR_DOWNLOAD under the name getFileNameFromUrl derives
        // from the same URL.
        String path = DIR_DOWNLOAD + name;
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClassName("com.android.packageinstaller",
                "com.android.packageinstaller.PackageInstallerActivity");
        context.startActivity(intent);
    }

    /**
     * 递归删除文件及文件夹.
     */
    public static boolean delete(File file) {
        // Returns true only if the file and, for a directory, every descendant were deleted; a
        // missing file returns false. Children go first because File.delete cannot remove a
        // non-empty directory.
        boolean success = true;
        if (file.exists()) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    success &= delete(child);
                }
                success &= file.delete();
            }
            if (file.isFile()) {
                success &= file.delete();
            }

            if (!success) {
                Log.e(null, "Delete failed;");
            }
        } else {
            success = false;
            Log.e(null, "File does not exist.");

        }
        return success;
    }

    /**
     * 删除目录下路径中包含指定后缀的文件
     */
    public static void deleteDownLoadApk(File f , String suffix){
        if(!f.exists() || !f.isDirectory()){
            return ;
        }
        File[] f_array = f.listFiles() ;
        for(File bf : f_array){
            // Matches the suffix anywhere in the absolute path, not only at the end, and only for
            // direct children; delete results are ignored.
            if(bf.getAbsolutePath().contains(suffix)){
                bf.delete() ;
            }
        }
    }

    public static String getFileNameFromUrl(String url) {

        int index = url.lastIndexOf('?');
        String filename;
        if (index > 1) {
            filename = url.substring(url.lastIndexOf('/') + 1, index);
        } else {
            filename = url.substring(url.lastIndexOf('/') + 1);
        }

        if (filename == null || "".equals(filename.trim())) {// 如果获取不到文件名称
            filename = UUID.randomUUID() + "" + ".apk";// 默认取一个文件名
        }

        return filename;
    }

}
