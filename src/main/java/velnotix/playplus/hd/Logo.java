/*
 * Shows one fixed image: the constructor decodes and resizes the bitmap once, and each onDraw
 * repaints the screen white and draws that same bitmap again.
 */
package velnotix.playplus.hd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Full-screen white view that draws the resized soco drawable centred on VelnoTix's pixel size.
 */
public class Logo extends View{
	
	Bitmap logo;

	public Logo(Context context) {
		super(context);
		logo = BitmapFactory.decodeResource(getResources(), R.drawable.soco);
		logo = Tool.resizeImage(logo);
	}
    @Override
    protected void onDraw(Canvas canvas)
    {
    	super.onDraw(canvas);
    	canvas.drawColor(Color.WHITE);
    	// Half the screen size minus half the image size centres the image: a width of 480 and an
    	// image 200 wide give x 140.
    	canvas.drawBitmap(logo, VelnoTix.widthPixels/2-logo.getWidth()/2, VelnoTix.heightPixels/2-logo.getHeight()/2, null);
    	
    }

}
