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
    public final int overlayResId;

    @Override
    public final void onClick(View view) {
        // The first entry means "no overlay" and selects a transparent image.
        // Position 0 is the "nooverlay" preview entry; the listener gets the transparent image
        // instead of that preview's id.
        holder.adapter.navigator.setOverlay(position == 0 ? R.drawable.transparent25x25 : overlayResId);
    }

    public OverlayClickListener(OverlayAdapter.OverlayViewHolder holder, int position, int overlayResId) {
        this.holder = holder;
        this.position = position;
        this.overlayResId = overlayResId;
    }
}
