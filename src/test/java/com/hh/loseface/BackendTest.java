package com.hh.loseface;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.hh.loseface.activity.MainHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.common.DataStore;
import app.common.StorageUtils;
import entity.ImageMessage;
import entity.ProductEntity;
import request.RequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: creations stored on the phone upload in the background when the home starts on wifi. */
public class BackendTest extends AppTestCase {
	private final Replies r = new Replies();

	/** The next answer, asserted to carry code {@code what}; its msg.obj. */
	private Object answer(int what) {
		Message m = r.next();
		assertEquals("answer " + m.what + " " + m.obj, what, m.what);
		return m.obj;
	}

	@Test
	public void storedCreationsUploadOnWifiWhenHomeStartsAndLeaveTheStore() throws Exception {
		login("13800000002");
		ConnectivityManager cm = (ConnectivityManager) AppConfig.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		File photo = new File(StorageUtils.SAVE_DIR, "IMG_stored.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		for (String name : new String[] { photo.getName(), "IMG_gone.jpg" }) {
			ImageMessage m = new ImageMessage();
			m.resourceId = name;
			m.fileName = name;
			m.type = "1";
			m.description = "存着的" + name;
			DataStore.saveImageMsgs(m);
		}
		start(MainHomeActivity.class);
		waitFor("the stored creations to go", () -> DataStore.getImageMsgs().isEmpty());
		RequestManager.requestProductList(r, "10002", 1);
		List<String> mine = new ArrayList<>();
		for (ProductEntity p : (List<ProductEntity>) answer(1057)) mine.add(p.description);
		assertTrue(mine.toString(), mine.contains("存着的IMG_stored.jpg"));
		assertTrue(!mine.contains("存着的IMG_gone.jpg"));
	}
}
