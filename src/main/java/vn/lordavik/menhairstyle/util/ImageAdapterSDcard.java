/*
 * Pager adapter over saved image file paths that keeps ImageAdapter's page handling but decodes
 * each file itself.
 */
package vn.lordavik.menhairstyle.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One saved file a page, decoded from its path.
 */
public class ImageAdapterSDcard extends ImageAdapter {

	public ImageAdapterSDcard(Context context, ArrayList<String> paths) {
		super(context, paths);
	}

	@Override
	protected void showImage(String path, ImageView imageView) {
		// Decodes on the calling thread; an unreadable file decodes to null and leaves the page
		// blank.
		imageView.setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
