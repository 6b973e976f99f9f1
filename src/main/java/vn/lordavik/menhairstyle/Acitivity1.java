/*
 * Shows a list of five hair style entries and opens the MainGallery screen for the tapped one.
 * onCreate connects the ListView to a myAdapter over mArrayList and then fills that list with Kieu
 * entries, each built from two decoded drawables. A click listener turns the tapped row position
 * into an int extra named "key" and starts MainGallery with it. The key is the row position plus
 * one, so rows 0 to 4 send keys 1 to 5.
 */
package vn.lordavik.menhairstyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import vn.lordavik.menhairstyle.gallery.MainGallery;
import vn.lordavik.menhairstyle.listview.Kieu;
import vn.lordavik.menhairstyle.listview.myAdapter;

public class Acitivity1 extends Activity{
	private ListView mListView;
	private ArrayList<Kieu> mArrayList;
	private myAdapter adapter;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity1);
		mListView = (ListView) findViewById(R.id.listview);
		mArrayList = new ArrayList<Kieu>();
		// mArrayList is handed to the adapter while still empty. The entries below are added to
		// that same list object.
		adapter = new myAdapter(this, R.layout.layout_item, mArrayList);
		mListView.setAdapter(adapter);
		
		// The add order (short, medium, long, hot, star) fixes the row positions 0 to 4 that the
		// click switch maps to keys, so reordering these lines changes which key each row sends.
		Kieu mKieu = new Kieu(BitmapFactory.decodeResource(getResources(), R.drawable.shortimg), BitmapFactory.decodeResource(getResources(), R.drawable.shorttext));
		mArrayList.add(mKieu);
		mKieu = new Kieu(BitmapFactory.decodeResource(getResources(), R.drawable.mediumimg), BitmapFactory.decodeResource(getResources(), R.drawable.mediumtext));
		mArrayList.add(mKieu);
		mKieu = new Kieu(BitmapFactory.decodeResource(getResources(), R.drawable.longimg), BitmapFactory.decodeResource(getResources(), R.drawable.longtext));
		mArrayList.add(mKieu);
		mKieu = new Kieu(BitmapFactory.decodeResource(getResources(), R.drawable.hotstyle), BitmapFactory.decodeResource(getResources(), R.drawable.hottext));
		mArrayList.add(mKieu);
		mKieu = new Kieu(BitmapFactory.decodeResource(getResources(), R.drawable.starstyle), BitmapFactory.decodeResource(getResources(), R.drawable.startext));
		mArrayList.add(mKieu);
				
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Each case differs only in the extra: position p sends key p+1, so tapping the
				// third row (position 2) starts MainGallery with key 3. Any other position starts
				// nothing.
				switch (position) {
				case 0:
					Intent intent1 = new Intent(Acitivity1.this, MainGallery.class);
					intent1.putExtra("key", 1);
					Acitivity1.this.startActivity(intent1);
					break;
				case 1:
					Intent intent2 = new Intent(Acitivity1.this, MainGallery.class);
					intent2.putExtra("key", 2);
					Acitivity1.this.startActivity(intent2);
					break;
				case 2:
					Intent intent3 = new Intent(Acitivity1.this, MainGallery.class);
					intent3.putExtra("key", 3);
					Acitivity1.this.startActivity(intent3);
					break;
				case 3:
					Intent intent4 = new Intent(Acitivity1.this, MainGallery.class);
					intent4.putExtra("key", 4);
					Acitivity1.this.startActivity(intent4);
					break;
				case 4:
					Intent intent5 = new Intent(Acitivity1.this, MainGallery.class);
					intent5.putExtra("key", 5);
					Acitivity1.this.startActivity(intent5);
					break;

				default:
					break;
				}
			}
		});

	}

	
	
}
