package vn.lordavik.menhairstyle.gridview;

/**
 * One grid cell's picture: its address or file path.
 */
public class PictureObject {
	public String thumb;

	public PictureObject(String thumb) {
		this.thumb = thumb;
	}
}
