/*
 * Shows the terms screen while an AdMob and a Facebook interstitial load. Each load callback,
 * success or failure, sets its own flag and calls openMain. Only after both flags are set is the
 * accept button made visible and given its click handler. Tapping it opens FragmentTabsActivity
 * with the forwarded link extras, shows one of the interstitials, and finishes this screen. When
 * the AdMob ad is closed, the Facebook ad is shown if it is loaded, so both can appear one after
 * the other.
 */
package info.pelrenor.DownloadMusic.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import info.pelrenor.DownloadMusic.R;

public class SplashScerenActivityTerm extends Activity {

    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private ImageButton ibAccept;
    /**
     * Set by either Facebook callback, onError or onAdLoaded. It means "settled", not "loaded".
     */
    private boolean isfbloaded = false;
    /**
     * Set by either AdMob callback, failure or load, with the same "settled" meaning.
     */
    private boolean isgoogleloaded = false;
    private InterstitialAd fbinterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_sceren_term);
        ibAccept = (ImageButton) findViewById(R.id.ibAccept);
        loadInterstitialAd();
        loadInterstitialfbAd();
    }


    private void loadInterstitialfbAd() {
        fbinterstitialAd = new InterstitialAd(this, "YOUR_FB_TERM_INTERSTITIAL_PLACEMENT_ID");
        fbinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // An error still counts as settled, so a failed Facebook load cannot keep the
                // accept button hidden.
                isfbloaded = true;
                openMain();
            }

            @Override public void onAdLoaded(Ad ad) {
                isfbloaded = true;
                openMain();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

        });
        fbinterstitialAd.loadAd();
    }


    /**
     * Called from all four load callbacks. The first call returns without effect; the call that
     * sees both flags set wires the button. If a later callback calls again, the listener is
     * simply set once more.
     */
    public void openMain() {
        if(isfbloaded && isgoogleloaded){
            ibAccept.setVisibility(View.VISIBLE);
            ibAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mainIntent = new Intent(SplashScerenActivityTerm.this,
                            FragmentTabsActivity.class);

                    // The link that the splash forwards as the "url" extra goes on as "url"; the
                    // other extras go along only when that link exists and "url2" is present.
                    if (getIntent().hasExtra("url")) {
                        mainIntent.putExtra("url", getIntent().getStringExtra("url"));

                        if(getIntent().hasExtra("url2")){
                            mainIntent.putExtras(getIntent().getExtras());
                        }
                    }
                    startActivity(mainIntent);
                    try {
                        // AdMob is preferred. Facebook is shown here only when no AdMob ad is
                        // loaded; otherwise it waits for onAdClosed below.
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                                fbinterstitialAd.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Finished after the launch so Back from the tabs does not return to the terms
                    // screen.
                    finish();
                }
            });
        }
    }

    private void loadInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                try {
                    // Chains the Facebook interstitial after the AdMob one. This is how both can
                    // appear when the button tap showed AdMob first.
                    if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                        fbinterstitialAd.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // As with the Facebook error, a failed AdMob load still counts toward revealing
                // the button.
                isgoogleloaded = true;
                openMain();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isgoogleloaded = true;
                openMain();
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (fbinterstitialAd != null) {
            // Releases the Facebook ad; the AdMob ad gets no cleanup call here.
            fbinterstitialAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
