/*
 * Shows every entry found in the /sdcard/ManHairStyle/ folder in a grid and opens
 * Detail_Image_Download for the tapped one. onResume rescans the folder each time the screen comes
 * back. The same loop fills arrayList with PictureObject items for the PhotoAdapter and mArrayList
 * with the matching absolute paths for the detail screen, in the same order. The detail screen is
 * started with REQ_CODE, and onActivityResult rescans the folder when it returns RESULT_OK.
 */
package vn.lordavik.menhairstyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.lordavik.menhairstyle.gallery.Detail_Image_Download;
import vn.lordavik.menhairstyle.gridview.PhotoAdapter;
import vn.lordavik.menhairstyle.gridview.PictureObject;

public class Acitivity2 extends Activity implements View.OnClickListener {

	private List<String> mImageFiles = new ArrayList<String>();
	private GridView gridView;
	private PhotoAdapter mPhotoAdapter;
	private ArrayList<PictureObject> arrayList;
	private static final String TAG = "PagedViewDemo3";
	private static final int REQ_CODE = 1;
	private boolean fistload = false;
	private ArrayList<String> mArrayList;
	/**
	 * Both onResume and onActivityResult scan this folder. Every entry listFiles returns, file or
	 * folder, becomes a grid cell.
	 */
	public static final String TEST_DIR = "/sdcard/ManHairStyle/";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity2);

		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android calls onActivityResult just before onResume, and onResume then builds the lists
		// and the adapter again from the folder.
		if (requestCode == REQ_CODE && resultCode == RESULT_OK) {
			arrayList = new ArrayList<PictureObject>();
			mArrayList = new ArrayList<String>();
			File f = new File(TEST_DIR);
			File file[] = f.listFiles();
			for (File aFile : file) 
			{
				PictureObject mObject = new PictureObject(aFile.getAbsolutePath());
				arrayList.add(mObject);
				mArrayList.add(aFile.getAbsolutePath());
			}
			mPhotoAdapter = new PhotoAdapter(this, R.layout.layout_item,
					arrayList);
			gridView.setAdapter(mPhotoAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		gridView = (GridView) findViewById(R.id.gridviewdl);
		arrayList = new ArrayList<PictureObject>();
		mArrayList = new ArrayList<String>();
		// The folder is read only when external storage is mounted. Otherwise the toast shows and
		// the grid gets an adapter over the empty lists created just above.
		Boolean isSDPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDPresent) 
		{
			File f = new File(TEST_DIR);
			// A missing folder also leaves the grid empty, with no message.
			if (f.exists()) 
			{

				File file[] = f.listFiles();
				
				
				for (File aFile : file) 
				{
					PictureObject mObject = new PictureObject(
							aFile.getAbsolutePath());
					arrayList.add(mObject);
					mArrayList.add(aFile.getAbsolutePath());
					
				}
			
			} 

		} 
		else
		{
			Toast.makeText(this, "External Storage not valid!",
					Toast.LENGTH_LONG).show();
		}
		mPhotoAdapter = new PhotoAdapter(this, R.layout.layout_item, arrayList);
		gridView.setAdapter(mPhotoAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
			{
				Intent mIntent = new Intent(getBaseContext(), Detail_Image_Download.class);
				// Both lists were filled in the same loop, so grid position p is path p in
				// pathArray. mArrayList is read when the tap happens, so the detail screen gets
				// the list from the latest onResume.
				mIntent.putExtra("position", position);
				mIntent.putExtra("pathArray", mArrayList);
				Acitivity2.this.startActivityForResult(mIntent, REQ_CODE);
			}
		});
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	
	}

}
