/*
 * Moves the images from the old save directory into StorageUtils.SAVE_DIR one file at a time, then
 * deletes the old directory. StorageUtils.initSaveDir runs it on AppConfig.poolExecutor when both
 * directories exist, so StorageUtils paths are already set. Each copied, deleted or removed path
 * gets a media-scanner broadcast.
 */
package app.common;

import android.content.Intent;
import android.net.Uri;

import entity.ResourceEntity;

import util.FileUtil;

import com.hh.loseface.AppConfig;

import java.io.File;
import java.util.List;

/**
 * 图片迁移，从旧的保存目录到新的保存目录。
 */

class ImageMigrationTask implements Runnable {

    @Override
    public void run() {
        String oldDirPath = StorageUtils.SDCARD_ROOT + "丢脸";
        // Any exception ends the migration silently, leaving the remaining files and the old
        // directory in place.
        try {
            List<ResourceEntity> list = ImageUtils.getImagesUrlsFromPath(oldDirPath);
            for (int i = 0; i < list.size(); i++) {
                ResourceEntity bean = list.get(i);
                // Keeps only the file name, e.g. .../a/b.jpg becomes SAVE_DIR/b.jpg.
                String newPath = StorageUtils.SAVE_DIR + "/" + StorageUtils.getFileNameFromUrl(bean.imagePath);
                FileUtil.copyFile(bean.imagePath, newPath);
                // 扫描已复制的文件
                Uri uri = Uri.parse("file://" + newPath);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                AppConfig.getApplication().sendBroadcast(intent);

                //删除单张图片
                StorageUtils.delete(new File(bean.imagePath));

                Uri u = Uri.parse("file://"+ bean.imagePath);
                Intent ii = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, u);
                AppConfig.getApplication().sendBroadcast(ii);
            }
            StorageUtils.delete(new File(oldDirPath));

            Uri uri = Uri.parse("file://" + oldDirPath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            AppConfig.getApplication().sendBroadcast(intent);
        } catch (Exception e) {
            // no op
        }

    }
}
