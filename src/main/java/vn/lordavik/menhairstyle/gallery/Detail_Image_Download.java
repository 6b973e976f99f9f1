/*
 * Shows saved pictures from a list of file paths in a swipeable pager and lets the user delete or
 * share the one on screen. Acitivity2 passes the paths as "pathArray" and the start index as
 * "position". The page listener keeps position on the visible page, and both buttons act on
 * mArrayList.get(position). A confirmed, successful delete returns RESULT_OK to the caller, which
 * then rescans its folder.
 */
package vn.lordavik.menhairstyle.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import vn.lordavik.menhairstyle.R;
import vn.lordavik.menhairstyle.util.ImageAdapterSDcard;
import vn.lordavik.menhairstyle.util.ImageLoader;

public class Detail_Image_Download extends Activity implements View.OnClickListener
{

	private Bitmap mBitmap;
	private Button btSharedl, btsetBackgrounddl, btDelete;
	private ImageAdapterSDcard mAdapterSDcard;
	private int position;
	private ArrayList<String> mArrayList;
	private String link;
	private ImageLoader imageLoader;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_image_download);
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager_detail_download);
		btDelete = (Button) findViewById(R.id.btdelete);
		btDelete.setOnClickListener(this);

		btSharedl = (Button) findViewById(R.id.btSharedl2);
		btSharedl.setOnClickListener(this);

		// The empty list made here is replaced at once by the extra. If "pathArray" is absent,
		// getStringArrayList returns null and the field ends up null.
		mArrayList = new ArrayList<String>();
		Bundle mBundle = getIntent().getExtras();
		mArrayList = mBundle.getStringArrayList("pathArray");
		position = mBundle.getInt("position");
		mAdapterSDcard = new ImageAdapterSDcard(this, mArrayList);
		viewPager.setAdapter(mAdapterSDcard);
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int page)
			{
				position = page;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});

	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.btdelete:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("Warnning");
			builder.setMessage("Are you sure want to delete this picture?");
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{

				}
			});
			// The file is removed only after Ok; Cancel just closes the dialog.
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					File file = new File(mArrayList.get(position));
					boolean deleted = file.delete();
					if (deleted)
					{
						// The result reuses the incoming intent with a "Deleted" flag. RESULT_OK
						// is what makes Acitivity2 rescan its folder, and finish closes this
						// screen so the pager no longer shows the removed path.
						Intent intent = getIntent();
						intent.putExtra("Deleted", true);
						setResult(RESULT_OK, intent);
						finish();
						Toast.makeText(Detail_Image_Download.this, "Picture has been deleted!", Toast.LENGTH_LONG).show();
					}
					else
					{
						// On failure the screen stays open and the path list is unchanged.
						Toast.makeText(Detail_Image_Download.this, "Picture has not been deleted!", Toast.LENGTH_LONG).show();
					}
				}
			});
			builder.show();
			break;

		case R.id.btSharedl2:
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);

			String path = mArrayList.get(position).toString().trim();

			// The share points at the file itself through a file URI rather than loading the
			// picture, and no storage check is made first.
			Uri mUri = Uri.fromFile(new File(path));
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check it out!");
			shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=vn.lordavik.menhairstyle");
			shareIntent.putExtra(Intent.EXTRA_STREAM, mUri);
			shareIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(shareIntent, "Send to..."));
			break;
		}
	}


}
