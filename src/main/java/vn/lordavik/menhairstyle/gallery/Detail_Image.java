/*
 * Shows a list of image URLs in a swipeable pager and lets the user download the picture on screen
 * to external storage or share it. The URL list and the start index come from the intent extras
 * "list" and "position", and the page listener keeps position equal to the page on screen. The
 * Download and ActionShare tasks each fetch the URL at that position in the background and decode
 * it into the shared bitmap field. On the UI thread, Download then saves the bitmap as a JPEG file
 * and ActionShare shares it.
 */
package vn.lordavik.menhairstyle.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import vn.lordavik.menhairstyle.R;
import vn.lordavik.menhairstyle.util.CheckNetWork;
import vn.lordavik.menhairstyle.util.ImageAdapter;

public class Detail_Image extends Activity implements View.OnClickListener
{

	private Bitmap bitmap;
	private ImageView imageView;
	private Button btsetBackground, btDown, btShare;
	private String linkfull;
	private ProgressDialog progressDialog;
	private LinearLayout llprogess;
	private ViewPager viewPager;
	private ImageAdapter mAdapter;
	/**
	 * Index of the page on screen. It is set from the intent at start and updated by the page
	 * listener, and both tasks use it to pick the URL.
	 */
	private int position;
	private ArrayList<String> mArrayList;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_image);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		llprogess = (LinearLayout) findViewById(R.id.progressBarlayout);

		btDown = (Button) findViewById(R.id.btdown);
		btDown.setOnClickListener(this);

		btShare = (Button) findViewById(R.id.btShare);
		btShare.setOnClickListener(this);

		// The caller supplies the URL list under "list". The start position is 0 when no
		// "position" extra is present.
		Bundle mBundle = getIntent().getExtras();
		mArrayList = mBundle.getStringArrayList("list");
		position = mBundle.getInt("position");

		mAdapter = new ImageAdapter(this, mArrayList);
		viewPager.setAdapter(mAdapter);

		viewPager.setCurrentItem(position);

		// When offline, only a toast appears and the progress layout is hidden. The pager is still
		// filled, and the buttons stay active.
		if (!CheckNetWork.isOnline(this))
		{
			Toast.makeText(this, "Can't connect to server!", Toast.LENGTH_LONG).show();
			llprogess.setVisibility(View.INVISIBLE);
		}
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


		case R.id.btdown:
			// Download starts only when external storage is mounted, because its onPostExecute
			// writes into a folder there.
			Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (isSDPresent) // true neu the sd ton tai
			{
			new Download().execute();
			}
			else
			{
				Toast.makeText(this, "External Storage not valid!",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btShare:
			// Sharing makes no storage check here, because it hands the picture to MediaStore
			// instead of writing a file path itself.
			new ActionShare().execute();
			break;
		}
	}

	public class loadImage extends AsyncTask<String, String, String>
	{

		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		protected String doInBackground(String... params)
		{
			return null;
		}

		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			llprogess.setVisibility(View.INVISIBLE);
			imageView.setImageBitmap(bitmap);
		}

	}

	public class Download extends AsyncTask<String, String, String>
	{

		protected String doInBackground(String... params)
		{
			try
			{
				// This runs off the UI thread because it opens a network connection. Download and
				// ActionShare both write the shared bitmap field, cleared first so that a failed
				// fetch leaves no earlier picture in it.
				bitmap = null;
				// The list entries are used as URLs, with surrounding spaces trimmed. Any failure,
				// such as a bad URL, no connection or undecodable data, is swallowed and leaves
				// bitmap null.
				URL url = new URL(mArrayList.get(position).toString().trim());
				bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
			}
			catch (Exception e)
			{
			}
			return null;
		}

		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// The file is named from the current time as yyMMdd_HHmmss.jpg, so names sort by save
			// time. Two saves within the same second get the same name, and the later one
			// overwrites the earlier file.
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmmss");
			String filename = sdf.format(new Date()).toString() + ".jpg";

			String sdCardDirectory = Environment.getExternalStorageDirectory().toString();
			// mkdirs creates the ManHairStyle folder under the external storage root when it is
			// missing. Its result is not checked; if the folder cannot be made, opening the stream
			// below throws FileNotFoundException.
			new File(sdCardDirectory + "/ManHairStyle").mkdirs();
			File image = new File(sdCardDirectory + "/ManHairStyle", filename);
			boolean success = false;

			FileOutputStream outStream = null;
			try
			{
				// the bitmap stays null when the download failed
				if (Detail_Image.this.bitmap != null)
				{
					outStream = new FileOutputStream(image);
					// Quality 100 is the highest JPEG quality setting, so the saved file keeps as
					// much detail as JPEG allows.
					boolean compressed = Detail_Image.this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
					outStream.close();
					// success is set only after close returns, and only when compress wrote the
					// whole picture (it returns false when a write fails, as on a full card). Any
					// earlier exception leaves it false, which shows the error toast.
					success = compressed;
				}
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// closes the file also when compress or flush threw
				try
				{
					if (outStream != null) outStream.close();
				}
				catch (IOException e)
				{
				}
			}

			if (success)
			{
				Toast.makeText(getApplicationContext(), "Image saved successful!", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Error during image saving!", Toast.LENGTH_LONG).show();
			}
		}
	}

	public class ActionShare extends AsyncTask<String, String, String>
	{

		protected String doInBackground(String... params)
		{
			try
			{
				bitmap = null;
				// This is the same fetch as in Download. The URL is built from position when the
				// task runs, and a failure leaves bitmap null for insertImage below.
				URL url = new URL(mArrayList.get(position).toString().trim());
				bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
			}
			catch (Exception e)
			{
			}
			return null;
		}

		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);

			// insertImage stores the bitmap in MediaStore and returns its content URI as a string,
			// which becomes EXTRA_STREAM. It returns null when there is no bitmap to store.
			String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
			if (path == null)
			{
				Toast.makeText(getApplicationContext(), "Error during image sharing!", Toast.LENGTH_LONG).show();
				return;
			}
			Uri mUri = Uri.parse(path);

			// The share carries the stored picture's content URI as EXTRA_STREAM, plus a subject
			// and a text line. The type image/jpeg makes the chooser offer apps that accept
			// images.
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check it out!");
			shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=vn.lordavik.menhairstyle");
			shareIntent.putExtra(Intent.EXTRA_STREAM, mUri);
			shareIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(shareIntent, "Send to..."));
		}
	}

}
