/*
 * A FrameLayout that records the system window insets it receives and paints a scrim drawable over
 * those edge bands after its children are drawn. fitSystemWindows stores a copy of the insets,
 * turns drawing on only when a drawable exists, and passes the insets to an optional listener;
 * draw then fills the top, bottom, left and right bands. The drawable's callback is set on window
 * attach and cleared on detach.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Node_Hotplayer_ScrimInsetsFrameLayout extends FrameLayout {
	private Drawable scrimDrawable;
	private Rect insets;
	private Rect tempRect = new Rect();
	private InsetsListener insetsListener;

	public Node_Hotplayer_ScrimInsetsFrameLayout(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public Node_Hotplayer_ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public Node_Hotplayer_ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		// The scrim drawable is read from index 0 of the ScrimInsetsView styleable and may be null
		// if that attribute is not set.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsView, defStyle, 0);
		if (a == null) {
			return;
		}
		scrimDrawable = a.getDrawable(0);
		a.recycle();

		// Drawing stays off until insets arrive, because draw has no bands to paint before then.
		setWillNotDraw(true);
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {

		// Stores a new Rect so later changes to the passed Rect do not alter the stored bands.
		this.insets = new Rect(insets);
		setWillNotDraw(scrimDrawable == null);
		ViewCompat.postInvalidateOnAnimation(this);

		if (insetsListener != null) {
			insetsListener.onInsetsChanged(insets);
		}

		// Returning true without calling super marks the insets as consumed, so this view adds no
		// padding for them.
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		int width  = getWidth();
		int height = getHeight();
		if (insets != null && scrimDrawable != null) {
			int sc = canvas.save();
			// The canvas is shifted by the scroll offset so the bands stay on the visible edges.
			// With a 1080x1920 view and insets top 24, bottom 48, the bands are 0..24 and
			// 1872..1920, and the side bands cover only 24..1872, so the corners are not painted
			// twice.
			canvas.translate(getScrollX(), getScrollY());

			tempRect.set(0, 0, width, insets.top);
			scrimDrawable.setBounds(tempRect);
			scrimDrawable.draw(canvas);

			tempRect.set(0, height - insets.bottom, width, height);
			scrimDrawable.setBounds(tempRect);
			scrimDrawable.draw(canvas);

			tempRect.set(0, insets.top, insets.left, height - insets.bottom);
			scrimDrawable.setBounds(tempRect);
			scrimDrawable.draw(canvas);

			tempRect.set(width - insets.right, insets.top, width, height - insets.bottom);
			scrimDrawable.setBounds(tempRect);
			scrimDrawable.draw(canvas);

			canvas.restoreToCount(sc);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrimDrawable != null) {
			// The callback lets an animated drawable request redraws of this view; clearing it on
			// detach stops the drawable from holding a reference to the view.
			scrimDrawable.setCallback(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrimDrawable != null) {
			scrimDrawable.setCallback(null);
		}
	}

	public void setOnInsetsCallback(InsetsListener insetsListener) {
		this.insetsListener = insetsListener;
	}

	public interface InsetsListener {
		void onInsetsChanged(Rect insets);
	}
}
