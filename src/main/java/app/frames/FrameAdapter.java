/*
 * Shows the 25 frame drawables as RecyclerView thumbnails and reports a tap to the FrameListener.
 * onCreateViewHolder inflates frame_item. onBindViewHolder sizes each row to a little under half
 * of AppConstant.width, decodes the drawable at half resolution and installs a FrameClickListener.
 * That listener goes back through the holder's adapter field to navigator, so holder, adapter and
 * listener form one chain from tap to selectFrame. Errors during binding are passed to
 * ErrorReportTask, and the row is left as far as binding got.
 */
package app.frames;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.mobileprojectorphotoframe.FrameselectionActivity;
import com.ixritro.mobileprojectorphotoframe.R;

import kotlin.jvm.internal.Intrinsics;

public final class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    /**
     * Source of Resources for bitmap decoding; a null value surfaces only as a reported bind
     * failure.
     */
    public final Context context;
    /**
     * Receives selectFrame from FrameClickListener with the tapped drawable id.
     */
    public final FrameselectionActivity.FrameListener navigator;

    /**
     * Position i maps to frames[i]; FrameClickListener also stores that position in
     * AppConstant.style, so reordering changes both the image and the stored style index.
     */
    public final Integer[] frames;

    public final class FrameViewHolder extends RecyclerView.ViewHolder {
        // Adapter that created this holder, used by the click listener.
        final FrameAdapter adapter = FrameAdapter.this;

        public FrameViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }
    }

    /**
     * Every row uses frame_item, the layout Frame2Adapter and OverlayAdapter also inflate; it must
     * hold frameitem and frame views.
     */
    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        return new FrameViewHolder(v);

    }

    /**
     * frames[position] is read outside the try, so a bad position throws rather than being
     * reported.
     */
    @Override
    public void onBindViewHolder(FrameViewHolder frameViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(frameViewHolder, "holder");
        int frameResId = frames[position].intValue();

        try {
            // Width is AppConstant.width / 2.1 truncated, and height is 0.6 of that: for 1080,
            // 1080/2.1 = 514.28 gives 514 wide, and 514*0.6 = 308.4 gives 308 tall.
            int itemWidth = (int)(AppConstant.width/2.1);
            View itemView2 = frameViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
            RelativeLayout frameitem2 = (RelativeLayout)itemView2.findViewById(R.id.frameitem);
            Intrinsics.checkExpressionValueIsNotNull(frameitem2, "itemView.frameitem");
            frameitem2.getLayoutParams().width = itemWidth;
            View itemView3 = frameViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView3, "itemView");
            RelativeLayout frameitem3 = (RelativeLayout)itemView3.findViewById(R.id.frameitem);
            Intrinsics.checkExpressionValueIsNotNull(frameitem3, "itemView.frameitem");
            frameitem3.getLayoutParams().height = (int) (itemWidth*0.6);

            View itemView4 = frameViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView4, "itemView");
            ImageView frame2 = (ImageView)itemView4.findViewById(R.id.frame);
            Intrinsics.checkExpressionValueIsNotNull(frame2, "itemView.frame");
            frame2.getLayoutParams().width = itemWidth;
            View itemView5 = frameViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView5, "itemView");
            ImageView frame3 = (ImageView)itemView5.findViewById(R.id.frame);
            Intrinsics.checkExpressionValueIsNotNull(frame3, "itemView.frame");
            frame3.getLayoutParams().height = (int) (itemWidth*0.6);

            BitmapFactory.Options options4 = new BitmapFactory.Options();
            // Halving both dimensions on decode cuts memory per thumbnail to a quarter.
            options4.inSampleSize = 2;
            View itemView6=frameViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView6, "itemView");
            ImageView frameImgView4 =(ImageView)itemView6.findViewById(R.id.frame);
            Context context2=frameViewHolder.adapter.context;
            // Throws if the adapter's context is null; the catch reports it, and a recycled row
            // keeps its previous image and listener.
            Intrinsics.checkNotNull(context2);
            frameImgView4.setImageBitmap(BitmapFactory.decodeResource(context2.getResources(),frameResId,options4));
            // Passes the bound position and resource id; a rebind overwrites this listener with
            // new values.
            frameViewHolder.itemView.setOnClickListener(new FrameClickListener(frameViewHolder ,position, frameResId));
        } catch (Exception e) {
            new ErrorReportTask().execute("FrameAdapter - MyViewHolder",e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemCount() { return frames.length;}

    /**
     * Rejects a null listener but not a null context.
     */
    public FrameAdapter(Context context, FrameselectionActivity.FrameListener frameListener) {
        Intrinsics.checkParameterIsNotNull(frameListener, "navigateToNextScreen");
        this.context = context;
        this.navigator = frameListener;
        this.frames = new Integer[]{
                Integer.valueOf(R.drawable.f1),
                Integer.valueOf(R.drawable.f2),
                Integer.valueOf(R.drawable.f3),
                Integer.valueOf(R.drawable.f4),
                Integer.valueOf(R.drawable.f5),
                Integer.valueOf(R.drawable.f6),
                Integer.valueOf(R.drawable.f7),
                Integer.valueOf(R.drawable.f8),
                Integer.valueOf(R.drawable.f9),
                Integer.valueOf(R.drawable.f10),
                Integer.valueOf(R.drawable.f11),
                Integer.valueOf(R.drawable.f12),
                Integer.valueOf(R.drawable.f13),
                Integer.valueOf(R.drawable.f14),
                Integer.valueOf(R.drawable.f15),
                Integer.valueOf(R.drawable.f16),
                Integer.valueOf(R.drawable.f17),
                Integer.valueOf(R.drawable.f18),
                Integer.valueOf(R.drawable.f19),
                Integer.valueOf(R.drawable.f20),
                Integer.valueOf(R.drawable.f21),
                Integer.valueOf(R.drawable.f22),
                Integer.valueOf(R.drawable.f23),
                Integer.valueOf(R.drawable.f24),
                Integer.valueOf(R.drawable.f25)
                };

    }
}
