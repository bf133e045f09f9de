/*
 * Handles a tap on a frame thumbnail by recording its position in AppConstant.style and then
 * passing its drawable id to the adapter's FrameListener.
 */
package app.frames;

import android.view.View;

public final class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter.FrameViewHolder holder;
    public final int position;
    public final int frameResId;

    @Override
    public final void onClick(View view)
    {
    AppConstant.style = position;
        holder.adapter.navigator.selectFrame(frameResId);
    }

    public FrameClickListener(FrameAdapter.FrameViewHolder holder, int position, int frameResId) {
        this.holder = holder;
        this.position = position;
        this.frameResId = frameResId;
    }
}
