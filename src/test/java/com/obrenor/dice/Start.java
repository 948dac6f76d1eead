package com.obrenor.dice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import wallpaper.WallpaperServer;

/**
 * The start, run by the README's start command (it is no test): serves the shipped wallpapers in
 * stubs/images through the replacement wallpaper server, launches the app as Android's launcher
 * would, lets the splash pass, opens the screen that it starts and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		WallpaperServer server = new WallpaperServer(new File("stubs/images"));
		try {
			Activity first = Launcher.launch();
			print(first);
			Activity main = Launcher.next(first);
			System.out.println("stored wallpaper: " + first.getSharedPreferences("path", Activity.MODE_PRIVATE).getString("path", "(none)"));
			print(main);
		} finally {
			server.stop();
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		print(activity.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() > 0) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof ImageView) {
			line.append(" image ").append(name(view, ((ImageView) view).getDrawable()));
		}
		line.append(" background ").append(name(view, view.getBackground()));
		System.out.println(line.append(view.isShown() ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	private static String name(View view, Drawable drawable) {
		if (drawable == null) {
			return "none";
		}
		int id = shadowOf(drawable).getCreatedFromResId();
		return id > 0 ? view.getResources().getResourceEntryName(id) : drawable.getClass().getSimpleName();
	}
}
