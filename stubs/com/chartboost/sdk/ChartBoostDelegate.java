/*
 * Stand-in for the ChartBoost ad SDK's delegate: the callbacks that GameViewActivity's delegate
 * overrides and those that the ChartBoost stand-in calls.
 */
package com.chartboost.sdk;

import android.view.View;

public abstract class ChartBoostDelegate {
	public abstract boolean shouldRequestInterstitial();

	public abstract boolean shouldDisplayInterstitial(View interstitialView);

	public abstract void didFailToLoadInterstitial();

	public abstract void didDismissInterstitial(View interstitialView);

	public abstract void didCloseInterstitial(View interstitialView);

	public abstract boolean shouldRequestMoreApps();

	public abstract void didFailToLoadMoreApps();

	public abstract void didClickMoreApps(View moreAppsView);
}
