/*
 * Binds Kieu rows to list items: getView reuses or inflates the row layout passed to the
 * constructor, then fills its two image views from the item at that position.
 */
package vn.lordavik.menhairstyle.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import vn.lordavik.menhairstyle.R;

/**
 * Home rows: each shows its Kieu's picture and label.
 */
public class myAdapter extends ArrayAdapter<Kieu> {
	private int layout;

	public myAdapter(Context context, int layout, ArrayList<Kieu> arrayList) {
		super(context, layout, arrayList);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row already has both image views, so only a null convertView is inflated;
		// attachToRoot false leaves adding the row to the list view.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		Kieu kieu = getItem(position);
		((ImageView) row.findViewById(R.id.picture)).setImageBitmap(kieu.picture);
		((ImageView) row.findViewById(R.id.label)).setImageBitmap(kieu.label);
		return row;
	}
}
