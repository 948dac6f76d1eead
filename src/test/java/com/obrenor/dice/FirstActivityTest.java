/*
 * Robolectric tests of the app's launch path. Launching the manifest's launcher activity shows the
 * splash background and then opens MainActivity, finishing the splash. The splash's fetch asks the
 * wallpaper server for a category, stores the first image's URL under preference "path" and caches
 * the file, so the next launch can show it. AsyncTask work waits on a paused executor until
 * launchAndFetch runs it, so each test decides whether the fetch happens.
 */
package com.obrenor.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import wallpaper.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

	/**
	 * Tasks queued here run only when runAll is called; shutdownNow in tearDown drops any that
	 * never ran.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void holdFetch() {
		// Installed before each test so the launch inside the test already queues its fetch on the
		// paused executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void tearDown() {
		executor.shutdownNow();
		// ImageLoader is a process-wide singleton, so it is destroyed here to let the next test's
		// launch initialise it again.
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

	@Test
	public void fetchStoresFirstWallpaperAndNextLaunchShowsIt() throws Exception {
		Activity first = launchAndFetch(new File("stubs/images"));
		// The server lists category 515's folder sorted by name and returns paths as "515/<name>",
		// so a.png, first in the shipped folder, gives this URL. The host stays the app's own
		// because the proxy carries the request to the local server.
		String url = "http://wallpaper.example:8999/piwigo/515/a.png";
		assertEquals(url, first.getSharedPreferences("path", Activity.MODE_PRIVATE).getString("path", ""));
		// The disk cache is keyed by the image URL, so the downloaded file must be found under it.
		assertTrue(ImageLoader.getInstance().getDiskCache().get(url).isFile());

		ImageView pic = Launcher.launch().findViewById(R.id.firstpic);
		assertNotNull(pic.getDrawable());
	}

	@Test
	public void emptyCategoryStoresNothing() throws Exception {
		// A new empty folder has no subfolder 515, so the server answers with an empty list.
		Activity first = launchAndFetch(folder.newFolder());
		assertFalse(first.getSharedPreferences("path", Activity.MODE_PRIVATE).contains("path"));
		assertNull(((ImageView) first.findViewById(R.id.firstpic)).getDrawable());
	}

	/** Launches the app with the replacement wallpaper server serving root, and runs its fetch. */
	private Activity launchAndFetch(File root) throws Exception {
		WallpaperServer server = new WallpaperServer(root);
		try {
			Activity first = Launcher.launch();
			// Runs the fetch's background work, then idles the main looper so its result is
			// delivered. Both happen before the server is stopped in finally.
			executor.runAll();
			shadowOf(Looper.getMainLooper()).idle();
			return first;
		} finally {
			server.stop();
		}
	}
}
