/*
 * Plays a serialized list of videos in order from the given position, with a MediaController for
 * seeking and pausing. The completion listener advances position and plays the next item, and
 * closes the screen once it is past the last one. position is the only playback state, shared by
 * onCreate, the listener and play.
 */
package com.drasara.diwalisms.greetingcard.gallery.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasara.diwalisms.greetingcard.R;
import com.drasara.diwalisms.greetingcard.gallery.model.VideoItem;

import java.util.List;

/**
 * Plays the videos of "list" from "position" on, one after another.
 */
public class videoplayer_activity extends AppCompatActivity {

    private List<VideoItem> list;
    private int position;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
        // Unchecked cast: the extra must be a List of VideoItem.
        list = (List<VideoItem>) getIntent().getSerializableExtra("list");
        // Defaults to the first video when no position is sent.
        position = getIntent().getIntExtra("position", 0);
        videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With 3 videos and a start at position 1, completions play position 2 and then
                // finish.
                position++;
                if (position < list.size()) {
                    play();
                } else {
                    finish();
                }
            }
        });
        play();
    }

    private void play() {
        // The title shows the name of the video now playing.
        setTitle(list.get(position).getDISPLAY_NAME());
        videoView.setVideoPath(list.get(position).getDATA());
        videoView.start();
    }
}
