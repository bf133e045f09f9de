/*
 * Forwards a tap on a style button to the adapter's changeStyle listener, passing the position
 * captured when the holder was bound.
 */
package app.frames;

import android.view.View;

public final class StyleClickListener implements View.OnClickListener {
    public final StyleAdapter.StyleViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        this.holder.adapter.changeStyle.onStyleSelected(position);
    }

    public StyleClickListener(StyleAdapter.StyleViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
