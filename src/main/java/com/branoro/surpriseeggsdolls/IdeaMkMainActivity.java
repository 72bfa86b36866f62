/*
 * Hosts the egg screen and the ads around it: an adaptive AdMob banner, a family-flagged
 * interstitial, two rewarded interstitials, and a helper that opens another app or its store page.
 * onCreate builds the banner with CreateAdMobBanner and then attaches and loads it with
 * LoadAdMobBanner, and that order matters because loading uses the AdView the first call creates.
 * Loaded full-screen ads wait in fields, so each request method fills a field that a later show
 * call reads. Display metrics are read again when needed to size the banner and the layout in dp.
 */
package com.branoro.surpriseeggsdolls;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.branoro.IdeaMkApps.Constants;
import com.branoro.IdeaMkApps.MyLog;

import java.util.Random;

public class IdeaMkMainActivity extends Activity {
	static boolean tabletSize;
	DisplayMetrics dm;
	Random rand;
	AdView mAdView;
	InterstitialAd adMobInterstitialAd;
	private FrameLayout adContainerView;
	RewardedInterstitialAd rewardedInterstitialAd;
	RewardedInterstitialAd rewardedInterstitialSpinWheelAd;

	int bellowOrTopNum=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes null instead of the saved state, so the framework restores nothing it saved
		// before the activity was recreated.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		tabletSize= false;
		dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		CreateAdMobBanner();
		LoadAdMobBanner();
	}
	
	/**
	 * Loads asynchronously: the field is set only in onAdLoaded, so it stays null until the ad
	 * arrives and after a failure. The full-screen callbacks are attached but empty, so nothing
	 * here reloads the ad after it is shown.
	 */
	public void loadRewardedInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		RewardedInterstitialAd.load(IdeaMkMainActivity.this, "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
				adRequest, new RewardedInterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedInterstitialAd ad) {
				MyLog.LogMsg("RewardedInterstitialAd", "onAdLoaded");
				rewardedInterstitialAd = ad;

				rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
					@Override
					public void onAdDismissedFullScreenContent() {

					}
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {

					}
					@Override
					public void onAdShowedFullScreenContent() {

					}
				});
			}
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				MyLog.LogMsg("RewardedInterstitialAd", "onAdFailedToLoad");
			}
		});
	}
	/**
	 * Same flow as loadRewardedInterstitial but with its own ad unit and field, so the two
	 * rewarded ads load and are held independently.
	 */
	public void loadSpinWheelRewardedInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		RewardedInterstitialAd.load(IdeaMkMainActivity.this, "YOUR_SPIN_WHEEL_REWARDED_INTERSTITIAL_AD_UNIT_ID",
				adRequest, new RewardedInterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(RewardedInterstitialAd ad) {
						MyLog.LogMsg("RewardedInterstitialAd Spin Wheel", "onAdLoaded");
						rewardedInterstitialSpinWheelAd = ad;

						rewardedInterstitialSpinWheelAd.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdDismissedFullScreenContent() {

							}
							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {

							}
							@Override
							public void onAdShowedFullScreenContent() {

							}
						});
					}
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						MyLog.LogMsg("RewardedInterstitialAd Spin Wheel", "onAdFailedToLoad");
					}
				});
	}


	/**
	 * Converts both screen sides from pixels to dp and returns the smaller, which does not change
	 * with rotation. Example: 1080 by 2340 px at density 2.75 gives 392.7 and 850.9 dp, so 392.7.
	 */
	protected float getSmallestWidth() {
		dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		float density = dm.density;
		float smallestWidth = Math.min(width / density, height / density);
		return smallestWidth;
	}

	/**
	 * Moves the layout with the given id to the bottom of its RelativeLayout parent and puts
	 * eggView above it. That layout's parameters must be RelativeLayout.LayoutParams or the cast
	 * fails.
	 */
	@SuppressWarnings("deprecation")
	private void SetAddViewBottom(int adviewID) {
		float smallestwidth = getSmallestWidth();
		LinearLayout ll_top = findViewById(adviewID);
		RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) ll_top.getLayoutParams();
		top.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		top.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		// Only screens at least 400 dp on the short side get a fixed 95 dp height; with the 392.7
		// dp example above, the height from the layout file is kept.
		if (smallestwidth >= 400) {
			top.height = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 95, getResources()
							.getDisplayMetrics()));
		}
		ll_top.setLayoutParams(top);
		LinearLayout ll_bottom = findViewById(R.id.eggView);
		RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		bottom.addRule(RelativeLayout.ABOVE, adviewID);
		MyLog.LogMsg("Tablet smallest width",
				String.valueOf(getSmallestWidth()));
		MyLog.LogMsg("ad layout height", String.valueOf(top.height));
		// This margin is in pixels, not dp, so it looks smaller as density rises.
		bottom.topMargin = 15;
		ll_bottom.setLayoutParams(bottom);
	}
	

	/**
	 * Creates a fresh, unloaded AdView; it is not on screen until LoadAdMobBanner adds and loads
	 * it. The listener only logs events.
	 */
	public void CreateAdMobBanner() {
		adContainerView =  findViewById(R.id.ad_view_container);
		mAdView = new AdView(getApplicationContext());
		MyLog.LogMsg("waterfall","AdMob is requested");
		AdSize adSize = getAdSize();
		// Set the adaptive ad size on the ad view.
		MyLog.LogMsg("waterfall","Set the adaptive ad size on the ad view = "+adSize.toString());
		mAdView.setAdSize(adSize);
		mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				MyLog.LogMsg("waterfall","AdMob opened ");
			}
			@Override
			public void onAdLoaded() {
				MyLog.LogMsg("waterfall","AdMob loaded ");
			}
			@Override
			public void onAdFailedToLoad (LoadAdError errorCode) {
				MyLog.LogMsg("waterfall","AdMob Not Found - "+errorCode);
			}
		});
	}

	/**
	 * Turns the screen width into whole dp for the adaptive banner: 1080 px at density 2.75 gives
	 * 392.7, truncated to 392. The portrait size is only logged; the size returned matches the
	 * current orientation.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		MyLog.LogMsg("waterfall", " getPortraitBannerAdSizeWithWidth = "+AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth).toString());
		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	public void IfAdmobBannerRemove(){
		if (mAdView!=null){
			ViewGroup parent = (ViewGroup) mAdView.getParent();
			if(parent!=null)
					parent.removeView(mAdView);
		}
	}
	/**
	 * Starts the other app's launcher activity if it is installed, otherwise opens its store page
	 * with a campaign suffix from Constants chosen by isBanner.
	 */
	private void OpenApp(String Package,boolean isBanner) {
		PackageManager pm = getApplicationContext().getPackageManager();
		try {
			Intent openApp = pm.getLaunchIntentForPackage(Package);
			if (openApp == null) {
				// Treating a missing launch intent as not installed sends both cases into the
				// store fallback below.
				throw new PackageManager.NameNotFoundException();
			}
			openApp.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(openApp);
		} catch (PackageManager.NameNotFoundException e) {
			try {
				// Tries the market scheme first; if no app handles it, the
				// ActivityNotFoundException branch opens the same page as a web URL.
				if(isBanner)
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Package+Constants.Google_Play_Campaign_Measurement_Banner)));
				else
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Package+Constants.Google_Play_Campaign_Measurement_Interstitial)));
			} catch (ActivityNotFoundException e1) {
				if(isBanner)
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Package+Constants.Google_Play_Campaign_Measurement_Banner)));
				else
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Package+Constants.Google_Play_Campaign_Measurement_Interstitial)));
			} catch (Exception e1) {

				MyLog.LogMsg("-----",e1.getMessage());
			}
		}
	}
	
	public void LoadAdMobBanner() {
		// Removing the view from any earlier parent comes first, since adding a view that already
		// has a parent throws IllegalStateException.
		if (mAdView!=null){
			ViewGroup parent = (ViewGroup) mAdView.getParent();
			if(parent!=null)
					parent.removeView(mAdView);
		}
		((FrameLayout) findViewById(R.id.ad_view_container)).addView(mAdView);

		Bundle extras = new Bundle();
		extras.putBoolean("is_designed_for_families", true);

		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		MyLog.LogMsg("waterfall","Child AdMob banner requested ");
		MyLog.LogMsg("waterfall","AdMob is requested");
		mAdView.loadAd(adRequest);

		
	}
	/**
	 * Leaves a new AdView in mAdView without loading it; call LoadAdMobBanner afterwards to show a
	 * banner again. mAdView must not be null here.
	 */
	public void destroyBanners() {
		mAdView.setVisibility(View.GONE);
		mAdView.destroy();
		IfAdmobBannerRemove();
		CreateAdMobBanner();
	}
	/**
	 * Only starts loading; showInterstitial does nothing until onAdLoaded has stored the result.
	 */
	protected void requestInterstitial() {
		requestAdMobInterstitial();
	}

	/**
	 * Does nothing until a load has succeeded. An ad shows once, so the field is cleared after it
	 * is shown and requestInterstitial loads the next one.
	 */
	protected void showInterstitial() {
		if (adMobInterstitialAd != null) {
			adMobInterstitialAd.show(IdeaMkMainActivity.this);
			adMobInterstitialAd = null;
		}
	}
	/**
	 * A failed load clears the field, so a show attempt after a failure does nothing.
	 */
	private void requestAdMobInterstitial() {
		Bundle extras = new Bundle();
		extras.putBoolean("is_designed_for_families", true);

		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		MyLog.LogMsg("waterfall","child AdMob Interstitial requested ");
		InterstitialAd.load(IdeaMkMainActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						adMobInterstitialAd = interstitialAd;
						MyLog.LogMsg("waterfall","onAdLoaded");
					}
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						MyLog.LogMsg("waterfall",loadAdError.getMessage());
						adMobInterstitialAd = null;
					}
				});
	}
	


}
