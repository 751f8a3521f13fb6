/*
 * Centered dialogs that show themselves as soon as they are built. The first constructor uses a
 * non-cancelable layout with a progress bar, at three quarters of the screen width. The second
 * uses a fixed alternative layout, and the third uses a caller-supplied layout id; only the first
 * looks up the progress bar.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseDialog;
import com.rongc.shxj.R;

public class ProgressDialog extends BaseDialog {
    private ProgressBar progressBar;
    public ProgressDialog(Context context) {
        super(context, R.style.CenterDialog_transparency);
        View view = mLayoutInflater.inflate(R.layout.dialog_progress, null);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(AppConfig.mScreenWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        show();
    }

    /**
     * The boolean is never read and only selects this overload.
     */
    public ProgressDialog(Context context, boolean isShow) {
        super(context, R.style.CenterDialog_transparency);
        View view = mLayoutInflater.inflate(R.layout.dialog_progress2, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        show();
    }

    public ProgressDialog(Context context, int layout) {
        super(context, R.style.CenterDialog_transparency);
        View view = mLayoutInflater.inflate(layout, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        show();
    }

    /**
     * Works only on a dialog built with the Context-only constructor; the other constructors leave
     * progressBar null, so this call would throw.
     */
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }
}
