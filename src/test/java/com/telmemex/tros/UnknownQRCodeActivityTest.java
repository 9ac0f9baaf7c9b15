/*
 * Checks that UnknownQRCodeActivity shows its back button and finishes when the button is clicked.
 */
package com.telmemex.tros;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnknownQRCodeActivityTest {

	@Test
	public void backButtonClosesTheScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnknownQRCodeActivity.class);
		// setup runs create through visible. isShown needs this, because a view counts as shown
		// only once its window is attached and visible.
		UnknownQRCodeActivity activity = Robolectric.buildActivity(UnknownQRCodeActivity.class, intent).setup().get();
		assertTrue(activity.findViewById(R.id.unknown_qr_back_button).isShown());
		activity.findViewById(R.id.unknown_qr_back_button).performClick();
		assertTrue(activity.isFinishing());
	}
}
