/*
 * Robolectric tests of the main tab activity: the title follows the selected tab, the ad banner
 * hides when offline, Share offers the store link, and each Home row opens the gallery with its
 * category number.
 */
package vn.lordavik.menhairstyle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

		// Switching to tab 1 and back checks that the title changes in both directions, not just
		// once.
		main.getTabHost().setCurrentTab(1);
		assertEquals("Favorites", title.getText().toString());
		main.getTabHost().setCurrentTab(0);
		assertEquals("Men's HairStyles", title.getText().toString());
	}

	@Test
	public void offlineHidesTheAd() {
		// Set before setupActivity, so the activity already sees no network while it is created.
		Phone.setOnline(false);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void shareSendsTheStoreLink() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.btShare).performClick();
		assertStoreLink(Phone.nextStartedActivity());
	}

	/**
	 * Also used by MainGalleryTest: unwraps the chooser to its text/plain send intent and checks
	 * that its text is the store address.
	 */
	public static void assertStoreLink(Intent chooser) {
		assertEquals("https://play.google.com/store/apps/details?id=vn.lordavik.menhairstyle",
				Phone.chooserFor(chooser, "text/plain").getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void homeRowsOpenTheirGallery() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The Home tab runs as an embedded activity, found through the local activity manager by
		// its tab tag.
		Acitivity1 home = (Acitivity1) main.getLocalActivityManager().getActivity("Home");
		ListView list = (ListView) home.findViewById(R.id.listview);
		assertEquals(5, list.getAdapter().getCount());
		for (int row = 0; row < 5; row++) {
			list.performItemClick(null, row, row);
			Intent intent = Phone.nextStartedActivity();
			assertEquals(MainGallery.class.getName(), intent.getComponent().getClassName());
			// Row positions 0 to 4 map to keys 1 to 5, so the first row opens key 1.
			assertEquals(row + 1, intent.getIntExtra("key", 0));
		}
	}
}
