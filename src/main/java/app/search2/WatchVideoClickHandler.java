/*
 * A no-argument Kotlin function object that plays the click animation on the watch-video button.
 * If the fragment still has a context, it then shows a yes/no dialog. Choosing yes goes to
 * PlayVideoDialogListener, which shows a rewarded video, while choosing no only closes the dialog.
 * It returns Unit so it can be passed wherever a Kotlin () -> Unit is expected.
 */
package app.search2;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.evdelio.letsflix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Animates the watch video button and asks the user whether a video
 * should be played.
 */
public final class WatchVideoClickHandler extends Lambda<Unit> implements Function0<Unit> {

    public WatchVideoClickHandler(SearchFragment fragment) {
        // The zero passed to Lambda is the function's arity, matching Function0's no-argument
        // invoke.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        final MaterialButton pressedButton = (MaterialButton) fragment.findCachedView(R.id.watch_video_btn);
        final Context context = fragment.getContext();
        final Animation clickAnimation = AnimationUtils.loadAnimation(context, R.anim.click);
        pressedButton.startAnimation(clickAnimation);
        // The context is fetched again and null-checked, because a fragment that is not attached
        // to an activity returns null, and in that case no dialog is built or shown.
        final Context focusedContext = this.fragment.getContext();
        if (focusedContext != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(focusedContext);
            builder.setTitle(this.fragment.getString(R.string.playVideoTitle));
            builder.setMessage(this.fragment.getString(R.string.playVideoMessage));
            builder.setPositiveButton(android.R.string.yes, new PlayVideoDialogListener(fragment));
            // A null listener means choosing no only dismisses the dialog.
            builder.setNegativeButton(android.R.string.no, null);
            builder.setIcon(R.drawable.ic_ondemand_video_black_24dp);
            builder.show();
        }
        // Unit.INSTANCE is Kotlin's single no-value result that Function0<Unit> requires.
        return Unit.INSTANCE;
    }

    public final SearchFragment fragment;
}
