/*
 * Hosts the app's two tabs, each running an activity: Acitivity1 under "Home" and Acitivity2 under
 * "My Zone". onCreate shows a banner ad only when CheckNetWork.isOnline reports a connection. It
 * also wires a share button that sends a text message through the system chooser, adds both tabs,
 * and then keeps the header in tvTop in step with the selected tab. onDestroy releases the ad
 * view.
 */
package vn.lordavik.menhairstyle;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import vn.lordavik.menhairstyle.util.CheckNetWork;

public class MainActivity extends TabActivity {
	TabHost mTabHost;
	private TextView tvTop;
	private Button btShare;

	private AdRequest adRequest;
	private static final String TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		tvTop = (TextView) findViewById(R.id.tvtop);

		adView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adRequest.addTestDevice(TEST_DEVICE_ID);

		// The connection is checked once, here. A connection that comes up later does not show the
		// banner until the activity is created again.
		if (CheckNetWork.isOnline(this)) {

			adView.setVisibility(View.VISIBLE);
			adView.loadAd(adRequest);

		} else {
			adView.setVisibility(View.GONE);
		}

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);

		btShare = (Button) findViewById(R.id.btShare);
		btShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check it out!");
				shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=vn.lordavik.menhairstyle");
				shareIntent.setType("text/plain");
				startActivity(Intent.createChooser(shareIntent, "Send to..."));
			}
		});

		Intent intent1 = new Intent(MainActivity.this, Acitivity1.class);
		Intent intent2 = new Intent(MainActivity.this, Acitivity2.class);

		// Tabs are indexed in the order they are added, so Home is index 0 and My Zone is index 1,
		// the numbers the switch below tests.
		setupTab(new TextView(this), "Home", R.drawable.device_access_storage, intent1);
		setupTab(new TextView(this), "My Zone", R.drawable.rating_important, intent2);

		// The listener is set after both tabs are added, so it is not called for the first tab's
		// selection during setup. The header for that first tab comes from the layout, not from
		// this switch.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The listener reads the current index rather than the tabId string. Any index
				// other than 0 or 1 leaves the header text as it was.
				int id = getTabHost().getCurrentTab();
				switch (id) {
				case 0:
					tvTop.setText("Men's HairStyles");
					break;
				case 1:
					tvTop.setText("Favorites");
					break;
				}
			}
		});
	}

	private void setupTab(final View view, final String tag, final int resourceID, Intent intent) {
		// The indicator is a tabs_bg_main view showing only the given icon. The tag string names
		// the tab but is not drawn.
		View tabview = createTabView(mTabHost.getContext(), resourceID);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag).setIndicator(tabview).setContent(new TabHost.TabContentFactory() {

			@Override
			public View createTabContent(String tag) {
				return view;
			}
		});

		// This second setContent replaces the factory set just above. The tab therefore shows the
		// activity the intent starts, and the view argument is never displayed.
		tabSpec.setContent(intent);
		mTabHost.addTab(tabSpec);

	}

	private static View createTabView(final Context context, final int resourceID) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg_main, null);
		ImageView icon = (ImageView) view.findViewById(R.id.tabs_Icon);
		icon.setImageResource(resourceID);

		return view;
	}

	@Override
	protected void onDestroy() {
		// The null check covers a layout without the ad view. An existing ad view is destroyed
		// whether or not an ad was loaded, and before super.onDestroy.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
