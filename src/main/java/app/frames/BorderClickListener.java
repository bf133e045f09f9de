package app.frames;

import android.view.View;

import com.ixritro.mobileprojectorphotoframe.R;
import com.ixritro.mobileprojectorphotoframe.ThirdActivity;

/**
 * type is the adapter position and value the drawable id of that border.
 */
public final class BorderClickListener implements android.view.View.OnClickListener {
    public final BorderAdapter.BorderHolder holder;
    public final int type;
    public final int value;

    @Override
    public final void onClick(View view) {
        ThirdActivity.OverlaySelectListener listener;
        int drawableId;
        // The first item stands for "no border"
        if (this.type == 0) {
            listener = this.holder.adapter.callback;
            drawableId = R.drawable.transparent25x25;
        } else {
            listener = this.holder.adapter.callback;
            // Any other position sends its own border drawable id.
            drawableId = this.value;
        }

        listener.setBorder(drawableId);
    }

    public BorderClickListener(BorderAdapter.BorderHolder holder, int type, int value) {
        this.holder = holder;
        this.type = type;
        this.value = value;
    }
}
