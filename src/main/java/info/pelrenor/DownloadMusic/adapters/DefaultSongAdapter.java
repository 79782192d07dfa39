/*
 * Binds a list of DefaultSong items to rows of default_list_item and puts a Facebook native ad
 * into the flAdMain container of every row whose position is a multiple of three. Each such
 * position gets its own one-ad NativeAdsManager; the loaded ad is cached in adMap by position and
 * drawn by showAd. ViewHolder.position lets the load callbacks see whether the row they captured
 * has since been recycled for another position. Row clicks go to a static listener.
 */
package info.pelrenor.DownloadMusic.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import de.hdodenhof.circleimageview.CircleImageView;

import info.pelrenor.DownloadMusic.R;
import info.pelrenor.DownloadMusic.model.DefaultSong;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DefaultSongAdapter extends BaseAdapter {
    Context context;
    ArrayList<DefaultSong> songs;
    /**
     * Static, so the listener is shared by every adapter instance: setting it on one replaces it
     * for all.
     */
    private static OnItemClickListener listener;
    private NativeAdsManager listNativeAdsManager;
    /**
     * Cache from list position to its loaded ad. It only grows; entries are never removed.
     */
    private Map<Integer, NativeAd> adMap;
    /**
     * Holds whichever ad was last found in the cache or loaded. It is shared by all rows.
     */
    NativeAd nativeAdMain;

    /**
     * The ad position last handled, by starting a load or finding a cached ad. A second getView
     * for that position then starts no new load.
     */
    private int lastShow = -1;
    private Ad lastAd = null;

    public DefaultSongAdapter(Context context, ArrayList<DefaultSong> songs) {
        this.context = context;
        this.songs = songs;
        adMap = new HashMap<>();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, String title, String album, String artist);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        DefaultSongAdapter.listener = listener;
    }

    static class ViewHolder {
        TextView title;
        TextView tvAlbum;
        TextView tvArtist;
        TextView tvTime;
        TextView tvItemNo;
        CircleImageView civAlbumArt;
        LinearLayout containerSongRow;
        /** The position the row shows now; a recycled row takes its new one. */
        int position;
    }

    /**
     * Fills the ad views from nativeAd. The container is shown only when the ad has a cover image.
     * The cover is sized to the row's width, or the screen width if the row is not laid out yet.
     * Its height keeps the image's aspect ratio and is capped at a third of the screen height.
     */
    private void showAd(View inflateView, NativeAd nativeAd) {
        ImageView adIcon = (ImageView) inflateView.findViewById(R.id.native_ad_icon);
        TextView adTitle = (TextView) inflateView.findViewById(R.id.native_ad_title);
        TextView adBody = (TextView) inflateView.findViewById(R.id.native_ad_body);
        MediaView adCoverImage = (MediaView) inflateView.findViewById(R.id.native_ad_media);
        adCoverImage.setAutoplay(AdSettings.isVideoAutoplay());
        TextView adSocialContext = (TextView) inflateView.findViewById(R.id.native_ad_social_context);
        Button adCallToAction = (Button) inflateView.findViewById(R.id.native_ad_call_to_action);

        adSocialContext.setText(nativeAd.getAdSocialContext());
        adCallToAction.setText(nativeAd.getAdCallToAction());
        adCallToAction.setVisibility(View.VISIBLE);
        adTitle.setText(nativeAd.getAdTitle());
        adBody.setText(nativeAd.getAdBody());


        if (nativeAd != null && nativeAd.getAdCoverImage()!=null) {
            inflateView.findViewById(R.id.flAdMain).setVisibility(View.VISIBLE);
            adCallToAction.setVisibility(View.VISIBLE);
        } else {
            inflateView.findViewById(R.id.flAdMain).setVisibility(View.GONE);
            adCallToAction.setVisibility(View.GONE);
        }


        NativeAd.Image iconImage = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(iconImage, adIcon);

        NativeAd.Image coverImage = nativeAd.getAdCoverImage();
        // Without a cover image the ad stays hidden
        if (coverImage == null) {
            // Leaves the ad unregistered for interaction, so a cover-less ad gets no click
            // handling.
            return;
        }
        int bannerWidth = coverImage.getWidth();
        int bannerHeight = coverImage.getHeight();

        // Set the Size
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();

        int width = (inflateView.getWidth() > 0) ? inflateView.getWidth() : metrics.widthPixels;
        // Example: width 1080 and a 1200x628 cover give (1080/1200)*628 = 565.2, cast to 565.
        int height = (int) (((double) width / bannerWidth) * bannerHeight);
        // On a 1920-pixel-high screen the cap is 640, so the 565 from the example stands.
        height = Math.min(height, metrics.heightPixels / 3); // set max limit

        adCoverImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        adCoverImage.setNativeAd(nativeAd);

        // Registers only the flAdMain container for ad clicks.
        nativeAd.registerViewForInteraction(inflateView.findViewById(R.id.flAdMain));

    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public DefaultSong getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is discarded when a recycled view is passed in; the tagged holder
        // replaces it.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.default_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.list_item_text);
            holder.tvAlbum = (TextView) convertView.findViewById(R.id.tv_album);
            holder.tvArtist = (TextView) convertView.findViewById(R.id.tv_artist);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvItemNo = (TextView) convertView.findViewById(R.id.tv_item_no);
            holder.civAlbumArt = (CircleImageView) convertView.findViewById(R.id.civAlbumArt);
            holder.containerSongRow = (LinearLayout) convertView.findViewById(R.id.container_song_row);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Updated on every bind so pending ad callbacks can tell whether this row still shows
        // their position.
        holder.position = position;
        final DefaultSong song = getItem(position);
        holder.title.setText(song.getTitle());
        holder.tvAlbum.setText(song.getAlbum());
        holder.tvArtist.setText(song.getArtist());
        holder.tvTime.setText(song.getFormattedDuration());

        holder.containerSongRow.setTag("CLICK");
        final ViewHolder finalHolder = holder;
        // Captures this bind's position and song, so a recycled row's listener is replaced with
        // the current one.
        holder.containerSongRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(finalHolder.containerSongRow, position, song.getTitle(), song.getAlbum(), song.getArtist());
                }
            }
        });
        convertView.setTag(holder);

        boolean isNativeAdEnabled = true;

        if (isNativeAdEnabled) {
            // Ad rows are positions 0, 3, 6 and so on.
            if (position % 3 == 0) {
                // Example: returning to position 0 after position 3 loaded finds 0 cached, so
                // lastShow becomes 0 and no new load starts.
                if (!adMap.isEmpty() && adMap.containsKey(position)) {
                    lastShow = position;
                    nativeAdMain = adMap.get(position);
                }

                if (lastShow != position) {
                    // This row's own manager, so the listener takes the ad loaded for this row.
                    final NativeAdsManager adsManager = new NativeAdsManager(this.context, "YOUR_FB_NATIVE_PLACEMENT_ID", 1);
                    listNativeAdsManager = adsManager;
                    final View finalConvertView = convertView;
                    listNativeAdsManager.setListener(new NativeAdsManager.Listener() {
                        @Override
                        public void onAdsLoaded() {
                            // Runs once, matching the one ad requested.
                            for (int i = 0; i < 1; i++) {
                                nativeAdMain = adsManager.nextNativeAd();
                                if (nativeAdMain != null) {
                                    // Cached so that scrolling back to this position finds it in
                                    // adMap; drawn only while the row still shows this position.
                                    adMap.put(position, nativeAdMain);
                                    if (finalHolder.position == position) {
                                        showAd(finalConvertView, nativeAdMain);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAdError(AdError adError) {
                            // On failure the ad container is hidden and the row shows only the
                            // song, unless the row now shows another position.
                            if (finalHolder.position == position) {
                                finalConvertView.findViewById(R.id.flAdMain).setVisibility(View.GONE);
                            }
                        }
                    });
                    listNativeAdsManager.loadAds();
                    // Set as soon as the load starts, so a rebind of the same row before the
                    // callback does not start a second request.
                    lastShow = position;
                } else if (adMap.containsKey(position)) {
                    // A recycled row may hold another row's ad, so the cached one is drawn again.
                    showAd(convertView, adMap.get(position));
                }
            } else {
                // Recycled views may come from an ad row, so non-ad rows hide the container
                // explicitly.
                convertView.findViewById(R.id.flAdMain).setVisibility(View.GONE);
            }
        }else{
            convertView.findViewById(R.id.flAdMain).setVisibility(View.GONE);
        }

        return convertView;
    }
}
