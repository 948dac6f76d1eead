/*
 * Loads a drawable into a bitmap, scales it to the screen width minus 50 pixels and centres it on
 * the screen. As a touch listener on itself, it accepts a press inside the image, then lets the
 * finger drag the image upward from its rest position. Up, outside, cancel and any other action
 * snap the image back. The DicePress listener hears true on an accepted press and false on every
 * snap-back. onDraw paints the bitmap at the current offsets.
 */
package com.obrenor.dice.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.obrenor.dice.R;

import java.io.IOException;
import java.io.InputStream;

public class TouchView extends View implements View.OnTouchListener {
	private Paint paint;
	private Bitmap bitmap;
	/**
	 * Current top edge of the drawn image; moves change it and every snap-back restores movehold.
	 */
	int moveh;
	int movew;
	int height;
	int width;
	float lastx;
	float lasty;
	/**
	 * Resting top edge that centres the image vertically; drag offsets are added to it.
	 */
	int movehold;
	/**
	 * When false, onTouch starts from a false result, so a down is neither kept nor reported.
	 */
	public boolean canTouch;
	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(this);
		// The resource is opened by package name and drawable id through the ContentResolver.
		Uri url= Uri.parse("android.resource://" + context.getPackageName()+"/"+R.drawable.top);
		ContentResolver cr=context.getContentResolver();
		   try {
			   InputStream in=cr.openInputStream(url);
			   bitmap=BitmapFactory.decodeStream(in);
			   in.close();
			  height=bitmap.getHeight();
			  width=bitmap.getWidth();
			  // The context must be an Activity, or this cast throws ClassCastException.
			  DisplayMetrics metric =new DisplayMetrics();
			  ((Activity) context).getWindowManager()
				.getDefaultDisplay().getMetrics(metric);
			  // scale to the screen width minus a margin, keeping the aspect ratio
			  int w=metric.widthPixels-50;
			  // Example: a 400x300 bitmap on a 1080-wide screen gives w=1030 and
			  // h=(int)(0.75*1030)=772.
			  int h= (int) (height/(width*1.0)*w);
			  height=h;
			  width=w;
			  // Example: with a 1920-pixel screen height and h=772, movehold=960-386=574.
			  movehold=metric.heightPixels/2-height/2;
			  moveh=movehold;
			  
			  movew=metric.widthPixels/2-width/2;
			   
			} catch (IOException e) {
				
				// On failure bitmap stays null and the sizes stay zero, so onDraw draws nothing.
				e.printStackTrace();
			}
		 paint=new Paint();
	}
	
	private DicePress dicePress;
	
	

	public DicePress getDicePress() {
		return dicePress;
	}

	public void setDicePress(DicePress dicePress) {
		this.dicePress = dicePress;
	}
	public boolean onTouch(View v, MotionEvent event) {
		boolean back=true;
		if(!canTouch)
		 back=this.canTouch;
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			lastx=event.getX();
			lasty=event.getY();
			// The hit test uses the rectangle as currently drawn.
			RectF src=new RectF(movew, moveh, movew+width, height+moveh);
			if(!src.contains(lastx, lasty))
				back=false;
			// Listeners hear only a press that this view keeps, so its release always follows.
			if(dicePress!=null&&back)
				
				dicePress.setpress(true);
		}
		else if(event.getAction()==MotionEvent.ACTION_MOVE){
			// Example: a finger 120 px above its down point gives moveh=movehold-120. Dragging
			// below it stores a larger moveh but posts no redraw and returns false.
			int hold=(int) (event.getY()-lasty);
			   moveh=movehold+hold;
			   if(moveh>movehold){
				   back=false;
				   
			   }
			   else{
				   back=true;
				   postInvalidate();
			   }
			  
		}
		else if(event.getAction()==MotionEvent.ACTION_UP){
			   moveh=movehold;
			   if(dicePress!=null)
					
					dicePress.setpress(false);
			  
			   postInvalidate();
			
		
		}
		else if(event.getAction()==MotionEvent.ACTION_OUTSIDE){
			
			moveh=movehold;
			   if(dicePress!=null)
					
					dicePress.setpress(false);
			  
			   postInvalidate();
		}
		else if(event.getAction()==MotionEvent.ACTION_CANCEL){
			moveh=movehold;
			   if(dicePress!=null)
					
					dicePress.setpress(false);
			  
			   postInvalidate();
		}
		else{
			// Any other action, such as a second pointer, also snaps back.
			moveh=movehold;
			   if(dicePress!=null)
					
					dicePress.setpress(false);
			  
			   postInvalidate();
		}
		// Returning false lets the event fall through to the view's own touch handling.
		return back;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		   if(bitmap!=null){
			   // A null source rectangle draws the whole bitmap scaled into dst.
			   RectF dst=new RectF(movew, moveh, movew+width, height+moveh);
			   canvas.drawBitmap(bitmap, null, dst, paint);
		   }
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
