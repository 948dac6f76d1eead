package com.obrenor.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

	private final PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void holdFetch() {
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void tearDown() {
		executor.shutdownNow();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	@Test
	public void launcherShowsSplashThenOpensMain() throws Exception {
		Activity first = Launcher.launch();
		assertTrue(first instanceof FirstActivity);
		ImageView pic = first.findViewById(R.id.firstpic);
		assertEquals(R.drawable.bg, shadowOf(pic.getBackground()).getCreatedFromResId());

		assertTrue(Launcher.next(first) instanceof MainActivity);
		assertTrue(first.isFinishing());
	}
}
