/*
 * Grid adapter that shows each PictureObject in a LayoutItem, decoding its thumb as a local file
 * path on the UI thread and showing the same string as the label.
 */
package vn.lordavik.menhairstyle.gridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.lordavik.menhairstyle.util.ImageLoader;

public class PhotoAdapter extends ArrayAdapter<PictureObject> {
	private Context mContext;
	private ArrayList<PictureObject> arrayList;
	public ImageLoader imageLoader;

	public PhotoAdapter(Context context, int textViewResourceId,
			ArrayList<PictureObject> array) {
		super(context, textViewResourceId, array);
		mContext = context;
		// Keeps the same list that was passed to the base adapter, so items added through add()
		// are seen by getView.
		arrayList = array;

		imageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; the casts below rely on every cell being a
		// LayoutItem.
		View PictureObjectView = convertView;
		if (PictureObjectView == null) {
			PictureObjectView = new LayoutItem(mContext);
		}

		PictureObject pictureObject = arrayList.get(position);
		if (pictureObject != null) {
			ImageView imageView = ((LayoutItem) PictureObjectView).thumb;
			TextView textView = ((LayoutItem) PictureObjectView).link;
			// decodeFile returns null when the path can't be decoded, and setImageBitmap(null)
			// then clears the image.
			Bitmap bitmap = BitmapFactory.decodeFile(pictureObject.thumb);
			imageView.setImageBitmap(bitmap);
			textView.setText(pictureObject.thumb);

		}
		return PictureObjectView;
	}
}
