/*
 * Base adapter for rows with an icon. getView inflates a row or reuses one, asks the subclass for
 * the row's icon and description through loadResourcesForPosition, and fills the title from the
 * items array. Subclasses report the resources by calling setResourcesForItem, which writes two
 * shared fields that getView reads right after, so the order of calls inside getView matters.
 */
package com.talvenor.rotogui.lobby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvenor.rotogui.R;

public abstract class ListViewAdapter extends ArrayAdapter<String> {

    private Context context;

    private ListView lv;

    private String[] items;

    private final AdapterView.OnItemClickListener itemClickListener;

    // Used as output of calls to {@link #loadResourcesForPosition(int)}
    int iconId = 0;

    int descriptionId = 0;

    public ListViewAdapter(Context context,
    		int textViewResourceId,
    		ListView lv,
    		String[] items,
            AdapterView.OnItemClickListener listener) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.lv = lv;
        this.items = items;
        this.itemClickListener = listener;
    }

    // Subclasses set the icon and description for the given position
    protected abstract void loadResourcesForPosition(int position);
    
    protected final void setResourcesForItem(int iconId, int descriptionId) {
        this.iconId = iconId;
        this.descriptionId = descriptionId;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when one is given. Otherwise list_view_row is inflated,
        // whatever textViewResourceId was passed to the constructor.
        View view = convertView;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.list_view_row, null);
        }

        String item = items[position];

        if (item != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView desc = (TextView) view.findViewById(R.id.description);

            // This must run before the two reads below. iconId and descriptionId are shared
            // fields, so they hold the values of the last position loaded.
            loadResourcesForPosition(position);

            imageView.setImageDrawable(context.getResources().getDrawable(iconId));
            title.setText(item);
            desc.setText(context.getResources().getString(descriptionId));

        }

        // The list's item click listener is set again on every row build. Setting the same
        // listener again changes nothing.
        lv.setOnItemClickListener(itemClickListener);

        return view;
    }

}
