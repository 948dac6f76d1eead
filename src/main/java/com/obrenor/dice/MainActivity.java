/*
 * Dice screen: a shake above the threshold on any accelerometer axis rolls num dice while isshake
 * is true. A roll plays a sound, vibrates and lays out new die images. Two seconds after the
 * latest roll, works stops further rolls, shows the button bar and enables touch. reset re-arms
 * shaking. The die count is kept under "size" in the "path" preferences file, and the back key
 * exits only when pressed twice within two seconds.
 */
package com.obrenor.dice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.by.update.UmsAgent;
import com.hotdu.kingbugua.share.ShareUtils;
import com.obrenor.dice.widget.DicePress;
import com.obrenor.dice.widget.TouchView;

import java.util.Random;

public class MainActivity extends BaseActivity implements SensorEventListener,
		View.OnClickListener, DicePress {

	private SensorManager sensorMgr;
	FrameLayout dices;
	Button reset, selectsize;
	/**
	 * Index 0..5 from nextInt(6) picks the image for faces 1 to 6.
	 */
	int[] ress = { R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
			R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6 };
	int oldy = 0;
	/**
	 * Acceleration threshold in m/s²; gravity alone, about 9.8, stays below it, so a device lying
	 * still does not roll.
	 */
	private static final float SENSOR_SHAKE = 12;
	public int width;
	public int height;
	/**
	 * While true, each qualifying sensor event rolls again; works clears it and reset sets it.
	 */
	boolean isshake = true;
	LinearLayout line;
	private Button share;
	float lastx, lasty;
	private ImageView top;
	TouchView touchView;
	private Vibrator vibrator;
	private Handler handler = new Handler();
	private Runnable works = new Runnable() {

		@Override
		public void run() {
			isshake = false;
			line.setVisibility(View.VISIBLE);
			touchView.canTouch = true;
		}
	};
	/**
	 * Overwritten in onCreate by the saved count, which defaults to 3.
	 */
	private int num=6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		dices = (FrameLayout) findViewById(R.id.dices);
		reset = (Button) findViewById(R.id.reset);
		selectsize=(Button) findViewById(R.id.selectsize);
		line = (LinearLayout) findViewById(R.id.line);
		share = (Button) findViewById(R.id.share);

		reset.setOnClickListener(this);
		selectsize.setOnClickListener(this);
		share.setOnClickListener(this);
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Screen size in pixels; layout and animation values are scaled against a 720 by 1280
		// reference.
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels;

		touchView = (TouchView) findViewById(R.id.touchView1);
		// Touch stays off until works runs after a roll.
		touchView.canTouch = false;
		touchView.setDicePress(this);
		line.setVisibility(View.GONE);
		
		num = this.getSharedPreferences("path", MODE_PRIVATE).getInt("size", 3);
		UmsAgent.update(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorMgr.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so no sensor events arrive while the screen
		// is paused.
		sensorMgr.registerListener(this,
				sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share) {
			String  url="http://ad.example/downapp.html";
			String  imgurl="http://ad.example/ic_launcher.png";
			ShareUtils.shareMenuUrl(this, "我在玩摇骰子，很好玩，你也可以来试试?", url,imgurl);
		} else if (v.getId() == R.id.reset) {
			reset();
		}else if(v.getId() == R.id.selectsize){
			    // Item index which maps to num = which + 1; choosing "4" (which 3) gives four
			    // dice.
			    String[] sizes = new String[] { "1", "2", "3", "4" ,"5","6"};
		        Dialog alertDialog = new AlertDialog.Builder(this).  
		                setTitle("选择色子数量").  
		                setIcon(R.drawable.ic_launcher).  
		                setItems(sizes, new DialogInterface.OnClickListener() {  
		                    @Override  
		                    public void onClick(DialogInterface dialog, int which) {  
		                        if(which==0){
		                        	num=1;
		                        }else if(which==1){
		                        	num=2;
		                        }else if(which==2){
		                        	num=3;
		                        }else if(which==3){
		                        	num=4;
		                        }else if(which==4){
		                        	num=5;
		                        }else if(which==5){
		                        	num=6;
		                        }
		                        SharedPreferences preferences= getSharedPreferences("path", MODE_PRIVATE);
								SharedPreferences.Editor editor=preferences.edit();
								// Saved so the next onCreate restores this count; reset then
								// clears the old dice for a new shake.
								editor.putInt("size",num).commit();
		                        reset();
		                    }  
		                }).  
		                setNegativeButton("取消",   
		                        new DialogInterface.OnClickListener() {  

		                            @Override  
		                            public void onClick(DialogInterface dialog, int which) {  

		                            }  
		                        }).  
		                create();  
		        alertDialog.show();  
		}
	}

	/**
	 * Returns to the pre-roll state: shaking enabled, dice removed, bar hidden and touch disabled.
	 */
	private void reset() {
		isshake = true;
		touchView.canTouch = false;
		dices.removeAllViews();
		line.setVisibility(View.GONE);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();

		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// Sensor events keep arriving during a shake, so each one over the threshold rerolls
			// until works clears isshake.
			if ((Math.abs(values[0]) > SENSOR_SHAKE
					|| Math.abs(values[1]) > SENSOR_SHAKE || Math
						.abs(values[2]) > SENSOR_SHAKE) && isshake) {
				shakework();
			}
		}

	}

	private void shakework() {
		// The player is set up again with the roll sound before each play.
		AudioPlayer.getInstance().init(
				this,
				Uri.parse("android.resource://" + getPackageName() + "/"
						+ R.raw.roll));
		AudioPlayer.getInstance().play();
		long[] pattern = { 200, 100, 200, 100 }; // 停止 开启 停止 开启
		vibrator.vibrate(pattern, -1); // -1 表示不重复
		// Earlier dice are removed so exactly num dice are shown.
		dices.removeAllViews();
		for (int i = 0; i < num; i++) {

			int newNumber = getRandom().nextInt(6);
			int res = ress[newNumber];
			ImageView imv = new ImageView(this);

			// Die edge is 180 px at width 720; at width 1080 it becomes 270.
			int size = (int) (180.0 * (width / 720.0));

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					params);

			layoutParams.gravity = Gravity.CENTER;

			int spacing = (int) (170.0 * (width / 720.0));
			// i / 3 is integer division, so dice 0..2 get topMargin = spacing and dice 3..5 get 0.
			// Dice 1 and 4 are shifted by ±50 px. At width 720, die 0 sits at top 170, left 170,
			// and die 4 at top -50, left 0.
			int topMargin = spacing-i / 3 * spacing;
			if(i==1){
				topMargin=topMargin+50;
			}else if(i==4){
				topMargin=topMargin-50;
			}
			layoutParams.topMargin = topMargin;
			// The column from i % 3 gives left margins of spacing, 0 and -spacing around the centred
			// gravity.
			layoutParams.leftMargin = spacing - i % 3 * spacing;
			imv.setLayoutParams(layoutParams);
			imv.setImageResource(res);
			dices.addView(imv);
			AnimationSet set = gets(i);
			set.setInterpolator(new DecelerateInterpolator());
			set.setStartOffset(i * 100);
			// Each die runs the rotate animation loaded from resources.
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
			imv.startAnimation(animation);
		}
		// Removing the pending runnable before posting restarts the two-second wait, so works runs
		// once, two seconds after the latest roll.
		handler.removeCallbacks(works);
		handler.postDelayed(works, 2000);
	}

	/**
	 * Lazily creates one Random shared by all instances of this class.
	 */
	private static Random getRandom() {
		if (random == null) {
			random = new Random();
		}
		return random;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	private static Random random;

	/**
	 * Moves vertically by gety over 300 ms, then horizontally to getx(i) over 200 ms starting at
	 * 200 ms; fillAfter keeps the final position.
	 */
	private AnimationSet gets(int i) {
		AnimationSet set = new AnimationSet(false);
		TranslateAnimation translate = new TranslateAnimation(0, 0, 0, gety());
		translate.setDuration(300);
		int toX = getx(i);
		TranslateAnimation translate2 = new TranslateAnimation(0, toX, 0, 0);
		translate2.setDuration(200);
		translate2.setStartOffset(200);
		set.addAnimation(translate);
		set.addAnimation(translate2);
		set.setFillAfter(true);
		return set;
	}

	/**
	 * The distance is 100..249 with a random sign, scaled by height; at height 1920, a toY of -200
	 * gives -300.
	 */
	private int gety() {
		Random random = new Random();
		int toY = random.nextInt(150) + 100;
		int isa = random.nextInt(2);
		if (isa == 0) {
			toY = -toY;
		}
		return (int) (height / 1280.0 * toY);
	}

	private ImageView getimageview(int id) {

		return (ImageView) this.findViewById(id);
	}

	/**
	 * At width 720, die 0 moves to -300, die 3 to 0 and die 5 to 200; at width 1080, die 0 moves
	 * to -450.
	 */
	private int getx(int i) {
		int toX = i * 100 - 300;
		return (int) (width / 720.0 * toX);
	}

	@Override
	public void setpress(boolean ispress) {
	}
	
	
	/**
	 * Starts at 0, so the first back press always shows the toast.
	 */
	private long mExitTime;
	//按两次退出
	  @Override
	  public boolean onKeyDown( int keyCode, KeyEvent event) {
	        boolean flag = false;
	        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

	            // A second press 1500 ms after the toast finishes; one 2500 ms after it shows the
	            // toast again and restarts the window.
	            if ((System.currentTimeMillis() - mExitTime) > 2000)
	            {
	                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
	                mExitTime = System.currentTimeMillis();
	                flag = true;
	            }
	            else
	            {
	                finish();
	                flag = true;
	            }

	        } else {
	            // Other keys keep their default handling.
	            flag = super.onKeyDown(keyCode, event);
	        }

	        return flag;
	      }
}
