/*
 * Shows 8 style button drawables in a RecyclerView and reports taps by position to DrawActivity's
 * StyleSelectListener. onCreateViewHolder inflates styles_adapter. onBindViewHolder sizes the
 * styles image from AppConstant.height, sets its drawable and attaches a StyleClickListener, which
 * calls changeStyle through the holder's adapter field. Binding errors go to ErrorReportTask.
 */
package app.frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.mobileprojectorphotoframe.DrawActivity;
import com.ixritro.mobileprojectorphotoframe.R;

import kotlin.jvm.internal.Intrinsics;

public final class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleViewHolder> 
{

    /**
     * Called by StyleClickListener with the tapped position; the constructor rejects null.
     */
    public final DrawActivity.StyleSelectListener changeStyle;
    /**
     * Positions 0 to 7 index this array, and those same numbers are what the listener receives.
     */
    public final Integer[] styles;

    public final class StyleViewHolder extends RecyclerView.ViewHolder {
        // Adapter that created this holder, used by the click listener.
        final StyleAdapter adapter = StyleAdapter.this;

        public StyleViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }
    }

    @Override
    public StyleViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // The styles_adapter layout must contain a styles ImageView, or binding fails and is
        // reported.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.styles_adapter, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        return new StyleViewHolder(v);
    }

    /**
     * styles[position] is read outside the try, so a bad position throws to the caller.
     */
    @Override
    public  void onBindViewHolder(StyleViewHolder styleViewHolder,int position) {
        Intrinsics.checkParameterIsNotNull(styleViewHolder, "holder");
        int styleResId = styles[position].intValue();
        try {
            ImageView styleImage = (ImageView) styleViewHolder.itemView.findViewById(R.id.styles);
            Intrinsics.checkExpressionValueIsNotNull(styleImage, "itemView.styles");
            ViewGroup.LayoutParams layoutParams = styleImage.getLayoutParams();
            // Both sizes derive from AppConstant.height and are truncated: 1920 gives (int)581.8 =
            // 581 wide and (int)309.7 = 309 tall.
            layoutParams.width = (int) (AppConstant.height / 3.3);
            ImageView styleImage1 = (ImageView) styleViewHolder.itemView.findViewById(R.id.styles);
            Intrinsics.checkExpressionValueIsNotNull(styleImage1, "itemView.styles");
            ViewGroup.LayoutParams layoutParams2 = styleImage1.getLayoutParams();
            layoutParams2.height = (int) (AppConstant.height / 6.2);
            ((ImageView) styleViewHolder.itemView.findViewById(R.id.styles)).setImageResource(styleResId);
            // The listener receives the position rather than styleResId, so reordering styles
            // changes what each position means.
            styleViewHolder.itemView.setOnClickListener(new StyleClickListener(styleViewHolder, position));
        } catch (Exception e) {
            new ErrorReportTask().execute("ChangeStyle - MyViewHolder", e.getLocalizedMessage());
        }
    }

    @Override
	 public int getItemCount() { return styles.length;}

    /**
     * Rejects a null listener; the list of styles is fixed here.
     */
    public StyleAdapter(Context context,DrawActivity.StyleSelectListener styleSelected) {
        Intrinsics.checkParameterIsNotNull(styleSelected, "changeStyle");
        this.changeStyle = styleSelected;
        this.styles = new Integer[]{
                Integer.valueOf(R.drawable.button_1),
                Integer.valueOf(R.drawable.button_2),
                Integer.valueOf(R.drawable.button_3),
                Integer.valueOf(R.drawable.button_4),
                Integer.valueOf(R.drawable.button_5),
                Integer.valueOf(R.drawable.button_6),
                Integer.valueOf(R.drawable.button_7),
                Integer.valueOf(R.drawable.button_8)
        };
    }

}
