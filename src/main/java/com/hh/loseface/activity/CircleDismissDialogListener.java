/*
 * Handles the two buttons of the circle-dismiss dialog on the circle edit screen. The first button
 * only closes it. The second requests dismissal of the edited circle by its id, then closes it,
 * and the reply goes to the activity's handler.
 */
package com.hh.loseface.activity;

import request.RequestManager;
import listener.ButtonClickListener;
import com.hh.loseface.widget.CircleDismissDialog;

class CircleDismissDialogListener implements ButtonClickListener {

	final CircleEditActivity owner;
	private final CircleDismissDialog circleDismissDialog;

	CircleDismissDialogListener(CircleEditActivity activity,
			CircleDismissDialog circleDismissDialog) {
		super();
		this.owner = activity;
		this.circleDismissDialog = circleDismissDialog;
	}

	@Override
	public void firstBtnClicked() {
		circleDismissDialog.dismiss();
	}

	@Override
	public void secondBtnClicked() {
		// 发送解散圈子请求
		RequestManager
				.requestCircleDismiss(owner.handler, owner.circleEntity.id);
		circleDismissDialog.dismiss();
	}
}
