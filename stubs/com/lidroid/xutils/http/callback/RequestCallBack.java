// Stands in for xUtils 2's RequestCallBack<T> under the app's own name: download progress and outcome.
package callback;

import com.lidroid.xutils.exception.HttpException;

import http.ResponseInfo;

public abstract class DownloadCallback<T> {
	public abstract void onStart();

	public abstract void onLoading(long total, long current, boolean isUploading);

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
