/*
 * Copies a file byte for byte in 8 KB chunks after creating the destination's missing parent
 * folders, and reports the result as a boolean instead of throwing.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/** 复制文件，目标目录不存在时创建 */
	public static boolean copyFile(String srcPath, String dstPath) {
		File dst = new File(dstPath);
		// A bare file name has no parent, so folder creation is skipped.
		if (dst.getParentFile() != null) {
			dst.getParentFile().mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcPath);
			out = new FileOutputStream(dst);
			byte[] buffer = new byte[8192];
			int len;
			// Only len bytes are written, since the last chunk may be short.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// A close failure is only printed; the true or false already chosen is still returned.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
