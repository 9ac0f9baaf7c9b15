/*
 * Checks that the guide shows on a first launch, is gone after its finish button is clicked, and
 * stays gone on relaunch. Also checks that openGuide shows it again without replying to the page.
 */
package com.telmemex.tros;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;

public class GuideTest extends AppTest {

	@Test
	public void firstLaunchShowsTheGuideUntilFinished() {
		launch();
		ViewPager guide = (ViewPager) activity.findViewById(R.id.guide_pager);
		assertEquals(3, guide.getAdapter().getCount());
		// Moving to the last page and idling attaches that page's view, so the finish button can
		// be found through the activity.
		guide.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.finish).performClick();
		assertNull(activity.findViewById(R.id.guide_pager));
		assertFalse(prefs().getBoolean("FIRST_LAUNCH", true));

		launch();
		assertNull(activity.findViewById(R.id.guide_pager));
	}

	@Test
	public void openGuideShowsItAgain() {
		prefs().edit().putBoolean("FIRST_LAUNCH", false).commit();
		launch();
		assertNull(activity.findViewById(R.id.guide_pager));
		exec("TrosUtil", "openGuide", "[]");
		assertNotNull(activity.findViewById(R.id.guide_pager));
		assertEquals("", sent());
	}
}
