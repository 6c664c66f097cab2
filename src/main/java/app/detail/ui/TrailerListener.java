package app.detail.ui;

import f.a.a.a.b.f_2;
import f.a.a.a.b.h.a_2;

import kotlin.jvm.internal.Intrinsics;

public final class TrailerListener extends a_2 {
    public final String videoId;

    public TrailerListener(String str) {
        this.videoId = str;
    }

    @Override
    public void j(f_2 youTubePlayer) {
        Intrinsics.checkParameterIsNotNull(youTubePlayer, "youTubePlayer");
        youTubePlayer.h(this.videoId, 0.0f);
    }
}
