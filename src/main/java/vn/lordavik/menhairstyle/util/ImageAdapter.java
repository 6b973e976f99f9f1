/*
 * Pager adapter over a list of picture addresses with one ImageView per page, created when the
 * pager asks for a page and removed when it drops that page. Filling a page goes through the
 * overridable showImage hook, which here hands the address to an ImageLoader.
 */
package vn.lordavik.menhairstyle.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One picture a page, fetched from its address through ImageLoader.
 */
public class ImageAdapter extends PagerAdapter {
	private Context mContext;
	private ArrayList<String> mArrayList;
	private ImageLoader imageLoader;

	public ImageAdapter(Context context, ArrayList<String> arrayList) {
		mContext = context;
		mArrayList = arrayList;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so comparing by identity
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		showImage(mArrayList.get(position), imageView);
		container.addView(imageView);
		return imageView;
	}

	protected void showImage(String link, ImageView imageView) {
		imageLoader.DisplayImage(link, imageView);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
