package com.hh.loseface.activity;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hh.loseface.AppTestCase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;

import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.function.IntFunction;

import app.common.AppPrefs;
import server.StandInServer;

import static org.junit.Assert.assertNotNull;

/** Helpers for the circle, label and search screens; a tall screen lays out every row of their lists. */
@Config(qualifiers = "w360dp-h1600dp")
abstract class ScreenTestCase extends AppTestCase {

	static View withText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = withText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/** Clicks the shown view with that text, or the nearest parent that listens for clicks (a list row). */
	static void click(View root, String text) {
		View v = withText(root, text);
		assertNotNull("no view shows " + text, v);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
	}

	/** The view with that id in the same row (the nearest parent holding one) as the shown text. */
	static View inRow(View root, String text, int id) {
		View v = withText(root, text);
		assertNotNull("no view shows " + text, v);
		while (v.findViewById(id) == null) v = (View) v.getParent();
		return v.findViewById(id);
	}

	/** Scrolls a list to its top and drags it down (refresh), or to its end and drags it up (next page). */
	static void pull(PullToRefreshListView ptr, boolean down) {
		ListView list = ptr.getRefreshableView();
		list.setSelection(down ? 0 : list.getCount() - 1);
		idle();
		long t = SystemClock.uptimeMillis();
		float y = down ? 10 : ptr.getHeight() - 10, step = down ? 40 : -40;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 10; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + i * step, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y + 10 * step, 0));
	}

	/** A small real picture, as the camera or the album would leave it. */
	static File image(File f) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** Restarts the stand-in on the seed with a change (more rows than one page holds). */
	void reseed(Consumer<JsonObject> change) throws Exception {
		server.stop();
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		change.accept(seed);
		File dir = Files.createTempDirectory("seed").toFile();
		Files.write(new File(dir, "seed.json").toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		server = new StandInServer(dir).start(0);
		AppPrefs.setServerUrl(server.baseUrl());
	}

	/** Adds n rows to a table of the seed; row(i) gives row i's fields. */
	static void rows(JsonObject seed, String table, int n, IntFunction<String[]> row) {
		for (int i = 1; i <= n; i++) {
			String[] kv = row.apply(i);
			JsonObject o = new JsonObject();
			for (int k = 0; k < kv.length; k += 2) o.addProperty(kv[k], kv[k + 1]);
			seed.getAsJsonArray(table).add(o);
		}
	}

	/** Twenty more works of 画师阿紫 (member of 彩绘圈), 彩绘1..彩绘20. */
	static void moreWorks(JsonObject seed) {
		rows(seed, "products", 20, i -> new String[] { "productId", "" + (21000 + i), "userId", "10002", "url", "@/img/16a085.png",
				"thumbnail", "@/img/16a085.png", "productName", "彩绘" + i, "description", "彩绘" + i, "status", "2" });
	}
}
