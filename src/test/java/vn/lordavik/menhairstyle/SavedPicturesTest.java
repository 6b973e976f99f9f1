/*
 * Robolectric tests of saving and sharing pictures. The detail screen downloads from the local
 * GalleryServer into Acitivity2.TEST_DIR and reports the outcome by toast, and the My Zone tab
 * lists, shares and deletes those saved files. Each test gets a fresh temporary folder holding one
 * hothair picture, 00.png, served for the length of the test. Files left in the saved folder are
 * removed afterwards, because that folder lies outside the temporary one.
 */
package vn.lordavik.menhairstyle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.lordavik.menhairstyle.gallery.Detail_Image;
import vn.lordavik.menhairstyle.gallery.Detail_Image_Download;

/** Download, share and My Zone, on external storage mounted at /sdcard as on a phone. */
@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private GalleryServer server;
	/**
	 * The folder the app writes downloads to; the tests only read, list and empty it.
	 */
	private final File saved = new File(Acitivity2.TEST_DIR);

	@Before
	public void mountStorage() throws Exception {
		// Mounted state and a /sdcard root are set before each test; tests that need no storage
		// override the state themselves.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		Phone.pictures(folder.getRoot(), "hothair", 1);
		server = Phone.gallery(folder.getRoot());
	}

	@After
	public void removeSaved() {
		server.stop();
		// The folder may not exist when storage was removed or nothing was saved, so listFiles is
		// called only when it does.
		for (File file : saved.exists() ? saved.listFiles() : new File[0])
			file.delete();
		saved.delete();
	}

	private static Detail_Image detail(String link) {
		// Position 0 holds a missing picture and position 1 the given link, and position 1 opens
		// the pager on the link, so the buttons must act on the shown page, not the first one.
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("http://hairgallery.example/hothair/none.png", link));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail_Image.class)
				.putExtra("list", list).putExtra("position", 1);
		return Robolectric.buildActivity(Detail_Image.class, intent).setup().get();
	}

	private static void download(String link) throws Exception {
		detail(link).findViewById(R.id.btdown).performClick();
		// The save runs in the background, so the test runs the main looper until some toast
		// appears; each tested outcome ends in one.
		Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void downloadSavesTheShownPictureAsJpeg() throws Exception {
		download("http://hairgallery.example/hothair/00.png");
		assertEquals("Image saved successful!", ShadowToast.getTextOfLatestToast());
		File[] files = saved.listFiles();
		assertEquals(1, files.length);
		// Names are six digits, an underscore and six digits with .jpg, and the file starts with
		// the JPEG marker bytes FF D8, so the PNG source was re-encoded, not copied.
		assertTrue(files[0].getName().matches("\\d{6}_\\d{6}\\.jpg"));
		byte[] start = Arrays.copyOf(Files.readAllBytes(files[0].toPath()), 2);
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, start);
	}

	@Test
	public void downloadOfAMissingPictureSavesNothing() throws Exception {
		download("http://hairgallery.example/hothair/none.png");
		assertEquals("Error during image saving!", ShadowToast.getTextOfLatestToast());
		// The folder exists but is empty, so a failed fetch leaves no partial file behind.
		assertEquals(0, saved.listFiles().length);
	}

	@Test
	public void downloadWithoutStorageSavesNothing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		download("http://hairgallery.example/hothair/00.png");
		assertEquals("External Storage not valid!", ShadowToast.getTextOfLatestToast());
		// With storage removed, the folder is not even created.
		assertFalse(saved.exists());
	}

	@Test
	public void shareSendsTheShownPictureFromMediaStore() throws Exception {
		detail("http://hairgallery.example/hothair/00.png").findViewById(R.id.btShare).performClick();
		// Sharing also fetches in the background, so the test waits for a started activity with
		// peek, which leaves it queued for nextStartedActivity below.
		Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Uri stream = Phone.chooserFor(Phone.nextStartedActivity(), "image/jpeg").getParcelableExtra(Intent.EXTRA_STREAM);
		// A content scheme, unlike the file Uri that saved pictures are shared by further down.
		assertEquals("content", stream.getScheme());
	}

	@Test
	public void shareOfAMissingPictureSendsNothing() throws Exception {
		detail("http://hairgallery.example/hothair/none.png").findViewById(R.id.btShare).performClick();
		Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Error during image sharing!", ShadowToast.getTextOfLatestToast());
		assertNull(Phone.nextStartedActivity());
	}

	private static GridView myZone(MainActivity main) {
		main.getTabHost().setCurrentTab(1);
		return (GridView) main.getLocalActivityManager().getActivity("My Zone").findViewById(R.id.gridviewdl);
	}

	@Test
	public void myZoneDeletesAfterAskingAndListsAgain() throws Exception {
		download("http://hairgallery.example/hothair/00.png");
		// A one-byte file that is not a real picture is still counted, giving two entries.
		Files.write(Paths.get(Acitivity2.TEST_DIR, "older.jpg"), new byte[] { 1 });
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		GridView grid = myZone(main);
		assertEquals(2, grid.getCount());
		grid.performItemClick(null, 1, 1);
		// My Zone starts the detail for a result, so the request is recorded on the main
		// activity's shadow together with its request code.
		ShadowActivity.IntentForResult started = shadowOf((Activity) main).getNextStartedActivityForResult();
		Intent intent = started.intent;
		ArrayList<String> paths = intent.getStringArrayListExtra("pathArray");
		assertEquals(1, intent.getIntExtra("position", -1));
		File shown = new File(paths.get(1));

		Detail_Image_Download detail = Robolectric.buildActivity(Detail_Image_Download.class, intent).setup().get();
		detail.findViewById(R.id.btdelete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// An always-true condition runs the main looper exactly once, letting the dialog's click
		// handling finish.
		Phone.waitFor(() -> true);
		assertTrue(shown.exists());

		detail.findViewById(R.id.btdelete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.waitFor(() -> true);
		assertFalse(shown.exists());
		// A confirmed delete removes the file, finishes the detail and returns RESULT_OK.
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// The tab host hands the result to the tab that asked for it, as ActivityGroup does.
		((Acitivity2) main.getLocalActivityManager().getActivity("My Zone")).onActivityResult(started.requestCode,
				shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		// After the result, the tab lists the folder again and finds one file.
		assertEquals(1, grid.getCount());
	}

	@Test
	public void savedPictureIsSharedByItsFile() throws Exception {
		download("http://hairgallery.example/hothair/00.png");
		GridView grid = myZone(Robolectric.setupActivity(MainActivity.class));
		grid.performItemClick(null, 0, 0);
		Intent intent = Phone.nextStartedActivity();
		Robolectric.buildActivity(Detail_Image_Download.class, intent).setup().get().findViewById(R.id.btSharedl2).performClick();
		Uri stream = Phone.chooserFor(Phone.nextStartedActivity(), "image/jpeg").getParcelableExtra(Intent.EXTRA_STREAM);
		// The Uri points at the saved file itself, not at a media store entry.
		assertEquals(Uri.fromFile(saved.listFiles()[0]), stream);
	}

	@Test
	public void myZoneWithoutStorageIsEmpty() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		GridView grid = myZone(Robolectric.setupActivity(MainActivity.class));
		assertEquals("External Storage not valid!", ShadowToast.getTextOfLatestToast());
		// Without storage the tab still opens, showing the toast and no items.
		assertEquals(0, grid.getCount());
	}
}
