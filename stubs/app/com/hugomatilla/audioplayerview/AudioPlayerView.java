/*
 * Replacement for AudioPlayerView (served only from a repository these machines cannot reach):
 * a word to tap that plays its URL with Android's MediaPlayer, and pauses on the next tap.
 */
package com.hugomatilla.audioplayerview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

public class AudioPlayerView extends TextView implements View.OnClickListener {

    private static final String PLAY = "Play";
    private static final String PAUSE = "Pause";
    private static final String LOADING = "Loading";

    private String url;
    private MediaPlayer player;

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(PLAY);
        setOnClickListener(this);
    }

    public void withUrl(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(url);
            } catch (IOException e) {
                destroy();
                return;
            }
            player.setOnPreparedListener(prepared -> play());
            player.setOnCompletionListener(completed -> setText(PLAY));
            setText(LOADING);
            player.prepareAsync();
        } else if (player.isPlaying()) {
            player.pause();
            setText(PLAY);
        } else if (!LOADING.contentEquals(getText())) {
            play();
        }
    }

    private void play() {
        player.start();
        setText(PAUSE);
    }

    public void destroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        setText(PLAY);
    }
}
