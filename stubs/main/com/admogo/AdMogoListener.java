package com.admogo;

/**
 * Stand-in for the AdMogo banner's listener; the stand-in banner calls none of it.
 */
public interface AdMogoListener {
	void onClickAd();

	void onCloseAd();

	void onCloseMogoDialog();

	void onFailedReceiveAd();

	void onReceiveAd();

	void onRequestAd();
}
