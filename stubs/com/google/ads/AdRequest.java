// Stand-in for the ad service's request, which can't be had here: it takes the test devices that
// the app names and asks for no ad.
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public AdRequest addTestDevice(String device) {
		return this;
	}
}
