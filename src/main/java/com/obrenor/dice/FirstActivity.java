/*
 * Splash screen that shows the wallpaper saved on an earlier launch, fetches a newer one in the
 * background and opens MainActivity after three seconds. The image loader is initialised in
 * onCreate before any display or load call. getDatas and onCreate share the "path" preferences
 * file: getDatas writes the key "path" and onCreate reads it. A wallpaper fetched during this
 * launch is only shown on a later one, because the display happens before the fetch finishes.
 */
package com.obrenor.dice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.by.piwigo.dao.ImageDao;
import com.by.piwigo.entity.Image;
import com.by.piwigo.rpc.ImageRpc;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.List;

public class FirstActivity extends BaseActivity {
	private ImageDao imd;
	private ImageView pic;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Base URL put in front of each image path from the RPC result; the full URL is both the cache
	 * key and the saved preference value.
	 */
	private String SERVERPATH="http://wallpaper.example:8999/piwigo/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		pic = (ImageView) findViewById(R.id.firstpic);
	
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).delayBeforeLoading(1000)
				// delay 1000ms before loading
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
				.build();
		// loadImageSync in getDatas takes the default options, which must cache in memory and on disk.
		imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(
				new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()).build());
		// The empty default covers a first launch or one where no fetch has succeeded yet.
		String path=this.getSharedPreferences("path", MODE_PRIVATE).getString("path","");
		imageLoader.displayImage(path, pic, options);
			
			System.out.println(path);
			if(path==null||path.length()<=0){
				pic.setBackgroundResource(R.drawable.bg);
			}else{
				// Looks up the cached file for the saved URL; a file over 1000 bytes sets the bg
				// drawable as background, otherwise the image is displayed again with the same
				// options.
				File file=imageLoader.getDiskCache().get(path);
				if(file!=null&&file.length()> 1000){
					pic.setBackgroundResource(R.drawable.bg);
				}else{
					imageLoader.displayImage(path, pic,options);
				}
			}

		// The fetch and the timer run in parallel, and the timer does not wait for the fetch to
		// finish.
		new getDatas().execute();
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// If the sleep is interrupted, the trace is printed and MainActivity still opens
				// at once; finish removes the splash from the back stack.
				startActivity(new Intent(FirstActivity.this, MainActivity.class));
				finish();
			}

		}.start();
	}
	/**
	 * The Integer params are ignored, and onPostExecute does nothing with the result.
	 */
	class getDatas extends AsyncTask<Integer, Void, ImageRpc> {

		@Override
		protected ImageRpc doInBackground(Integer... params) {
			ImageRpc result = null;
			// getDao returns null on any failure, so the null check skips the fetch quietly.
			imd = RpcUtils.getDao("imageDao", ImageDao.class);
			if (imd != null) {
				result = imd.findImagesByCategory(515, 2, 0);
				if (result != null) {
					List<Image> ms = result.getDatas();
					// Only the first image of the returned list is used.
					if (ms != null && !ms.isEmpty()) {
						// The image is loaded into the caches before its URL is saved; the URL is
						// saved even when the load returns null, since that result is not checked.
						imageLoader.loadImageSync(SERVERPATH
											+ ms.get(0).getPath());
						SharedPreferences preferences= getSharedPreferences("path", MODE_PRIVATE);
						SharedPreferences.Editor editor=preferences.edit();
						editor.putString("path", SERVERPATH
								+ ms.get(0).getPath());
						editor.commit();
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(ImageRpc result) {
			super.onPostExecute(result);

		}

	}

}
