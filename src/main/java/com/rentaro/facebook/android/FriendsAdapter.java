/*
 * Binds a list of Friends to the rows of a ListView, filling each row's picture, name and status
 * icon from the friend and the view ids in FacebookGuiResources. The constructor sets the list's
 * empty view and click listener, so the ListView must already be inside its parent layout when the
 * adapter is built. getView reuses recycled rows and skips any child view the row layout lacks.
 * isViewVisible lets the refresh callbacks redraw only when a changed row is on screen.
 */
package com.rentaro.facebook.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

final class FriendsAdapter extends ArrayAdapter<Friends> {
    
    private final Context context;

    /**
     * Kept so that isViewVisible can read which rows are currently attached.
     */
    private final ListView lv;
    
    private final FacebookGuiResources resources = FacebookGuiResources.getInstance();
    
    public FriendsAdapter(final Context context, 
            final List<Friends> friends, 
            final ListView lv,
            final int textViewResourceId,
            final AdapterView.OnItemClickListener onItemClickListener) {
        super(context, textViewResourceId, friends);
        this.context = context;
        this.lv = lv;
        
        // The list shows the empty-list placeholder only while it has no friends, also as friends
        // load later. This requires the ListView's parent to be a LinearLayout that contains that
        // TextView.
        final LinearLayout container = ((LinearLayout) lv.getParent());
        final TextView emptyListTextView = (TextView) container.findViewById(resources.getEmptyListTextViewResId());
        lv.setEmptyView(emptyListTextView);
        
        lv.setOnItemClickListener(onItemClickListener);
    }
    
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        
        // A row is inflated only when there is no recycled one to reuse. A recycled row keeps its
        // old contents until the fields below overwrite them.
        if (row == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(resources.getListRowLayoutResId(), null);
        }

        final Friends friend = super.getItem(position);
        
        // For a null friend, the row is returned as it was inflated or last recycled.
        if (friend != null) {
            final ImageView iconImageView = (ImageView) row.findViewById(resources.getProfilePictureResId());
            final TextView textView = (TextView) row.findViewById(resources.getTitleResId());
            final ImageView statusImageView = (ImageView) row.findViewById(resources.getStatusPictureResId());

            if (iconImageView != null) {
                iconImageView.setImageBitmap(friend.getProfilePicture());
            }
            
            if (textView != null) {
                textView.setText(friend.getName());
            }
            
            if (statusImageView != null) {
                // Example: a status of "idle" is online but not active, so it gets the idle image.
                // A null or "offline" status gets the offline image.
                if (friend.isOnline()) {
                    statusImageView.setImageResource(friend.isActive() ? resources.getActiveImageResId() : resources.getIdleImageResId());
                }
                else {
                    statusImageView.setImageResource(resources.getOfflineImageResId());
                }
            }
        }

        return row;
    }
    
    @Override
    public final int getCount() {
        return super.getCount();
    }

    public final boolean isViewVisible(final int position) {
        // getChildAt indexes the rows currently attached, starting at the first visible one. So
        // position is offset by the first visible position before the lookup.
        final View child = lv.getChildAt(position - lv.getFirstVisiblePosition());
        // Example: with first visible position 10, position 12 looks up child 2. Positions outside
        // the visible range give no child, so the result is false.
        return child != null;
    }

}
