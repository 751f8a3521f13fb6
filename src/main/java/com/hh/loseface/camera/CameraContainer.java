/*
 * Hosts a full-size SurfaceView and drives one android.hardware.Camera through it.
 * setDefaultCamera opens a camera and starts preview only if the surface already exists;
 * surfaceCreated starts preview only if a camera is already open, so the two may arrive in either
 * order. takePicture sends the JPEG to onPictureTaken, which writes it and reports to the handler
 * given in setHandle. releaseCamera stops preview and frees the device, and it also runs before
 * every reopen.
 */
package com.hh.loseface.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import app.common.AppConstants;
import app.common.StorageUtils;
import util.MessageSender;
import util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview (android.hardware.Camera on a SurfaceView). A shot is saved as a JPEG in
 * StorageUtils.DIR_RESOURCE and reported on the handler: TAKE_PHOTO_SUCCESS (1) with its path, or
 * TAKE_PHOTO_FAILURE (2).
 */
public class CameraContainer extends FrameLayout implements SurfaceHolder.Callback, Camera.PictureCallback {
	private Camera camera;
	private Handler handler;
	private String fileName;
	private final SurfaceHolder holder;
	/**
	 * True between surfaceCreated and surfaceDestroyed; setDefaultCamera starts preview only while
	 * it is set.
	 */
	private boolean surfaceReady;

	public CameraContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceView surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		holder = surfaceView.getHolder();
		holder.addCallback(this);
	}

	public void setHandle(Handler handler) {
		this.handler = handler;
	}

	/** Opens the front camera when front is true (the back one otherwise, or the only one). */
	public void setDefaultCamera(boolean front) {
		// Releasing first means that switching cameras never leaves two devices open at once.
		releaseCamera();
		int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		int cameraId = 0, orientation = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			// Camera 0 is the fallback, and the loop stops at the first camera facing the wanted
			// way. With [back, front] and front true, i=0 picks 0 without a match, then i=1 picks
			// 1 and breaks. With a single back camera and front true, camera 0 is kept.
			if (i == 0 || info.facing == facing) {
				cameraId = i;
				orientation = info.orientation;
			}
			if (info.facing == facing) {
				break;
			}
		}
		try {
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			ToastUtil.showShort("无法打开相机");
			return;
		}
		// The screen is portrait; the picture is written turned upright.
		camera.setDisplayOrientation(front ? (360 - orientation) % 360 : orientation);
		Camera.Parameters parameters = camera.getParameters();
		// setRotation sets the rotation of the captured JPEG and is separate from the display
		// orientation set above.
		parameters.setRotation(orientation);
		camera.setParameters(parameters);
		if (surfaceReady) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			ToastUtil.showShort("无法打开相机");
		}
	}

	public void takePicture(String fileName) {
		this.fileName = fileName;
		if (camera == null) {
			MessageSender.sendMessage(handler, AppConstants.PayResultCode.TAKE_PHOTO_FAILURE);
			return;
		}
		// Only the JPEG callback is given; the shutter and raw callbacks are null.
		camera.takePicture(null, null, this);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File file = new File(StorageUtils.DIR_RESOURCE, fileName);
		try {
			// An empty byte array is handled like an IOException during writing: toast, restart
			// preview, send the failure message.
			if (data.length > 0) {
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
				MessageSender.sendMessage(handler, AppConstants.PayResultCode.TAKE_PHOTO_SUCCESS, file.getAbsolutePath());
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		ToastUtil.showShort("拍照失败");
		// Preview restarts only on the failure path, so the user can shoot again. After a
		// successful shot it is not restarted here.
		camera.startPreview();
		MessageSender.sendMessage(handler, AppConstants.PayResultCode.TAKE_PHOTO_FAILURE);
	}

	public void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera != null) {
			camera.stopPreview();
			startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Preview stops but the camera stays open. surfaceCreated restarts preview if the surface
		// comes back.
		surfaceReady = false;
		if (camera != null) {
			camera.stopPreview();
		}
	}
}
