// Stands in for xUtils 2's ResponseInfo<T> under the app's own name: the result of a finished request.
package http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
