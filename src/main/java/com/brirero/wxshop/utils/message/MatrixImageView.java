/*
 * Lets the user drag, pinch-zoom and double-tap a bitmap by driving the ImageView's matrix.
 * setImageBitmap records the fit-center matrix and the bitmap's unscaled size once layout has run.
 * MatrixTouchListener switches the view to MATRIX scale type on each first press, then pans, zooms
 * or restores the matrix against that template. GestureListener shares the same listener and turns
 * double taps into onDoubleClick.
 */
package com.brirero.wxshop.utils.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MatrixImageView extends ImageView {
	private static final String TAG = "MatrixImageView";
	/**
	 * Template matrix captured after layout; the zoom checks, the reset and the double tap all
	 * compare against or copy this one.
	 */
	private Matrix mMatrix = new Matrix();
	private GestureDetector mGestureDetector;
	/**
	 * Bitmap size in image units, used by the pan clamps; both stay 0 until the posted snapshot in
	 * setImageBitmap has run.
	 */
	private float mImageWidth;
	private float mImageHeight;

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		MatrixTouchListener listener = new MatrixTouchListener();
		setOnTouchListener(listener);
		this.mGestureDetector = new GestureDetector(getContext(), new GestureListener(listener));
		//load image in the center, and scale to fit center

		setBackgroundColor(Color.BLACK);
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Snapshot of the fit-center matrix, posted so that it is taken once the view has been
		// laid out: before layout getWidth() and getHeight() are 0.
		post(new Runnable() {
			@Override
			public void run() {
				mMatrix.set(getImageMatrix());
				float[] matrixValues = new float[9];
				mMatrix.getValues(matrixValues);
				// The width assumes the fitted image spans the whole view width. Example: a
				// 540x480 bitmap in a 1080x1920 view fits at scale 2 with MTRANS_Y 480, so the
				// width is 1080/2 = 540 and the height is (1920 - 960)/2 = 480.
				mImageWidth = getWidth() /matrixValues[Matrix.MSCALE_X];
				mImageHeight = (getHeight() - matrixValues[Matrix.MTRANS_Y] * 2)/ matrixValues[Matrix.MSCALE_Y];
			}
		});
	}



	class GestureListener extends GestureDetector.SimpleOnGestureListener{
		private final MatrixTouchListener listener;
		public GestureListener(MatrixTouchListener listener){
			this.listener = listener;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// onTouch returns the detector's result, so true here keeps the view receiving the
			// rest of the gesture; without it, later moves and the second tap of a double tap
			// would not arrive.
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			listener.onDoubleClick();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}
	}

	public class MatrixTouchListener implements OnTouchListener{

		float mMaxScale = 6.0f;
		float mDobleClickScale = 2.0f;

		private static final int MODE_DRAG = 1;
		private static final int MODE_ZOOM = 2;
		private static final int MODE_UNABLE = 3;
		private int mMode = 0;

		/**
		 * 拖拽时的起始矩阵
		 */
		private Matrix mCurrentMatrix = new Matrix();

		private PointF startPoint = new PointF();
		private float mStartDis;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					this.mMode = MODE_DRAG;
					this.startPoint.set(event.getX(), event.getY());
					// This runs on every first press. It switches to MATRIX so that setImageMatrix
					// takes effect, or it replaces DRAG with UNABLE when the scale type is CENTER.
					this.isMatrixEnable();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					if(this.mMode == MODE_UNABLE){
						return true;
					}
					this.mMode = MODE_ZOOM;
					this.mStartDis = this.distance(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Lifting or cancelling snaps back only when the image is zoomed out below the
					// template; zoomed-in states stay.
					this.reSetMatrix();
					break;
				case MotionEvent.ACTION_MOVE:
					// After one of two fingers lifts, the mode stays ZOOM, and setZoomMatrix
					// ignores single-pointer moves, so no pan happens until the next press.
					if(this.mMode == MODE_ZOOM){
						this.setZoomMatrix(event);
					}else if(mMode == MODE_DRAG){
						this.setDragMatrix(event);
					}
					break;
				default:
					break;
			}
			return mGestureDetector.onTouchEvent(event);
		}

		/**
		 * 单指拖动时的平移处理
		 * @param ev 触摸事件
		 */
		public void setDragMatrix(MotionEvent ev){
			// Panning only happens when the x scale differs from the template, so at the fitted
			// size a drag does nothing.
			if(isZoomChanged()){
				float dx = ev.getX() - this.startPoint.x;
				float dy = ev.getY() - this.startPoint.y;
				// Moves of 10 px or less are held back, and startPoint is not updated, so a slow
				// drag builds up and is applied in steps.
				if(Math.sqrt(dx * dx + dy * dy) > 10f){
					this.startPoint.set(ev.getX(), ev.getY());
					//记录拖拽开始时的matrix
					this.mCurrentMatrix.set(getImageMatrix());
					float[] values = new float[9];
					this.mCurrentMatrix.getValues(values);
					dx = checkDxBound(values, dx);
					dy = checkDyBound(values, dy);
					this.mCurrentMatrix.postTranslate(dx, dy);
					setImageMatrix(mCurrentMatrix);
				}
			}
		}

		/**
		 * 判断缩放级别是否是改变过
		 * @return  如果进行了缩放或者拓展，返回true
		 */
		private boolean isZoomChanged() {
			float[] values = new float[9];
			getImageMatrix().getValues(values);
			//获取当前X轴缩放级别
			float scale = values[Matrix.MSCALE_X];
			//获取模板的X轴缩放级别，两者做比较
			mMatrix.getValues(values);
			return scale != values[Matrix.MSCALE_X];
		}

		/**
		 * 获取Y轴预平移距离
		 * @param values    原始坐标值
		 * @param dy        移动手指需要移动的Y轴的距离
		 * @return          修正后的平移距离
		 */
		private float checkDyBound(float[] values, float dy) {
			//控件高度
			float viewHeight = getHeight();
			// Same clamp as checkDxBound on the vertical axis; an image shorter than the view
			// cannot move vertically.
			if(mImageHeight * values[Matrix.MSCALE_Y] < viewHeight){
				return 0;
			}
			else if(values[Matrix.MTRANS_Y] + dy > 0){
				dy = -values[Matrix.MTRANS_Y];
			}
			else if(values[Matrix.MTRANS_Y] + dy < -(mImageHeight *values[Matrix.MSCALE_Y] - viewHeight)){
				dy = -(mImageHeight * values[Matrix.MSCALE_Y] - viewHeight) - values[Matrix.MTRANS_Y];
			}
			return dy;
		}

		/**
		 * 获取X轴预平移距离
		 * @param values    原始坐标值
		 * @param dx        拖拽动作下，移动手指在X轴上的距离
		 * @return          返回经过处理后的X轴上的坐标修正值
		 */
		private float checkDxBound(float[] values, float dx) {
			// The allowed MTRANS_X range is [-(scaled width - view width), 0]. Example: width 540
			// at scale 4 is 2160 in a 1080 view, giving [-1080, 0]; from -100 a dx of 300 becomes
			// 100, and from -1000 a dx of -200 becomes -80.
			float viewWidth = getWidth();
			//判断图片缩放后的宽度是否小于控件宽度
			if(mImageWidth * values[Matrix.MSCALE_X] < viewWidth){
				return 0;
			}
			//判断原始图片在边缘时的坐标值是否超过0，如果是，将其修正为0，也就是以边缘最小坐标值进行修正
			else if(values[Matrix.MTRANS_X] + dx > 0){
				dx = -values[Matrix.MTRANS_X];
			}
			//判断原始图片在边缘时的坐标值是否超过了当前能显示的最大坐标值，如果是，将其修正为最大值
			else if(values[Matrix.MTRANS_X] + dx < -(mImageWidth *values[Matrix.MSCALE_X] - viewWidth)){
				dx = -(mImageWidth * values[Matrix.MSCALE_X] - viewWidth) - values[Matrix.MTRANS_X];
			}
			return dx;
		}

		/**
		 * 两个点拖动时的事件处理
		 * @param ev 触摸事件
		 */
		private void setZoomMatrix(MotionEvent ev){
			//只有同时触屏两个点的时候才执行
			if(ev.getPointerCount()<2) return;
			//计算两个手指之间的距离
			float endDis = distance(ev);
			if(endDis > 10f){
				//endDis距离大于mStartDis，说明是放大操作
				float scale = endDis / mStartDis;
				this.mStartDis = endDis;
				this.mCurrentMatrix.set(getImageMatrix());    //初始化Matrix
				float[] values = new float[9];
				this.mCurrentMatrix.getValues(values);
				checkMaxScale(scale, values);
				setImageMatrix(mCurrentMatrix);
			}
		}

		/**
		 * 图片允许的最大放大倍数
		 * @param scale     放缩比例
		 * @param values    当前矩阵值
		 */
		private float checkMaxScale(float scale, float[] values) {
			//当前X轴缩放比例 * 本次放缩比例 > 最大放大比例
			if(values[Matrix.MSCALE_X] * scale > this.mMaxScale){
				//取得即将放缩成的最大比例
				scale = this.mMaxScale / values[Matrix.MSCALE_X];
			}
			// The cap applies to the absolute matrix scale: at 5.8, a step of 1.1 would give 6.38,
			// so it becomes 6/5.8 ≈ 1.034. Scaling pivots on the view centre, not between the
			// fingers.
			this.mCurrentMatrix.postScale(scale, scale, MatrixImageView.this.getWidth() / 2, MatrixImageView.this.getHeight() / 2);
			return scale;
		}




		/**
		 * 还原到原始坐标和比例，包括位移，缩放比例
		 */
		private void reSetMatrix(){
			if(checkRest()){
				this.mCurrentMatrix.set(mMatrix);
				setImageMatrix(this.mCurrentMatrix);
			}
		}

		private boolean checkRest() {
			float[] matrix = new float[9];
			//getValues得到原始数据
			getImageMatrix().getValues(matrix);
			//得到缩放比例
			float imileageScale = matrix[Matrix.MSCALE_X];
			mMatrix.getValues(matrix);
			return imileageScale < matrix[Matrix.MSCALE_X];
		}


		/**
		 * 判断是否需要禁止滑动
		 */
		private void isMatrixEnable() {
			if(MatrixImageView.this.getScaleType() != ScaleType.CENTER){
				MatrixImageView.this.setScaleType(ScaleType.MATRIX);
			}else{
				this.mMode = MODE_UNABLE;
			}
		}

		private float distance(MotionEvent ev) {
			// Reads pointer indices 0 and 1, so callers need two pointers; ACTION_POINTER_DOWN
			// guarantees this and setZoomMatrix checks the count.
			float x = ev.getX(1) - ev.getX(0);
			float y = ev.getY(1) - ev.getY(0);
			return (float) Math.sqrt(x*x + y*y);
		}

		public void onDoubleClick(){
			//如果图片尺寸有变化，就还原到最佳大小，否则就放大两倍
			float scale = !isZoomChanged() ?  mDobleClickScale : 1.0f;
			mCurrentMatrix.set(mMatrix);
			mCurrentMatrix.postScale(scale, scale, MatrixImageView.this.getWidth() / 2, MatrixImageView.this.getHeight() / 2);
			setImageMatrix(mCurrentMatrix);
		}


	}


}
