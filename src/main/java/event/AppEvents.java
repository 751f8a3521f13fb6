/*
 * Holds PayEvent, the immutable payment outcome that CircleEventPoster.postOrderState posts on the
 * default EventBus, carrying a success flag and a ResultState.
 */
package event;

import app.common.AppConstants.ResultState;

public class AppEvents {

	/** 支付结果 */
	public static class PayEvent {
		private final boolean success;
		private final ResultState state;

		public PayEvent(boolean success, ResultState state) {
			this.success = success;
			this.state = state;
		}

		public boolean isSuccess() {
			return success;
		}

		public ResultState getState() {
			return state;
		}
	}
}
