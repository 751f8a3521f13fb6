/*
 * Immutable event classes that CircleEventPoster builds and posts on EventBus. Each one carries
 * one or two final flags, or a label list, set in its constructor and read through a getter.
 * Subscribers tell the events apart only by their class, since two of them hold the same single
 * show flag.
 */
package event;

import java.util.List;

public class EventBusEvents {

	/** 刷新圈子列表 */
	public static class RefreshListEvent {
		private final boolean refreshList;

		public RefreshListEvent(boolean refreshList) {
			this.refreshList = refreshList;
		}

		public boolean isRefreshList() {
			return refreshList;
		}
	}

	/** 选好的标签 */
	public static class LabelChosenEvent {
		/**
		 * Keeps the caller's list object itself rather than a copy, so later changes to that list
		 * are visible to subscribers.
		 */
		private final List<String> choosedLabels;

		public LabelChosenEvent(List<String> choosedLabels) {
			this.choosedLabels = choosedLabels;
		}

		public List<String> getChoosedLabels() {
			return choosedLabels;
		}
	}

	/** 刷新首页：用户资料、作品列表 */
	public static class RefreshHomeEvent {
		private final boolean refreshUser;
		private final boolean refreshProduct;

		public RefreshHomeEvent(boolean refreshUser, boolean refreshProduct) {
			this.refreshUser = refreshUser;
			this.refreshProduct = refreshProduct;
		}

		public boolean isRefreshUser() {
			return refreshUser;
		}

		public boolean isRefreshProduct() {
			return refreshProduct;
		}
	}

	/** 首页“我的”页有无新消息（来自用户资料） */
	public static class ShowRedPointEvent {
		private final boolean show;

		public ShowRedPointEvent(boolean show) {
			this.show = show;
		}

		public boolean isShow() {
			return show;
		}
	}

	/** 消息数变化：有未读为 true，已查看为 false */
	public static class NotifyRedPointEvent {
		private final boolean show;

		public NotifyRedPointEvent(boolean show) {
			this.show = show;
		}

		public boolean isShow() {
			return show;
		}
	}
}
