/*
 * Lists the songs bundled as raw resources and lets the user preview or save each one through a
 * dialog. onCreateView reads each resource's metadata into a DefaultSong in songResID order and
 * hands the list to DefaultSongAdapter. A click on an item opens downloadDialog for that position.
 * The dialog's buttons share one MediaPlayer and the isPlaying flag, and closing the dialog stops
 * and frees that player. Saving copies the raw resource byte for byte into a folder on external
 * storage.
 */
package info.pelrenor.DownloadMusic.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hugomatilla.audioplayerview.AudioPlayerView;

import info.pelrenor.DownloadMusic.R;
import info.pelrenor.DownloadMusic.activities.FragmentTabsActivity;
import info.pelrenor.DownloadMusic.adapters.DefaultSongAdapter;
import info.pelrenor.DownloadMusic.model.DefaultSong;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DefaultSongFragment extends Fragment {

    private ListView defaultSongListView;


    private static DefaultSongFragment instance;

    /**
     * Returns the stored fragment when one is set, otherwise a new fragment on each call.
     */
    public static DefaultSongFragment getInstance() {
        if(instance == null) {
            return new DefaultSongFragment();
        } else {
            return instance;
        }
    }

    /**
     * Filled in songResID order, so an adapter position is also an index into songResID and
     * songPath.
     */
    ArrayList<DefaultSong> songs;
    DefaultSongAdapter defaultSongAdapter;
    /**
     * Created on demand when the first download runs.
     */
    File saveFilesDir;
    /**
     * A single dialog serves every item click and is built once per onCreateView.
     */
    private Dialog dialog;
    private AudioPlayerView dialogPlayer;
    /**
     * True while the Player button last started playback. The click handler reads it to choose
     * pause or restart, and the close listeners reset it.
     */
    private boolean isPlaying = false;
    /**
     * Must keep the same order and length as songResID, because a click position indexes both
     * arrays. Here it is only used for logging.
     */
    String[] songPath = {"R.raw.music1", "R.raw.music2", "R.raw.music3", "R.raw.music4", "R.raw.music5", "R.raw.music6",
                        "R.raw.music8", "R.raw.music10", "R.raw.music12", "R.raw.music13", "R.raw.music14", "R.raw.music15",
                         "R.raw.music16",  "R.raw.music19", "R.raw.music20" };

         final int songResID[] = { R.raw.music1, R.raw.music2, R.raw.music3, R.raw.music4, R.raw.music5, R.raw.music6,
                                   R.raw.music8, R.raw.music10, R.raw.music12, R.raw.music13, R.raw.music14, R.raw.music15,
                                   R.raw.music16,  R.raw.music19, R.raw.music20 };
    /**
     * Shared by the Player button and both close listeners. It is null before the first start and
     * after the dialog closes.
     */
    MediaPlayer mp ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_song_fragment, container, false);
        // Must run before the loop below, because it creates the songs list the loop adds to.
        initUIComponents(view);

        // folder the songs are copied to
        saveFilesDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().getAbsolutePath() + "/Download free music/");

        dialog = new Dialog(getActivity());
        // The no-title feature must be requested before any content is set on the dialog, or
        // Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        for(int i = 0; i <songResID.length; i++) {
            // Builds a resource URI from the package name and the numeric resource id. Its string
            // form becomes the song's stored path.
            Uri mediaPath = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + songResID[i]);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(getActivity(), mediaPath);
            //song title
            String s_title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            //Album title
            String s_album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            //artist name
            String s_artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            //artist time
            String s_time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            //album artist
            String s_albumArtist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST);
            // release is inside try because it is declared to throw IOException on newer platform
            // levels. A failure there is only printed, and the song is still added.
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The duration metadata is milliseconds as text and is parsed to a long here.
            DefaultSong defaultSong = new DefaultSong(s_title, s_album, s_artist, s_albumArtist, Long.parseLong(s_time), String.valueOf(mediaPath));
            songs.add(defaultSong);

        }
        defaultSongAdapter = new DefaultSongAdapter(getActivity(), songs);
        defaultSongListView.setAdapter(defaultSongAdapter);
        defaultSongAdapter.setOnItemClickListener(new DefaultSongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position, final String s_title, final String s_album, final String s_artist) {
                // Only views tagged CLICK open the dialog. Clicks with other tags are ignored.
                if(v.getTag().toString().equalsIgnoreCase("CLICK")) {
                    downloadDialog(position, s_title, s_album,s_artist);
                    Log.e("URL", songPath[position]);
                }
            }
        });

        return view;
    }


    //    Dailog Box
    private void downloadDialog(final int position, final String s_title, String s_album, String s_artist){

        // A click while the dialog is already showing does nothing. Otherwise setContentView
        // replaces the layout, so the lookups and listeners below bind to fresh views for this
        // position.
        if (!dialog.isShowing()){
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.custom_download_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        LinearLayout containerCancel = (LinearLayout) dialog.findViewById(R.id.container_cancel);
        LinearLayout containerDownload = (LinearLayout) dialog.findViewById(R.id.container_download);
        TextView downloadPopupArtist = (TextView) dialog.findViewById(R.id.download_popup_artist);
        TextView downloadPopupTitle = (TextView) dialog.findViewById(R.id.download_popup_title);
        final TextView Player = (TextView) dialog.findViewById(R.id.Player);
        TextView ringtone = (TextView) dialog.findViewById(R.id.ringtone);

        downloadPopupArtist.setText(s_artist);
        downloadPopupTitle.setText(s_title);
        // Stop pauses the player. Start releases it and creates a new player from the raw
        // resource, so playback begins from the start instead of resuming.
        Player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isPlaying) {
                    Player.setText("Start");
                    isPlaying = false;
                    mp.pause();
                } else {
                    Player.setText("Stop");
                    isPlaying = true;
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(getContext(), songResID[position]);
                    mp.start();
                }
            }
        });
           containerCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first fires the dismiss listener, which stops playback before any
                    // ad is shown. Any exception from reaching the activity or the ad is printed
                    // and ignored.
                    dialog.dismiss();
                    // show interstitial ad
                        try {
                            if(FragmentTabsActivity.getInstance().interstitialAd.isAdLoaded()){
                                FragmentTabsActivity.getInstance().interstitialAd.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                }
            });

          containerDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Creates the whole folder chain if it is missing. Without it, opening the
                    // output file would fail.
                    if(!saveFilesDir.exists()){
                        saveFilesDir.mkdirs();
                    }
                        try {
                            // The file name is the song title plus .mp3, so a title of Intro
                            // becomes Intro.mp3 inside saveFilesDir. The same title overwrites the
                            // earlier file.
                            CopyRAWtoSDCard(position, saveFilesDir + "/" + s_title + ".mp3");
                            Log.e("PATH", saveFilesDir + "/" + s_title + ".mp3" );
                        } catch (IOException e) {
                            // On IOException the stack trace is printed, the user is told, and
                            // the dialog still closes.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_SHORT).show();
                        }

                    dialog.dismiss();
                }
            });
            ringtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no installed app can handle ACTION_VIEW for the link, startActivity
                    // throws ActivityNotFoundException. The user then gets a toast, and the dialog
                    // closes either way.
                    try {
                        // Start a Web browser to open the ringtone site
                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID"));
                        getActivity().startActivity(launchBrowser);
                        dialog.dismiss();
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(),
                                getActivity().getText(R.string.err_no_browser).toString(),
                                Toast.LENGTH_SHORT).show();

                        dialog.dismiss();
                    }

                }
            });
            // Mediaplayer Dialog box set to stop

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            // Dialog.cancel also dismisses, so both listeners can run in turn. Setting mp to null
            // here makes the second listener skip stop and release.
            @Override
            public void onCancel(DialogInterface dialog) {
                isPlaying = false;
                if(mp != null) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
            }
        });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    isPlaying = false;
                    if(mp != null) {
                        mp.stop();
                        mp.release();
                        mp = null;
                    }
                }
            });
        }
    }

    /**
     * Initializes UI components.
     */
    private void initUIComponents(View view) {
        songs = new ArrayList<>();
        defaultSongListView = (ListView) view.findViewById(R.id.resultsListView);
    }

    //    Copy Raw file to SDcard in the download folder
    private void CopyRAWtoSDCard(int position,String path) throws IOException {
        // Copies the raw resource in 1024-byte chunks. read returns -1 at end of stream, which
        // ends the loop.
        // The file is opened first, so a file that cannot be made leaves no resource stream open.
        FileOutputStream out = new FileOutputStream(path);
        // Opened only after the output file exists. position must be a valid index into songResID.
        InputStream in = getResources().openRawResource(songResID[position]);
        byte[] buff = new byte[1024];
        int read = 0;
        try {
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);

            }
            // Shown only when the loop finishes without an exception. An IOException skips it, and
            // the caller shows "Download failed" after finally has run.
            Toast.makeText(getActivity(), "Download complete", Toast.LENGTH_SHORT).show();
        }finally {

            // Both streams are closed whether the copy succeeded or threw.
            in.close();
            out.close();
        }
    }
}
