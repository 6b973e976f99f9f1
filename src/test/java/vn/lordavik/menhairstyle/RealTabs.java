/*
 * Robolectric shadow declarations with no overrides for TabHost, TabActivity and TabSpec, so the
 * real framework code runs for them, plus one shadow that answers every sandbox check on an intent
 * with false.
 */
package vn.lordavik.menhairstyle;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/** Plain shadows that let the framework's own tab code run under Robolectric (ANDROID.md). */
public class RealTabs {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// With false, started intents are never treated as sandbox activity intents in these
			// tests.
			return false;
		}
	}
}
