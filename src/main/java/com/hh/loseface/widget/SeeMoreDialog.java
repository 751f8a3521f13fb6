/*
 * A centered dialog three quarters of the screen width wide. Its single detail button calls
 * firstBtnClicked, through SeeMoreClickListener, on the listener given to setOnclickListener.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseDialog;
import com.rongc.shxj.R;

import listener.ButtonClickListener;

public class SeeMoreDialog extends BaseDialog {
    /**
     * This is package-private so SeeMoreClickListener can read it. It must be set before the
     * button is tapped, since the click handler calls it without a null check.
     */
    ButtonClickListener checkedListener;
    public SeeMoreDialog(Context context) {
        super(context, R.style.CenterDialog);
        View view = mLayoutInflater.inflate(R.layout.dialog_see_more, null);
        view.findViewById(R.id.btn_into_detail).setOnClickListener(new SeeMoreClickListener(this));
        setContentView(view);
        Window window = getWindow();
        window.setLayout(AppConfig.mScreenWidth * 3/ 4, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_lr_Animation);
    }

    public void setOnclickListener(ButtonClickListener clickListener){
        checkedListener = clickListener;
    }
}
