package app.frames;

import android.view.View;

import com.ixritro.mobileprojectorphotoframe.R;
import com.ixritro.mobileprojectorphotoframe.ThirdActivity;

/**
 * Click handler for OverlayAdapter cells that passes the chosen overlay's drawable id to
 * ThirdActivity's listener.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final OverlayAdapter.OverlayViewHolder holder;
    public final int position;
    public final int frameResId;

    @Override
    public final void onClick(View view) {
        // The first entry means "no overlay" and selects a transparent image.
        ThirdActivity.OverlaySelectListener overlaySelectListener = holder.adapter.navigator;
        // Position 0 is the "nooverlay" preview entry; the listener gets the transparent image
        // instead of that preview's id.
        int i2 = position == 0?R.drawable.transparent25x25 : frameResId;
        overlaySelectListener.setOverlay(i2);
    }

    public OverlayClickListener(OverlayAdapter.OverlayViewHolder frameViewHolder, int i, int i2) {
        this.holder = frameViewHolder;
        this.position = i;
        this.frameResId = i2;
    }
}
