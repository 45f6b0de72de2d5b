package velnotix.playplus.hd;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's display under Robolectric: a SurfaceView's surface is created when the
 * view is attached, as on a phone, and hands out a Canvas on a screen-sized bitmap.
 */
@Implements(SurfaceView.class)
public class ShadowScreen extends ShadowSurfaceView {
	private static final DisplayMetrics SCREEN = Resources.getSystem().getDisplayMetrics();
	public final Bitmap screen = Bitmap.createBitmap(SCREEN.widthPixels, SCREEN.heightPixels,
			Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			return canvas;
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}
}
