// Stands in for xUtils 2's HttpUtils.download: a file download over HttpURLConnection.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads on a thread of its own and reports to the callback on the main thread. autoResume
 * continues a partial target file with a Range request; autoRename renames the finished file to
 * the name the server gives in Content-Disposition. Returns the download's thread.
 */
public class HttpUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

	/**
	 * xUtils 2 returns an HttpHandler that can cancel the download. This stub returns the bare
	 * Thread and has no cancel of its own.
	 */
	public Thread download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callback) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				fetch(url, new File(target), autoResume, autoRename, callback);
			}
		}, "HttpUtils");
		thread.start();
		return thread;
	}

	private void fetch(String url, File file, boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callback) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		HttpURLConnection conn = null;
		int code = 0;
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			long done = autoResume && file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			code = conn.getResponseCode();
			if (code >= 300) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
			}
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				done = 0; // the server sent the whole file
			}
			long length = conn.getContentLengthLong();
			long total = length < 0 ? -1 : done + length;
			long current = done;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
				byte[] buf = new byte[8192];
				long last = 0;
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					current += n;
					long now = SystemClock.uptimeMillis();
					if (now - last >= 200) { // at most five progress reports a second
						last = now;
						postLoading(callback, total, current);
					}
				}
			}
			postLoading(callback, total, current);
			String disposition = conn.getHeaderField("Content-Disposition");
			Matcher m = disposition == null ? null : FILE_NAME.matcher(disposition);
			if (autoRename && m != null && m.find()) {
				File renamed = new File(file.getParentFile(), new File(m.group(1)).getName());
				if (file.renameTo(renamed)) {
					file = renamed;
				}
			}
			final ResponseInfo<File> info = new ResponseInfo<File>(file);
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(info);
				}
			});
		} catch (IOException e) {
			final HttpException error = new HttpException(code, e.getMessage(), e);
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(error, error.getMessage());
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void postLoading(final RequestCallBack<File> callback, final long total, final long current) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callback.onLoading(total, current, false);
			}
		});
	}
}
