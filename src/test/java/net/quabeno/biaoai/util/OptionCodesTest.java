/*
 * Runs under Robolectric so that regionName gets a real application Context to open its database
 * with. One test covers both found and unknown codes.
 */
package net.quabeno.biaoai.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Region look-up as login uses it: codes resolve through CityDatabaseHelper's seeded database.
@RunWith(RobolectricTestRunner.class)
public class OptionCodesTest {

	@Test
	public void regionCodesResolveToTheirNamesAndUnknownCodesToNothing() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("广东", OptionCodes.regionName(context, "10101000"));
		assertEquals("深圳", OptionCodes.regionName(context, "10101201"));
		// Both a well-formed eight-digit code missing from the table and a one-digit code come
		// back as the empty string, not null.
		assertEquals("", OptionCodes.regionName(context, "99999999"));
		assertEquals("", OptionCodes.regionName(context, "0"));
	}
}
