/*
 * Robolectric tests of the category gallery against a local GalleryServer serving 35 shorthair and
 * 3 starhair pictures. They cover paging the grid in blocks of 30, the offline error panel and its
 * retry, asking again after server failures, the share button, and opening a cell's picture in the
 * detail pager.
 */
package vn.lordavik.menhairstyle.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import hairgallery.GalleryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.lordavik.menhairstyle.MainActivityTest;
import vn.lordavik.menhairstyle.Phone;
import vn.lordavik.menhairstyle.R;
import vn.lordavik.menhairstyle.gridview.LayoutItem;
import vn.lordavik.menhairstyle.gridview.PictureObject;

@RunWith(RobolectricTestRunner.class)
public class MainGalleryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private GalleryServer server;

	@Before
	public void startGallery() throws Exception {
		// 35 pictures make one full page of 30 plus a partial page of 5. Going by the titles and
		// counts checked below, key 1 opens shorthair and key 5 opens starhair.
		Phone.pictures(folder.getRoot(), "shorthair", 35);
		Phone.pictures(folder.getRoot(), "starhair", 3);
		server = Phone.gallery(folder.getRoot());
	}

	@After
	public void stopGallery() {
		server.stop();
	}

	/**
	 * Builds the gallery through create, start and resume, with the category number in the key
	 * extra.
	 */
	private static MainGallery open(int key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainGallery.class).putExtra("key", key);
		return Robolectric.buildActivity(MainGallery.class, intent).setup().get();
	}

	@Test
	public void galleryPagesThroughTheCategory() throws Exception {
		MainGallery gallery = open(1);
		assertEquals("Short Styles", ((TextView) gallery.findViewById(R.id.tvtopgallery)).getText().toString());
		final GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		// Waits both for the first page of 30 and for the first cell's picture, which ImageLoader
		// sets through a post to the main looper.
		Phone.waitFor(() -> grid.getCount() == 30 && ((LayoutItem) grid.getChildAt(0)).thumb.getDrawable() != null);
		assertEquals("http://hairgallery.example/shorthair/00.png", ((LayoutItem) grid.getChildAt(0)).link.getText().toString());

		// Scrolling to the last loaded cell asks for the next page, and the progress bar shows
		// while it loads.
		grid.setSelection(29);
		Phone.waitFor(() -> true);
		View progress = gallery.findViewById(R.id.btprogressbar);
		assertEquals(View.VISIBLE, progress.getVisibility());
		Phone.waitFor(() -> grid.getCount() == 35);
		// Item 34 is the last picture, 34.png, because the server sorts names and uses pageNumber
		// as an item offset.
		assertEquals("http://hairgallery.example/shorthair/34.png", ((PictureObject) grid.getItemAtPosition(34)).thumb);
		grid.setSelection(34);
		Phone.waitFor(() -> true);
		// At the end of the category no further page is requested and the bar is hidden.
		assertEquals(View.INVISIBLE, progress.getVisibility());
	}

	@Test
	public void offlineShowsTheErrorUntilTryAgainOnline() throws Exception {
		Phone.setOnline(false);
		MainGallery gallery = open(5);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.llError).getVisibility());
		assertEquals(View.GONE, gallery.findViewById(R.id.adViewgallery).getVisibility());

		// Try Again checks the network again, so the same activity recovers without being
		// reopened.
		Phone.setOnline(true);
		gallery.findViewById(R.id.btTryAgain).performClick();
		assertEquals(View.GONE, gallery.findViewById(R.id.llError).getVisibility());
		final GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		Phone.waitFor(() -> grid.getCount() == 3);

		gallery.findViewById(R.id.btHome).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void failedRequestsAreAskedAgain() throws Exception {
		// With the server stopped, the gallery's requests fail in the background, so the error
		// panel appears only later, which is why the test waits for it.
		server.stop();
		MainGallery gallery = open(1);
		final View error = gallery.findViewById(R.id.llError);
		Phone.waitFor(() -> error.getVisibility() == View.VISIBLE);

		server = Phone.gallery(folder.getRoot());
		gallery.findViewById(R.id.btTryAgain).performClick();
		final GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		Phone.waitFor(() -> grid.getAdapter() != null);
		// The first page fails; the grid asks for it again, with the progress bar shown.
		server.stop();
		final View progress = gallery.findViewById(R.id.btprogressbar);
		Phone.waitFor(() -> progress.getVisibility() == View.VISIBLE);
		server = Phone.gallery(folder.getRoot());
		// Once the server is back, the retried page arrives whole: 30 items starting at 00.png.
		Phone.waitFor(() -> grid.getCount() > 0);
		assertEquals("http://hairgallery.example/shorthair/00.png", ((PictureObject) grid.getItemAtPosition(0)).thumb);
		assertEquals(30, grid.getCount());
	}

	@Test
	public void shareSendsTheStoreLink() {
		open(1).findViewById(R.id.btShareHome).performClick();
		MainActivityTest.assertStoreLink(Phone.nextStartedActivity());
	}

	@Test
	public void cellOpensDetailOnItsPicture() throws Exception {
		final GridView grid = (GridView) open(5).findViewById(R.id.gridview);
		Phone.waitFor(() -> grid.getCount() == 3);
		// Clicking cell 2 passes every loaded link plus the index, so the pager opens on that
		// picture.
		grid.performItemClick(null, 2, 2);
		Intent intent = Phone.nextStartedActivity();
		ArrayList<String> list = intent.getStringArrayListExtra("list");
		assertEquals(3, list.size());
		assertEquals(2, intent.getIntExtra("position", -1));

		// Offline before the detail opens: the pager still has all three pages, and a toast is
		// shown instead of loading.
		Phone.setOnline(false);
		Detail_Image detail = Robolectric.buildActivity(Detail_Image.class, intent).setup().get();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertEquals("Can't connect to server!", ShadowToast.getTextOfLatestToast());
	}
}
