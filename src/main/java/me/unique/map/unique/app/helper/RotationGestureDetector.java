/*
 * Measures a two-finger rotation from a stream of touch events. Callers pass every MotionEvent to
 * onTouchEvent, which tracks the first and second pointer ids and stores both positions when the
 * second finger lands. On each move with both pointers down, it computes the angle between that
 * starting line and the current line, then calls the listener, which reads the value through
 * getAngle.
 */
package me.unique.map.unique.app.helper;

import android.view.MotionEvent;

public class RotationGestureDetector {

	private OnRotationGestureListener listener;
	private int firstPointerId;
	private int secondPointerId;
	private float firstX;
	private float secondY;
	private float secondX;
	private float firstY;
	private float angle;

	public float getAngle() {
		return angle;
	}

	public interface OnRotationGestureListener {
		public void OnRotation(RotationGestureDetector rotationDetector);
	}

	public RotationGestureDetector(OnRotationGestureListener listener) {
		this.listener = listener;
		// -1 marks a pointer as not down; ACTION_MOVE only computes while both ids differ from -1.
		firstPointerId = -1;
		secondPointerId = -1;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				firstPointerId = event.getPointerId(event.getActionIndex());
				break;
			case MotionEvent.ACTION_UP:
				firstPointerId = -1;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// The baseline positions are captured once here and are not re-based while the
				// gesture continues.
				secondPointerId = event.getPointerId(event.getActionIndex());
				firstX = event.getX(event.findPointerIndex(firstPointerId));
				firstY = event.getY(event.findPointerIndex(firstPointerId));
				secondX = event.getX(event.findPointerIndex(secondPointerId));
				secondY = event.getY(event.findPointerIndex(secondPointerId));
				break;
			case MotionEvent.ACTION_POINTER_UP:
				secondPointerId = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (firstPointerId != -1 && secondPointerId != -1) {
					float nfX, nfY, nsX, nsY;
					nfX = event.getX(event.findPointerIndex(firstPointerId));
					nfY = event.getY(event.findPointerIndex(firstPointerId));
					nsX = event.getX(event.findPointerIndex(secondPointerId));
					nsY = event.getY(event.findPointerIndex(secondPointerId));
					angle = calculateAngle(firstX, firstY, secondX, secondY, nfX, nfY, nsX, nsY);
					if (listener != null) {
						listener.OnRotation(this);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				firstPointerId = -1;
				secondPointerId = -1;
				break;
		}
		// Returns true for every event, including ones it ignores.
		return true;
	}

	private float calculateAngle(float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY) {
		// Example: a start line from (0,0) to (1,0) gives angle1 = 0, a current line from (0,0) to
		// (0,1) gives angle2 = π/2, and the result is 0 - 90 = -90 degrees.
		float angle1 = (float) Math.atan2((sY - fY), (sX - fX));
		float angle2 = (float) Math.atan2((nsY - nfY), (nsX - nfX));

		// The % keeps the value inside (-360, 360), and the two adjustments below fold it into
		// [-180, 180].
		float angle = ((float) Math.toDegrees(angle1 - angle2)) % 360;
		if (angle < -180.f) angle += 360.0f;
		if (angle > 180.f) angle -= 360.0f;
		return angle;
	}


}
