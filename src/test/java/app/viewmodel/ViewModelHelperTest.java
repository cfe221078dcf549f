/*
 * Checks that ViewModelHelper.get returns one shared instance per class: the same PrimaryViewModel
 * on each call, and a SecondaryViewModel for another class.
 */
package app.viewmodel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewModelHelperTest {

	@Test
	public void sharesOneModelOfEachClass() {
		PrimaryViewModel primary = ViewModelHelper.get(PrimaryViewModel.class);
		assertNotNull(primary);
		assertSame(primary, ViewModelHelper.get(PrimaryViewModel.class));
		assertNotNull(ViewModelHelper.get(SecondaryViewModel.class));
	}
}
