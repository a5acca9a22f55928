/*
 * Shows one media item passed in by the launching intent, picking the view from the "type" extra.
 * Images load into an ImageView through Glide. Video and audio play in a VideoView driven by a
 * MediaController. For audio, any embedded cover art is decoded into the music icon shown beside
 * the player. The launcher must supply both the "uri" and "type" string extras.
 */
package com.calvetec.shareme.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calvetec.shareme.R;
import com.bumptech.glide.Glide;

public class MediaPlayActivity extends BasicActivity {

    String TAG = "MediaPlayActivity";

    /**
     * Parsed once from the "uri" extra in onCreate and used by whichever media branch runs.
     */
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_media_play);
        VideoView videoView = findViewById(R.id.videoView);
        ImageView mediaImage = findViewById(R.id.mediaImage);
        ImageView musicIcon = findViewById(R.id.musicIcon);
        Log.d("MediaPlayer", "onCreate: " + getIntent().getStringExtra("uri"));

        uri = Uri.parse(getIntent().getStringExtra("uri"));
        // Matching uses contains, so a MIME type such as "image/jpeg" or "video/mp4" selects its
        // branch. The checks run image, then video, then audio, and the first hit wins. A type
        // matching none of them starts nothing.
        if (getIntent().getStringExtra("type").contains("image")) {
            mediaImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            musicIcon.setVisibility(View.GONE);

            Glide.with(this)
                    .load(uri)
                    .error(R.drawable.ic_picture_primary)
                    .placeholder(R.drawable.ic_picture_primary)
                    .into(mediaImage);
        } else if (getIntent().getStringExtra("type").contains("video")) {
            mediaImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            musicIcon.setVisibility(View.GONE);
            MediaController mediaController = new MediaController(this) {
                // Back key closes the player instead of only hiding the controller
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    int keyCode = event.getKeyCode();
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Hiding the controller before finish() dismisses its window ahead of the
                        // activity; returning true consumes the key so default handling does not
                        // also run.
                        hide();
                        finish();
                        return true;
                    }
                    return super.dispatchKeyEvent(event);
                }
            };
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
            // Focus on the video view lets key events reach it and its controller once playback
            // starts.
            videoView.requestFocus();
            videoView.start();
        } else if (getIntent().getStringExtra("type").contains("audio")) {
            mediaImage.setVisibility(View.GONE);
            // Audio also plays through the VideoView, so it stays visible with the music icon
            // shown over the layout.
            videoView.setVisibility(View.VISIBLE);
            musicIcon.setVisibility(View.VISIBLE);


            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {

                mmr.setDataSource(this, uri);
                // getEmbeddedPicture returns null when the file has no art. Reading data.length
                // then throws, the catch below logs it, and the icon keeps its layout image.
                byte[] data = mmr.getEmbeddedPicture();
                Bitmap songImage = BitmapFactory.decodeByteArray(data, 0, data.length);

                musicIcon.setImageBitmap(songImage);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Release runs in finally so the retriever is freed whether or not the art lookup
                // failed. It has its own catch because release can throw too.
                try {
                    mmr.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // A stock controller is used here, without the back-key override of the video branch.
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.start();
        }

    }

    /**
     * Back closes the player by finishing the activity directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
