/*
 * Static helpers that wrap each value in a new event object from AppEvents or EventBusEvents and
 * post it on the default EventBus, where subscribers receive it by event class. postOrderState
 * also maps a numeric payment code to a ResultState before posting. None of the helpers keep any
 * state of their own.
 */
package event;

import java.util.List;

import app.common.AppConstants.ResultState;
import de.greenrobot.event.EventBus;

/**
 * 通过 EventBus 发送应用内事件。
 */
public class CircleEventPoster {

	/** 支付结果，code：0 成功，-1 失败，-2 取消，-3 处理中 */
	public static void postOrderState(boolean success, int code) {
		ResultState state;
		// Codes that are not listed, including -1 and any unexpected value, fall to fail; for
		// example 5 gives fail and -3 gives progress. The success flag is passed on unchanged and
		// is not derived from the code.
		switch (code) {
		case 0:
			state = ResultState.success;
			break;
		case -2:
			state = ResultState.cancel;
			break;
		case -3:
			state = ResultState.progress;
			break;
		default:
			state = ResultState.fail;
			break;
		}
		EventBus.getDefault().post(new AppEvents.PayEvent(success, state));
	}

	public static void postRefreshCircle(boolean refreshList) {
		EventBus.getDefault().post(new EventBusEvents.RefreshListEvent(refreshList));
	}

	public static void postLabelChoosedList(List<String> labels) {
		EventBus.getDefault().post(new EventBusEvents.LabelChosenEvent(labels));
	}

	public static void postRefreshHome(boolean refreshUser, boolean refreshProduct) {
		EventBus.getDefault().post(new EventBusEvents.RefreshHomeEvent(refreshUser, refreshProduct));
	}

	public static void postShowRedPoint(boolean show) {
		EventBus.getDefault().post(new EventBusEvents.ShowRedPointEvent(show));
	}

	public static void postNotifyRedPoint(boolean show) {
		EventBus.getDefault().post(new EventBusEvents.NotifyRedPointEvent(show));
	}
}
