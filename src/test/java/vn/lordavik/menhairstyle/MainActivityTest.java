package vn.lordavik.menhairstyle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.lordavik.menhairstyle.gallery.MainGallery;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsTitleAdAndBothTabs() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		TextView title = (TextView) main.findViewById(R.id.tvtop);
		assertEquals("Men's HairStyles", title.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
		assertEquals(2, main.getTabHost().getTabWidget().getTabCount());

		main.getTabHost().setCurrentTab(1);
		assertEquals("Favorites", title.getText().toString());
		main.getTabHost().setCurrentTab(0);
		assertEquals("Men's HairStyles", title.getText().toString());
	}

	@Test
	public void offlineHidesTheAd() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void shareSendsTheStoreLink() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.btShare).performClick();
		assertStoreLinkChooser(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	static void assertStoreLinkChooser(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=vn.lordavik.menhairstyle",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void homeRowsOpenTheirGallery() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Acitivity1 home = (Acitivity1) main.getLocalActivityManager().getActivity("Home");
		ListView list = (ListView) home.findViewById(R.id.listview);
		assertEquals(5, list.getAdapter().getCount());
		for (int row = 0; row < 5; row++) {
			list.performItemClick(null, row, row);
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(MainGallery.class.getName(), intent.getComponent().getClassName());
			assertEquals(row + 1, intent.getIntExtra("key", 0));
		}
	}
}
