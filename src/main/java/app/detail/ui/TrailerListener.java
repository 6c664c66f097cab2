/*
 * YouTube player listener that, once the player reports ready, loads the stored video id.
 */
package app.detail.ui;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import kotlin.jvm.internal.Intrinsics;

public final class TrailerListener extends AbstractYouTubePlayerListener {
    public final String videoId;

    public TrailerListener(String str) {
        this.videoId = str;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        Intrinsics.checkParameterIsNotNull(youTubePlayer, "youTubePlayer");
        // loadVideo starts playback right away, here from second 0.
        youTubePlayer.loadVideo(this.videoId, 0.0f);
    }
}
