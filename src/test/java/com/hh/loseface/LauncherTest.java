/*
 * Runs the app from its launcher as a new install would. It goes through the guide pages to the
 * home screen and waits for the start request and the show hall's tabs. It then checks the home's
 * three page views and saves a drawing of the screen to target/home.png for viewing by eye.
 */
package com.hh.loseface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hh.loseface.activity.MainHomeActivity;
import com.hh.loseface.activity.WelComeActivity;
import com.rongc.shxj.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.common.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: the launcher runs to the home screen with its pages and the stand-in's data (README). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest extends AppTestCase {

	@Test
	public void launcherReachesHomeWithItsPages() throws Exception {
		WelComeActivity welcome = start(WelComeActivity.class);
		// A new install shows the guide; its last page's button goes on to the home screen.
		ViewPager guide = (ViewPager) welcome.findViewById(R.id.welcome_pager);
		// Jumps straight to the last guide page without animation, since the enter button is
		// tapped from that page.
		guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
		idle();
		shown(welcome, R.id.btn_enter).performClick();
		MainHomeActivity home = next(welcome, MainHomeActivity.class);
		// Leaving the guide has stored the app's version code in AppPrefs.
		assertEquals(AppConfig.OSVERSION_CODE, AppPrefs.getVersionCode());
		waitFor("the start request and the show hall's tabs", () -> AppPrefs.getClientId() != 0
				&& texts(home).contains("热门"));
		for (int id : new int[] { R.id.xShowListViewPager, R.id.xPlayView, R.id.userhomeView })
			assertTrue(home.findViewById(id) != null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.xShowListViewPager).getVisibility());

		View root = home.getWindow().getDecorView();
		System.out.println("On top: " + home.getClass().getName());
		System.out.println("Texts: " + texts(root));
		// The decor view is drawn at its laid-out size; native graphics mode makes the result real
		// pixels.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File(System.getProperty("user.dir"), "target/home.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + file);
	}
}
