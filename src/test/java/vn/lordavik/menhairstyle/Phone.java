package vn.lordavik.menhairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import hairgallery.GalleryServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the tests do as the phone and its user: network, pictures on the gallery server, waiting. */
public class Phone {

	public static void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Writes count PNG pictures into folder/category, named 00.png, 01.png, ... */
	public static void pictures(File folder, String category, int count) throws IOException {
		new File(folder, category).mkdirs();
		for (int i = 0; i < count; i++) {
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png",
					new File(folder, category + String.format("/%02d.png", i)));
		}
	}

	/** Starts the gallery stand-in over folder, on the port that the app's proxy setting names. */
	public static GalleryServer gallery(File folder) throws IOException {
		return new GalleryServer(Integer.getInteger("http.proxyPort"), folder);
	}

	/** Runs the main looper, as the phone would, at least once and until done or 20 seconds have passed. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		do {
			assertTrue("waited 20 s", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		} while (!done.getAsBoolean());
	}

	public static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Checks a chooser for ACTION_SEND of type and returns the intent it offers. */
	public static Intent chooserFor(Intent chooser, String type) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(type, send.getType());
		return send;
	}
}
