package com.admogo;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the AdMogo banner: an empty view that the game adds, shows and hides; it fetches
 * and shows no ad.
 */
public class AdMogoLayout extends View {

	public AdMogoLayout(Context context, String appId, boolean test) {
		super(context);
	}

	public void setAdMogoListener(AdMogoListener listener) {
	}
}
