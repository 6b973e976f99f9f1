/*
 * Shows a grid of hairstyle pictures for one category, chosen by the "key" extra and fetched page
 * by page from a remote JSON service. onCreate picks the endpoint pair and calls Load, which
 * checks the network and starts Loading. Loading reads the total count, then attaches the adapter
 * and a scroll listener. Each time the last loaded item comes into view, the listener starts
 * runnableLoadListItem on a new thread, which fills a fresh buffer and passes it to
 * runnableUpdateAdapter on the UI thread. The loadmore flag, pageNumber, allItem and linkArrayList
 * are the paging state these steps share.
 */
package vn.lordavik.menhairstyle.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import vn.lordavik.menhairstyle.R;
import vn.lordavik.menhairstyle.gridview.PictureObject;
import vn.lordavik.menhairstyle.gridview.myAdapter;
import vn.lordavik.menhairstyle.util.CheckNetWork;
import vn.lordavik.menhairstyle.util.CreateJson;

public class MainGallery extends Activity implements View.OnClickListener {

	private GridView gridView;
	/**
	 * Buffer for the newest page. At first it is the list the adapter was built with, but each
	 * background load replaces it with a new list, so later pages reach the grid only through
	 * myAdapter.add.
	 */
	private ArrayList<PictureObject> arrayList;
	private myAdapter myAdapter;
	private CreateJson createJson;

	private TextView tvTopGallery;

	/**
	 * Thumb strings of every picture shown, in grid order, so a grid position indexes straight
	 * into it when Detail_Image is opened.
	 */
	private ArrayList<String> linkArrayList;
	private ProgressBar progressBar;
	private ProgressDialog progressDialog;

	/**
	 * Largest number of items asked for in one request.
	 */
	private int sizePage = 30;
	/**
	 * Size of the request being made: onScroll sets it before the loading thread starts, and the
	 * thread sends it as pageSize.
	 */
	private int itemLoad = 0;
	private int pageNumber = 0;
	private String url, url_count;
	/**
	 * Total item count reported by url_count; the grid stops asking for pages once it holds this
	 * many.
	 */
	private int allItem = 0;

	/**
	 * True while a page request is running. onScroll sets it before starting the thread and
	 * runnableUpdateAdapter clears it, so only one request runs at a time.
	 */
	private boolean loadmore = false;

	private LinearLayout llLoad;
	private LinearLayout llError;
	private Button btTryAgain;

	private Button btHome;
	private Button btShareHome;

	// AD for admob
	private AdView adView;
	private AdRequest adRequest;

	private static final String TEST_DEVICE_ID = "944A5DE59EC29113961416781444D286";

