package vn.lordavik.menhairstyle.listview;

import android.graphics.Bitmap;

/**
 * One Home row: a style picture and its label picture.
 */
public class Kieu {
	public Bitmap picture;
	public Bitmap label;

	public Kieu(Bitmap picture, Bitmap label) {
		this.picture = picture;
		this.label = label;
	}
}
