/*
 * Draws its bitmap clipped to a circle centred in the view, with an optional ring. The constructor
 * reads width, colour and overlay from XML attributes. onDraw scales the bitmap so its shorter
 * side fills the circle's diameter, centres it with a matrix on a BitmapShader, and paints a
 * circle with it. Drawables that are not BitmapDrawable, and a view with zero width, fall back to
 * ImageView's normal drawing.
 */
package cn.com.torrodex.paiketang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.torrodex.paiketang.R;

/**
 * 圆形显示的ImageView，可带边框(border_width, border_color)；border_overlay为true时边框压在图片上
 */
public class CircleImageView extends ImageView {

	private int mBorderWidth = 0;
	private boolean mBorderOverlay = false;
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
		mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (!(drawable instanceof BitmapDrawable) || getWidth() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float outer = Math.min(cx, cy);
		// Without overlay the image circle shrinks by the border width so the ring sits outside
		// it; with overlay the ring covers the image edge.
		float radius = mBorderOverlay ? outer : outer - mBorderWidth;
		//把图片缩放到圆内，居中裁剪
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Example: a 100x80 view with no border gives cx 50, cy 40 and radius 40. A 200x100 bitmap
		// then gets scale 0.8, becomes 160x80, and is shifted by (-30, 0) so its centre meets the
		// view's.
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mBitmapPaint);
		if (mBorderWidth > 0) {
			// A stroke is centred on its path, so a radius of outer minus half the width keeps the
			// whole ring inside the view.
			canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