	/**
	 * Stays true until the first page arrives, so the small progress bar appears only for later
	 * pages.
	 */
	private boolean fistload = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_gallery);
		gridView = (GridView) findViewById(R.id.gridview);
		progressBar = (ProgressBar) findViewById(R.id.btprogressbar);
		tvTopGallery = (TextView) findViewById(R.id.tvtopgallery);
		// AD for admob
		adView = (AdView) findViewById(R.id.adViewgallery);
		adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adRequest.addTestDevice(TEST_DEVICE_ID);
		Bundle bundle = getIntent().getExtras();
		// Keys 1 to 5 choose the category endpoints and title; any other key leaves url and
		// url_count null.
		int key = bundle.getInt("key");
		switch (key) {
		case 1:
			url = "http://hairgallery.example/hair_style_shorthair.php";
			url_count = "http://hairgallery.example/hair_style_shorthair_count.php";
			tvTopGallery.setText("Short Styles");
			break;
		case 2:
			url = "http://hairgallery.example/hair_style_mediumhair.php";
			url_count = "http://hairgallery.example/hair_style_mediumhair_count.php";
			tvTopGallery.setText("Medium Styles");
			break;
		case 3:
			url = "http://hairgallery.example/hair_style_longhair.php";
			url_count = "http://hairgallery.example/hair_style_longhair_count.php";
			tvTopGallery.setText("Long Styles");
			break;
		case 4:
			url = "http://hairgallery.example/hair_style_hothair.php";
			url_count = "http://hairgallery.example/hair_style_hothair_count.php";
			tvTopGallery.setText("Hot Styles");
			break;
		case 5:
			url = "http://hairgallery.example/hair_style_starhair.php";
			url_count = "http://hairgallery.example/hair_style_starhair_count.php";
			tvTopGallery.setText("Star Styles");
			break;

		default:
			break;
		}
		
		btHome = (Button) findViewById(R.id.btHome);
		btHome.setOnClickListener(this);
		btShareHome = (Button) findViewById(R.id.btShareHome);
		btShareHome.setOnClickListener(this);

		llLoad = (LinearLayout) findViewById(R.id.Loading);
		llError = (LinearLayout) findViewById(R.id.llError);
		llError.setVisibility(View.GONE);
		btTryAgain = (Button) findViewById(R.id.btTryAgain);
		btTryAgain.setOnClickListener(this);

		arrayList = new ArrayList<PictureObject>();
		linkArrayList = new ArrayList<String>();
		myAdapter = new myAdapter(this,
		R.layout.layout_item, arrayList);

		createJson = new CreateJson();
		Load();

		// The position matches an index in linkArrayList because the adapter and that list grow in
		// the same order.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						Intent mIntent = new Intent(getBaseContext(),
								Detail_Image.class);
						mIntent.putExtra("list", linkArrayList);
						mIntent.putExtra("position", position);
						startActivity(mIntent);
					}
				});
	}

	// Check connect internet
	private void Load(){
		// When offline, no task starts, and the error panel's Try again button calls Load again.
		if (CheckNetWork.isOnline(MainGallery.this)) {
			new Loading().execute();
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(adRequest);
		} else {
			llLoad.setVisibility(View.GONE);
			llError.setVisibility(View.VISIBLE);
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btHome:
			finish();
			break;
		case R.id.btShareHome:
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check it out!");
			shareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"https://play.google.com/store/apps/details?id=vn.lordavik.menhairstyle");
			shareIntent.setType("text/plain");
			startActivity(Intent.createChooser(shareIntent, "Send to..."));
			break;
		case R.id.btTryAgain:
			llError.setVisibility(View.GONE);
			llLoad.setVisibility(View.VISIBLE);
			Load();
			break;
		}
	}

	/**
	 * Fetches the total count off the UI thread; a non-null result is the error text and means the
	 * count failed.
	 */
	public class Loading extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {

				JSONObject jObject = createJson.getJsonFile(url_count);
				allItem = jObject.getInt("count");

			} catch (Exception e) {
				// A failed count shows the error panel, whose Try again asks again.
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				llLoad.setVisibility(View.GONE);
				llError.setVisibility(View.VISIBLE);
				return;
			}

			// The adapter and scroll listener are attached only after the count is known, because
			// the page-size math in onScroll needs allItem.
			gridView.setAdapter(myAdapter);
			gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					int lastitemScreen = firstVisibleItem + visibleItemCount;

					// True when the last visible item is the last one loaded; with an empty grid,
					// 0 + 0 equals 0, so this also requests the first page.
					if (lastitemScreen == totalItemCount) {
						if (loadmore == false) {
							loadmore = true;
							Log.d("Leng", "Load");
							// get number item load
							if ((allItem - totalItemCount) > sizePage)
								itemLoad = sizePage;
							else
								itemLoad = allItem - totalItemCount;
							// process Thread
							if (itemLoad != 0) {
								// Example: with allItem 75 and 60 items shown, itemLoad is 15;
								// with 0 shown it is 30. When itemLoad is 0, no thread starts and
								// loadmore stays true.
								Thread myThread = new Thread(null,
										runnableLoadListItem);
								myThread.start();
								if(!fistload){
									progressBar.setVisibility(View.VISIBLE);
									btHome.setVisibility(View.INVISIBLE);
								}
							}
						}
					}
				}
			});

		}
	}

	// Loads the next page of pictures in the background
	private Runnable runnableLoadListItem = new Runnable() {
		@Override
		public void run() {
			loadmore = true;
			// A fresh buffer for each page, so runnableUpdateAdapter appends only this page's
			// items.
			arrayList = new ArrayList<PictureObject>();

			try {
				// Waits one second before each network request.
				Thread.sleep(1000);
			} catch (Exception e) {
			}

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The value sent is an item offset that advances by the items received (0, 30, 60, ...),
			// not a page index.
			nameValuePairs.add(new BasicNameValuePair("pageNumber", Integer
					.toString(pageNumber)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(itemLoad)));
			try {

				// Expects an object whose ListPic array holds objects with a link string; any
				// failure is swallowed and keeps only the items parsed before it.
				JSONArray jsonArray = createJson.getJsonFile(url, nameValuePairs).getJSONArray("ListPic");
				String leng = Integer.toString(jsonArray.length());

				Log.d("Leng", leng);
				for (int i = 0; i < jsonArray.length(); i++) {
					String link = jsonArray.getJSONObject(i).getString("link");
					PictureObject pictureObject = new PictureObject(link);

					arrayList.add(pictureObject);
				}

			} catch (Exception e) {
			}

			// The result is applied on the UI thread, because views and the adapter are touched
			// there.
			runOnUiThread(runnableUpdateAdapter);
		}
	};

	private Runnable runnableUpdateAdapter = new Runnable() {

		@Override
		public void run() {
			// Update ui
			// Notify adapter
			loadmore = false;
			// Clearing loadmore lets the next scroll to the end request another page.
			fistload = false;
			if (arrayList != null && arrayList.size() > 0) {
				Log.d("Leng", "update");
				for (int i = 0; i < arrayList.size(); i++) {
					myAdapter.add(arrayList.get(i));
					// Links change only here, on the UI thread, which also hands them to Detail_Image.
					linkArrayList.add(arrayList.get(i).thumb);
				}
			}
			// Restores the footer that onScroll changed for pages after the first.
			progressBar.setVisibility(View.INVISIBLE);
			btHome.setVisibility(View.VISIBLE);
			myAdapter.notifyDataSetChanged();
			// Advances by the items received, so a failed page is asked for again.
			pageNumber += arrayList.size();
		}
	};
}
