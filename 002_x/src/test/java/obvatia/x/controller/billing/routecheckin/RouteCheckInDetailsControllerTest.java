package obvatia.x.controller.billing.routecheckin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tabs: overview, [invoice adjustments], stops, [orders], [contract adjustments]; a hidden tab is
 * not counted in the tab view's index.
 */
public class RouteCheckInDetailsControllerTest {

	@Test
	public void screensMapToTheIndexOfTheirTabAmongTheVisibleOnes() {
		// invoice adjustments visible, orders visible, then the index of screens 0 to 3
		int[][] cases = { { 1, 1, 0, 1, 3, 4 }, { 1, 0, 0, 1, 3, 3 }, { 0, 1, 0, 1, 2, 3 }, { 0, 0, 0, 1, 2, 2 } };
		for (int[] c : cases) {
			RouteCheckInDetailsController controller = new RouteCheckInDetailsController();
			controller.setTabInvoiceAdjustmentsVisible(c[0] == 1);
			controller.setTabOrdersVisible(c[1] == 1);
			for (int screen = 0; screen < 4; screen++) {
				assertEquals("invoice adjustments " + c[0] + ", orders " + c[1] + ", screen " + screen, c[2 + screen],
						controller.getTabIndexForScreen(screen));
			}
		}
	}
}
