package com.hh.loseface.activity;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hh.loseface.AppTestCase;

import org.robolectric.annotation.Config;

import java.io.File;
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

	/** The view with that id in the same row (the nearest parent holding one) as the shown text. */
	static View inRow(View root, String text, int id) {
		View v = byText(root, text);
		assertNotNull("no view shows " + text, v);
		while (v.findViewById(id) == null) v = (View) v.getParent();
		return v.findViewById(id);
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
