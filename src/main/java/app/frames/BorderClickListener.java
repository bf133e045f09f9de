package app.frames;

import android.view.View;

import com.ixritro.mobileprojectorphotoframe.R;

/**
 * position is the adapter position and borderId the drawable id of that border.
 */
public final class BorderClickListener implements android.view.View.OnClickListener {
    public final BorderAdapter.BorderHolder holder;
    public final int position;
    public final int borderId;

    @Override
    public final void onClick(View view) {
        int drawableId;
        // The first item stands for "no border"
        if (this.position == 0) {
            drawableId = R.drawable.transparent25x25;
        } else {
            // Any other position sends its own border drawable id.
            drawableId = this.borderId;
        }

        this.holder.adapter.callback.setBorder(drawableId);
    }

    public BorderClickListener(BorderAdapter.BorderHolder holder, int position, int borderId) {
        this.holder = holder;
        this.position = position;
        this.borderId = borderId;
    }
}
