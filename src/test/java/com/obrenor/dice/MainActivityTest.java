/*
 * Robolectric tests that drive the dice screen as a user would. Shakes are accelerometer events
 * sent through the shadow sensor manager, time passes by advancing the main looper, and touches
 * are dispatched straight to the cup view. The cup's look is checked by drawing it into a bitmap,
 * which needs the NATIVE graphics mode. open registers the sensor and the roll sound before setup,
 * so the activity finds both when it starts.
 */
package com.obrenor.dice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrenor.dice.widget.TouchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private SensorManager sensors;
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private FrameLayout dices;

	@Before
	public void open() {
		Context app = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		// Gives the shadow player a 100 ms length and no preparation delay for the roll sound's
		// resource URI, so the activity's player can be created and started.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.roll)),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		dices = main.findViewById(R.id.dices);
	}

	@Test
	public void shakeRollsDiceUntilTwoSecondsAfterTheLastShake() {
		// The shake of 20 arrives while the activity is paused and is ignored. After resume, y
		// values of 12 and −12 still leave the board empty, while −12.5 rolls. The trigger
		// therefore lies between those magnitudes and accepts either sign.
		controller.pause();
		shake(20);
		controller.resume();
		shake(12);
		shake(-12);
		assertEquals(0, dices.getChildCount());

		shake(-12.5f);
		// Three dice are the count when none has been picked.
		assertEquals(3, dices.getChildCount());
		List<Integer> faces = Arrays.asList(R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
				R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6);
		for (int i = 0; i < 3; i++) {
			ImageView die = (ImageView) dices.getChildAt(i);
			assertTrue(faces.contains(shadowOf(die.getDrawable()).getCreatedFromResId()));
			assertNotNull(die.getAnimation());
		}
		// The player field is package-visible, which lets the test read it directly.
		assertTrue(AudioPlayer.getInstance().player.isPlaying());
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[] { 200, 100, 200, 100 }, shadowOf(vibrator).getPattern());

		// Shaking 1.5 s after the roll rolls again with new views, so the two-second window
		// restarts on each shake. The line appears only at 1.5 + 0.5 s after that second shake.
		// After that, a further shake leaves the same die in place.
		idle(1500);
		View first = dices.getChildAt(0);
		shake(13);
		assertNotEquals(first, dices.getChildAt(0));
		idle(1500);
		assertEquals(View.GONE, main.findViewById(R.id.line).getVisibility());
		idle(500);
		assertEquals(View.VISIBLE, main.findViewById(R.id.line).getVisibility());
		first = dices.getChildAt(0);
		shake(20);
		assertSame(first, dices.getChildAt(0));
	}

	@Test
	public void cupLiftsOnlyAfterTheRollAndOnlyFromInside() {
		TouchView cup = main.findViewById(R.id.touchView1);
		int x = cup.getWidth() / 2, y = cup.getHeight() / 2;
		int cupColour = pixel(cup, x, y);
		List<Boolean> heard = new ArrayList<>();
		cup.setDicePress(heard::add);
		// Before a roll the cup ignores a press. Afterwards a press at the corner (1,1) is also
		// ignored, because it lies outside the cup.
		assertFalse(touch(cup, MotionEvent.ACTION_DOWN, x, y));
		roll();
		assertFalse(touch(cup, MotionEvent.ACTION_DOWN, 1, 1));
		assertTrue(touch(cup, MotionEvent.ACTION_DOWN, x, y));
		assertTrue(touch(cup, MotionEvent.ACTION_MOVE, x, 0));
		// Dragging to y = 0 moves the cup, so the pixel at 1.5 × the half-height changes.
		// Releasing puts the cup back, and the callback hears true and then false.
		assertNotEquals(cupColour, pixel(cup, x, y + y / 2));
		touch(cup, MotionEvent.ACTION_UP, x, 0);
		assertEquals(cupColour, pixel(cup, x, y + y / 2));
		assertEquals(Arrays.asList(true, false), heard);
	}

	@Test
	public void diceCountIsPickedStoredAndReadOnTheNextLaunch() {
		roll();
		tap(R.id.selectsize);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "1", "2", "3", "4", "5", "6" }, shadowOf(dialog).getItems());
		// Item 4 is the fifth label, "5". It is stored as size 5 in the "path" preferences and
		// empties the board, so the next shake rolls five dice.
		shadowOf(dialog).clickOnItem(4);
		assertEquals(5, main.getSharedPreferences("path", Context.MODE_PRIVATE).getInt("size", 0));
		assertEquals(0, dices.getChildCount());
		shake(20);
		assertEquals(5, dices.getChildCount());

		main.findViewById(R.id.selectsize).performClick();
		// The negative button leaves both the board and the stored count unchanged.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(5, dices.getChildCount());
		assertEquals(5, main.getSharedPreferences("path", Context.MODE_PRIVATE).getInt("size", 0));

		// A fresh activity reads the stored count back and rolls five dice.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		dices = main.findViewById(R.id.dices);
		shake(20);
		assertEquals(5, dices.getChildCount());
	}

	@Test
	public void resetEmptiesTheBoardAndAllowsShakingAgain() {
		roll();
		tap(R.id.reset);
		assertEquals(0, dices.getChildCount());
		assertEquals(View.GONE, main.findViewById(R.id.line).getVisibility());
		TouchView cup = main.findViewById(R.id.touchView1);
		// After reset the cup again refuses a press at its centre, just as before any roll.
		assertFalse(touch(cup, MotionEvent.ACTION_DOWN, cup.getWidth() / 2, cup.getHeight() / 2));
		shake(20);
		assertEquals(3, dices.getChildCount());
	}

	@Test
	public void shareOpensTheShareMenuWithTextAndPage() {
		roll();
		tap(R.id.share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// The chooser wraps the share intent, and the text sits in the wrapped intent's
		// EXTRA_TEXT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("我在玩摇骰子") && text.contains("http://ad.example/downapp.html"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After 2.1 s of real sleep the two-second window has passed, so the next back only shows
		// the toast again, making two toasts. The third back comes right after and finishes the
		// activity.
		Thread.sleep(2100);
		back();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());
	}

	private void shake(float x) {
		// The y axis carries the shake, and z holds gravity's 9.8.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0, x, 9.8f }).build());
	}

	/** A roll, then the 2 s after which the buttons show and the cup can be lifted. */
	private void roll() {
		shake(20);
		idle(2000);
	}

	/** A user's tap, which a hidden button refuses. */
	private void tap(int id) {
		assertTrue(shadowOf((View) main.findViewById(id)).checkedPerformClick());
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static boolean touch(View view, int action, float x, float y) {
		// The result is whether the view consumed the event. MotionEvent.obtain takes down time,
		// event time, action, x, y and meta state.
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static int pixel(View view, int x, int y) {
		// Drawing into an ARGB bitmap gives real pixels only under the NATIVE graphics mode set on
		// the class.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	private void back() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
