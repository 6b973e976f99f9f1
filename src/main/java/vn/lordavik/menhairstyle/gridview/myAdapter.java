/*
 * Grid adapter used by MainGallery: each PictureObject fills a LayoutItem, with the image fetched
 * by ImageLoader from its thumb string and the same string shown as the label.
 */
package vn.lordavik.menhairstyle.gridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.lordavik.menhairstyle.util.ImageLoader;

public class myAdapter extends ArrayAdapter<PictureObject> {
	private Context mContext;
	private ArrayList<PictureObject> arrayList;
	public ImageLoader imageLoader;

	public myAdapter(Context context, int textViewResourceId,
			ArrayList<PictureObject> array) {
		super(context, textViewResourceId, array);
		mContext = context;
		// Holds the list given to the base adapter, so items MainGallery adds with add() are found
		// here by position.
		arrayList = array;

		imageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View PictureObjectView = convertView;
		if (PictureObjectView == null) {
			PictureObjectView = new LayoutItem(mContext);
		}

		PictureObject pictureObject = arrayList.get(position);
		if (pictureObject != null) {
			ImageView imageView = ((LayoutItem) PictureObjectView).thumb;
			TextView textView = ((LayoutItem) PictureObjectView).link;

			// This runs on every bind, including recycled cells, so each cell is given the link
			// for its current position.
			imageLoader.DisplayImage(pictureObject.thumb, imageView);
			textView.setText(pictureObject.thumb);

		}
		return PictureObjectView;
	}
}
