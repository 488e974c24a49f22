package com.lannoren.android.widget.photoview;

/**
 * A listener for receiving rotate callbacks.
 */
interface OnRotateListener {

	/**
	 * Callback triggered by a view when it's being rotated by a rotate
	 * gesture.
	 * 
	 * @param angle
	 *            the rotate angle
	 * @param focusX
	 *            The current rotate gesture focus x
	 * @param focusY
	 *            The current rotate gesture focus y
	 */
	void onRotate(float angle, float focusX, float focusY);

}
