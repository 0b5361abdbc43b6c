package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void firstStartStoresTheDefaultsAndAsksForSound() throws Exception {
		Phone.start();
		assertEquals("100", Phone.record(1));
		assertEquals("0", Phone.record(2));
		assertEquals("1", Phone.record(3));
		assertEquals("0", Phone.record(4));
		// The logo (the /company placeholder's colour) stands in the middle.
		assertEquals(0xc83c3c, Phone.pixel(Phone.paint(), 113, 160));
	}
}
