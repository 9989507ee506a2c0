/*
 * Turns raw touch events on a RecyclerView into item tap and long-press callbacks by feeding them
 * to a GestureDetector. A tap is reported from the intercept hook when the detector signals a
 * single tap-up. A long press is reported from the detector's own callback, using the child view
 * under the press point.
 */
package com.solbedor.emojistickers4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
	private ClickListener mListener;
	GestureDetector mGestureDetector;

	public RecyclerItemClickListener(Context context,final RecyclerView recycleView, final ClickListener clicklistener) {

		this.mListener = clicklistener;
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true here is what makes mGestureDetector.onTouchEvent report true for
				// a finished single tap, which the intercept hook checks.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				View child = recycleView.findChildViewUnder(e.getX(), e.getY());
				if (child != null && clicklistener != null) {
					// The adapter position can be RecyclerView.NO_POSITION if the child is no
					// longer bound to an adapter item.
					clicklistener.onItemLongClick(child, recycleView.getChildAdapterPosition(child));
				}

			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		// Every event under a child is fed to the detector. Only a completed single tap makes it
		// return true and fire onItemClick.
		if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
			mListener.onItemClick(child, rv.getChildAdapterPosition(child));
		}
		// It never intercepts, so scrolling and the children's own touch handling still receive
		// the events.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {

	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

	public static interface ClickListener {
		public void onItemClick(View view, int position);
		public void onItemLongClick(View view, int position);

	}


}
