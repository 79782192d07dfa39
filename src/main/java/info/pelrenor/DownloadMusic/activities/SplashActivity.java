/*
 * Shows the splash layout, starts loading an AdMob and a Facebook interstitial, and starts a
 * three-second timer thread. Navigation to SplashScerenActivityTerm needs two flags:
 * isSplashTimeOver, set by the timer, and isLoaded, set once the AdMob request loads or fails. The
 * timer and the AdMob callbacks each call startNextActivity, which checks both flags on the UI
 * thread, so whichever event comes last opens the next screen. The Facebook ad does not hold up
 * navigation; it is shown only if it happens to be loaded by then.
 */
package info.pelrenor.DownloadMusic.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.oneaudience.sdk.OneAudience;

import info.pelrenor.DownloadMusic.R;

public class SplashActivity extends Activity {

    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;

    /**
     * Controls only the AdMob show in startNextActivity; the Facebook interstitial is shown
     * without checking it.
     */
    private boolean isShowInti = true;//true to show : false to Not show
    /**
     * Means the AdMob request has settled, whether it loaded or failed, not that an ad is ready.
     */
    private boolean isLoaded = false;

    /**
     * Written on the timer thread and read in the UI-thread runnable in startNextActivity.
     */
    private boolean isSplashTimeOver=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        OneAudience.init(this, "YOUR_ONEAUDIENCE_API_KEY");

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load counts as settled, so the splash still moves on once the timer has
                // run out instead of waiting forever.
                isLoaded = true;
                startNextActivity();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(mInterstitialAd.isLoaded()){
                    isLoaded = true;
                    startNextActivity();
                }

            }
        });

        // Both requests start before the timer, so they have the full three seconds to finish.
        requestNewInterstitial();
        loadInterstitialAd();

        isShowInti = true;

        final Thread timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Sets the minimum splash time: navigation cannot happen before 3000 ms, even
                    // if the ad loads at once.
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so an interrupted sleep still releases the time gate rather than
                    // leaving the splash stuck.
                    isSplashTimeOver = true;
                    startNextActivity();

                }
            }
        };
        timerThread.start();


    }



    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_FB_SPLASH_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override public void onInterstitialDisplayed(Ad ad) {

            }

            @Override public void onInterstitialDismissed(Ad ad) {

            }

            @Override public void onError(Ad ad, AdError adError) {

            }

            @Override public void onAdLoaded(Ad ad) {
            }

            @Override public void onAdClicked(Ad ad) { }

        });
        interstitialAd.loadAd();
    }


    private void startNextActivity() {
        // Called from the timer thread and from ad callbacks; posting to the UI thread puts the
        // flag check and startActivity on one thread. A splash that the user left, and that
        // onPause finished, starts nothing.
        runOnUiThread(new Runnable() {
            public void run() {
                if(isLoaded && isSplashTimeOver && !isFinishing()){
                    Intent intent = new Intent(SplashActivity.this, SplashScerenActivityTerm.class);
                    if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("url")){
                        intent.putExtras(getIntent().getExtras());
                    }
                    // The next activity starts first and the interstitial is shown over it. If
                    // both ads are loaded, both show calls run.
                    startActivity(intent);

                    try {
                        if(isShowInti && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause finishes the splash, including the pause caused by the started activity, so
        // Back never returns here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (interstitialAd != null) {
            // Releases the Facebook ad when the activity goes away.
            interstitialAd.destroy();
        }
    }

    /**
     * Sends a default AdMob request; its outcome reaches the listener set in onCreate.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
