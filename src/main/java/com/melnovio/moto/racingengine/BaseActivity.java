/*
 * Base Activity that feeds Android lifecycle, touch and back-key events into the static Racing
 * services. Resume starts graphics before the game, pause stops the game before graphics, and
 * destroy stops the game. Touches the Activity leaves unhandled are copied and posted as message
 * type 2. A back key released within 230 ms of its own key-down is posted as type 1.
 */
package com.melnovio.moto.racingengine;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 声明一个游戏的Activity，需引擎通过此类完成同Android系统发生的交互
 */
public abstract class BaseActivity extends Activity {
	
	/**
	 * These two fields record the last key-down, so that onKeyUp can tell a short back click from
	 * a long hold.
	 */
	private long keyDownTime = 0;
	private int keyDownCode = -1;
	
	/**
	 * Maximum milliseconds between down and up: a 150 ms back press posts a message, while a 300
	 * ms press does not.
	 */
	private static final long KEY_CLICK_MAX_LAST = 230;
	
	protected void initDisplayWidthHeight()
	{
		DisplayMetrics dm = new DisplayMetrics();
		dm.setToDefaults();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Takes the longer side as width, so the stored size is landscape in either orientation;
		// for example, 720x1280 is stored as 1280x720. Racing.graphics must already be set.
		int width = Math.max(dm.widthPixels, dm.heightPixels);
		int height = Math.min(dm.widthPixels, dm.heightPixels);
		Racing.graphics.width = width;
		Racing.graphics.height = height;
	}
	
	/**
	 * 子类重写该方法，做生命周期的相应操作
	 */
	@Override
	protected void onResume(){
		super.onResume();
		// The null checks let lifecycle callbacks run before Racing.graphics or Racing.game has
		// been assigned.
		if(Racing.graphics!=null){
			Racing.graphics.onResume();
		}
		if (Racing.game != null) {
			Racing.game.resume();
		}	
	}
	
	/**
	 * 子类重写该方法，做生命周期的相应操作
	 */
	@Override
	protected void onPause(){
		super.onPause();
		if (Racing.game != null) {
			Racing.game.pause();
		}
		if(Racing.graphics!=null){
			Racing.graphics.onPause();
		}
	}
	
	/**
	 * 子类重写该方法，做生命周期的相应操作、同步生命周期
	 */
	@Override
	protected void onDestroy() {
		if (Racing.game != null) {
			Racing.game.stop();
		}
		super.onDestroy();
	}
	
	/**
	 * 子类重写该方法，做生命周期的相应操作
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		boolean ret = super.onTouchEvent(event);
		if(!ret)
		{
			// The event is copied because Android may recycle the original after dispatch, while
			// the copy is handled later from the message queue.
			MotionEvent msgEvent = MotionEvent.obtain(event);
			// 2: touch message
	        Racing.messageManager.sendNoKeyMessage(2, msgEvent);
		}
        return ret;  
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		keyDownCode = keyCode;
		keyDownTime = System.currentTimeMillis();
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event){
		boolean handled = true;
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Only posts if the matching key-down was also the back key.
				if(keyDownCode == keyCode)
				{
					// A hold longer than the limit is silently dropped. Back, menu and search all
					// return true, so the Activity's default back behaviour never runs.
					if(System.currentTimeMillis() - keyDownTime < KEY_CLICK_MAX_LAST)
					{
						KeyEvent msgEvent = new KeyEvent(event);
						// 1: key message
						Racing.messageManager.sendNoKeyMessage(1, msgEvent);
					}
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				break;
			case KeyEvent.KEYCODE_SEARCH:
				break;
			// Other keys clear the recorded press and fall through to the Activity's own handling.
			default:
				keyDownTime = 0;
				keyDownCode = -1;
				handled = super.onKeyUp(keyCode, event);
				break;
		}
		return handled;
	}
}
