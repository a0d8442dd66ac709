/*
 * Closes the activity it was built with once a touch drags more than 200 pixels to the right. The
 * press position is recorded, and both move and release compare against it, so the activity can
 * close before the finger lifts.
 */
package com.garteno.kefubao.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.elterel.base.util.log.LogUtil;

class TouchLinster implements View.OnTouchListener {
	private Activity mContext;

	public TouchLinster(Activity context) {
		mContext = context;
	}

	/**
	 * Raw screen X of the last ACTION_DOWN; it stays 0 until a press arrives.
	 */
	private float fristX = 0;

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		LogUtil.i("IIIIIIII", "me" + me.getAction());
		float tempX;
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fristX = me.getRawX();
			LogUtil.i("IIIIIIII", "---rawX" + me.getRawX());
			break;
		case MotionEvent.ACTION_MOVE:
			LogUtil.i("IIIIIIII", "move");
			tempX = me.getRawX();
			// Example: a press at rawX 100 that moves to 350 gives 350 − 100 = 250, which is over
			// 200, so the activity finishes.
			if (tempX - fristX > 200) {
				LogUtil.i("IIIIIIII", "move--" + tempX + "--" + fristX);
				mContext.finish();
			}
			break;
		case MotionEvent.ACTION_UP:
			tempX = me.getRawX();
			if (tempX - fristX > 200) {
				// The move branch may already have finished the activity, so release only finishes
				// it if that has not happened.
				if (!mContext.isFinishing()) {
					mContext.finish();
					LogUtil.i("IIIIIIII", "up--" + tempX + "--" + fristX);
				}
			}
			break;
		}
		return true;
	}

}
