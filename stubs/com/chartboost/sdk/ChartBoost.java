/*
 * Stand-in for the ChartBoost ad SDK, which is not served here. There is no ad server behind it:
 * nothing is ever cached, and every load the delegate agrees to is reported back to it as failed.
 */
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class ChartBoost {
	private static final String TAG = "ChartBoost";
	private static ChartBoost sharedChartBoost;
	private ChartBoostDelegate delegate;
	private String appId;
	private String appSignature;

	public static ChartBoost getSharedChartBoost(Context context) {
		if (sharedChartBoost == null) {
			sharedChartBoost = new ChartBoost();
		}
		return sharedChartBoost;
	}

	public void setDelegate(ChartBoostDelegate delegate) {
		this.delegate = delegate;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSignature(String appSignature) {
		this.appSignature = appSignature;
	}

	public void install() {
		Log.i(TAG, "install: no ad server, app id " + appId);
	}

	public boolean hasCachedInterstitial() {
		return false;
	}

	public boolean hasCachedMoreApps() {
		return false;
	}

	public void showInterstitial() {
		cacheInterstitial();
	}

	public void cacheInterstitial() {
		if (delegate != null && delegate.shouldRequestInterstitial()) {
			delegate.didFailToLoadInterstitial();
		}
	}

	public void showMoreApps() {
		cacheMoreApps();
	}

	public void cacheMoreApps() {
		if (delegate != null && delegate.shouldRequestMoreApps()) {
			delegate.didFailToLoadMoreApps();
		}
	}
}
