/*
 * Lists 20 overlay drawables in a RecyclerView and reports the chosen one to ThirdActivity's
 * OverlaySelectListener. onCreateViewHolder reuses the frame_item layout. onBindViewHolder sizes
 * each row to a third of AppConstant.width, decodes the drawable at half resolution and installs
 * an OverlayClickListener with the position and resource id. That listener reaches navigator
 * through the holder's adapter field and substitutes a transparent image when position 0 is
 * tapped. Exceptions during binding are passed to ErrorReportTask.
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

import com.ixritro.mobileprojectorphotoframe.R;
import com.ixritro.mobileprojectorphotoframe.ThirdActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {
    /**
     * Supplies Resources for decoding; a null value makes each bind fail before the image is set.
     */
    public final Context context;
    /**
     * Receives setOverlay from OverlayClickListener; the constructor rejects null.
     */
    public final ThirdActivity.OverlaySelectListener navigator;

    /**
     * Index 0 must stay the nooverlay preview, because OverlayClickListener maps position 0 to the
     * transparent image regardless of the id stored here.
     */
    public final Integer[] overlays;


    public final class OverlayViewHolder extends RecyclerView.ViewHolder {
        // Adapter that created this holder, used by the click listener.
        final OverlayAdapter adapter = OverlayAdapter.this;

        public OverlayViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }
    }

    /**
     * Inflates frame_item without attaching it; binding relies on its frameitem and frame views.
     */
    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frame_item, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        return new OverlayViewHolder(v);
    }

    /**
     * Reads overlays[position] before the try, so an out-of-range position is thrown, not
     * reported.
     */
    @Override
    public void onBindViewHolder(OverlayViewHolder overlayViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(overlayViewHolder, "holder");
        int overlayResId = overlays[position].intValue();

        try {
            // Integer division comes first: width 1080 gives 360 wide and (int)216.0 = 216 tall,
            // while 1000 gives 333 wide and (int)199.8 = 199 tall.
            int itemWidth = AppConstant.width / 3;
            View itemView2 = overlayViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
            RelativeLayout frameitem2 = (RelativeLayout)itemView2.findViewById(R.id.frameitem);
            Intrinsics.checkExpressionValueIsNotNull(frameitem2, "itemView.frameitem");
            frameitem2.getLayoutParams().width = itemWidth;
            View itemView3 = overlayViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView3, "itemView");
            RelativeLayout frameitem3 = (RelativeLayout)itemView3.findViewById(R.id.frameitem);
            Intrinsics.checkExpressionValueIsNotNull(frameitem3, "itemView.frameitem");
            frameitem3.getLayoutParams().height = (int) (itemWidth*0.6);

            View itemView4 = overlayViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView4, "itemView");
            ImageView frame2 = (ImageView)itemView4.findViewById(R.id.frame);
            Intrinsics.checkExpressionValueIsNotNull(frame2, "itemView.frame");
            frame2.getLayoutParams().width = itemWidth;
            View itemView5 = overlayViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView5, "itemView");
            ImageView frame3 = (ImageView)itemView5.findViewById(R.id.frame);
            Intrinsics.checkExpressionValueIsNotNull(frame3, "itemView.frame");
            frame3.getLayoutParams().height = (int) (itemWidth*0.6);

            BitmapFactory.Options options4 = new BitmapFactory.Options();
            // Decodes at half width and half height, so each thumbnail bitmap holds a quarter of
            // the full pixel count.
            options4.inSampleSize = 2;
            View itemView6 = overlayViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView6, "itemView");
            ImageView frameImgView4 =(ImageView)itemView6.findViewById(R.id.frame);
            Context context2 = overlayViewHolder.adapter.context;
            // A null context throws here, after the sizes are set but before the image and click
            // listener, so a recycled row keeps its earlier image and listener.
            Intrinsics.checkNotNull(context2);
            frameImgView4.setImageBitmap(BitmapFactory.decodeResource(context2.getResources(), overlayResId,options4));
            // Captures this bind's position and id; rebinding replaces the listener.
            overlayViewHolder.itemView.setOnClickListener(new OverlayClickListener(overlayViewHolder, position,overlayResId));
         } catch (Exception e) {
            new ErrorReportTask().execute("Frame2Adapter - MyViewHolder",e.getLocalizedMessage());
        }
    }

    @Override
	public int getItemCount() { return overlays.length;}

    /**
     * Only the listener is checked for null; the context is stored as given.
     */
    public OverlayAdapter(Context context, ThirdActivity.OverlaySelectListener overlaySelectListener) {
        Intrinsics.checkParameterIsNotNull(overlaySelectListener, "navigateToNextScreen");
        this.context = context;
        this.navigator = overlaySelectListener;
        this.overlays = new Integer[]{
                Integer.valueOf(R.drawable.nooverlay),
                Integer.valueOf(R.drawable.overlay_01),
                Integer.valueOf(R.drawable.overlay_02),
                Integer.valueOf(R.drawable.overlay_03),
                Integer.valueOf(R.drawable.overlay_04),
                Integer.valueOf(R.drawable.overlay_05),
                Integer.valueOf(R.drawable.overlay_06),
                Integer.valueOf(R.drawable.overlay_07),
                Integer.valueOf(R.drawable.overlay_08),
                Integer.valueOf(R.drawable.overlay_09),
                Integer.valueOf(R.drawable.overlay_10),
                Integer.valueOf(R.drawable.overlay_11),
                Integer.valueOf(R.drawable.overlay_12),
                Integer.valueOf(R.drawable.overlay_13),
                Integer.valueOf(R.drawable.overlay_14),
                Integer.valueOf(R.drawable.overlay_15),
                Integer.valueOf(R.drawable.overlay_16),
                Integer.valueOf(R.drawable.overlay_17),
                Integer.valueOf(R.drawable.overlay_18),
                Integer.valueOf(R.drawable.overlay_19),


        };
    }
}
