package com.ixritro.mobileprojectorphotoframe;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.frames.AppConstant;
import app.frames.ErrorReportTask;

import java.io.File;

// Action 0 toggles the overlay panel, 1 toggles the border panel, 2 saves the framed picture.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Only 0, 1 and 2 are handled. Any other value makes onClick throw.
     */
    public final int action;
    /**
     * Must be a ThirdActivity. Every use casts it, so any other type throws ClassCastException on
     * click.
     */
    public final Object host;

    @Override
    public final void onClick(View view) {
        if (this.action == 0) {
            LinearLayout overlay_Layout = (LinearLayout) ((ThirdActivity) this.host).findCachedView(R.id.overlay_Layout);
            // Each tap flips the panel.
            if (overlay_Layout.getVisibility() == View.VISIBLE) {
                overlay_Layout.setVisibility(View.GONE);
            } else {
                overlay_Layout.setVisibility(View.VISIBLE);
            }
            // Opening or closing one picker always hides the other, so at most one is open.
            ((ThirdActivity) this.host).findCachedView(R.id.border_Layout).setVisibility(View.GONE);
        } else if (this.action == 1) {
            LinearLayout border_Layout = (LinearLayout) ((ThirdActivity) this.host).findCachedView(R.id.border_Layout);
            if (border_Layout.getVisibility() == View.VISIBLE) {
                border_Layout.setVisibility(View.GONE);
            } else {
                border_Layout.setVisibility(View.VISIBLE);
            }
            ((ThirdActivity) this.host).findCachedView(R.id.overlay_Layout).setVisibility(View.GONE);
        } else if (this.action == 2) {
            // Saving closes both pickers first.
            ((ThirdActivity) this.host).findCachedView(R.id.overlay_Layout).setVisibility(View.GONE);
            ((ThirdActivity) this.host).findCachedView(R.id.border_Layout).setVisibility(View.GONE);
            ThirdActivity thirdActivity = (ThirdActivity) this.host;
            try {
                File cacheDir = thirdActivity.getCacheDir();
                // Fixed name, so each save overwrites the previous file.
                String str = cacheDir.getAbsolutePath() + "/save2.jpg";
                File file = new File(str);
                // The bitmap matches the frame's current laid-out size. A zero width or height
                // makes createBitmap throw, which the catch below reports. ARGB_8888 uses 4 bytes
                // per pixel, so 1080x1080 needs about 4.7 MB. JPEG at quality 75 drops the alpha
                // channel.
                new AppConstant().saveView(thirdActivity.findCachedView(R.id.layoutforsaving), file);
                // The next screen starts only after the file has been written and closed.
                thirdActivity.startActivity(new Intent(thirdActivity, DrawActivity.class));
                return;
            } catch (Exception e) {
                // On failure the error is reported and the user stays on this screen.
                new ErrorReportTask().execute("ThirdActivity - save", e.getLocalizedMessage());
                return;
            }
        } else {
            // Throwing null raises a NullPointerException.
            throw null;
        }
    }

    public ClickHandler(int action, Object host) {
        this.action = action;
        this.host = host;
    }
}
