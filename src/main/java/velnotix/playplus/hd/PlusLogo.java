/*
 * A full-screen view that paints white and centres the resized logo on VelnoTix's screen size.
 */
package velnotix.playplus.hd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class PlusLogo extends View {
	/**
	 * Field initializers run after the View constructor, so getResources() already works here.
	 */
	Bitmap logo = Tool.resizeImage(BitmapFactory.decodeResource(getResources(),
			R.drawable.playplus_logo_shu));

	public PlusLogo(Context context) {
		super(context);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(logo, VelnoTix.widthPixels / 2 - logo.getWidth() / 2,
				VelnoTix.heightPixels / 2 - logo.getHeight() / 2, null);
	}
}
