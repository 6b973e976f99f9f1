/*
 * Grid cell view that inflates layout_item_gallery into itself and exposes its thumbnail image and
 * text label for the adapters to fill.
 */
package vn.lordavik.menhairstyle.gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.lordavik.menhairstyle.R;

public class LayoutItem extends LinearLayout {

	public ImageView thumb;
	public TextView link;

	public LayoutItem(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this makes the inflated views children of the cell, so findViewById below
		// finds them.
		inflater.inflate(R.layout.layout_item_gallery, this, true);
		// get view resource
		thumb = (ImageView) findViewById(R.id.thumb);
		link = (TextView) findViewById(R.id.link);
	}

}
