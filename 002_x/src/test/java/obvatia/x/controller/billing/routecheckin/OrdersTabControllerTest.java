/*
 * Checks OrdersTabController's bulk status change on four orders that differ only in their manual
 * approval flag and process status. The real ContractAdjustmentsHelper judges whether each route
 * is processed. The expectations treat process statuses 2 and 3 as processed and 0 as open.
 */
package obvatia.x.controller.billing.routecheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsHelper;
import obvatia.x.model.billing.routecheckin.OrdersTabForm;

import org.junit.Test;

/**
 * Approve-all: the bulk status goes only to types approved manually on routes not yet processed,
 * and each changed row is recorded for saving.
 */
public class OrdersTabControllerTest {

	@Test
	public void approveAllSkipsProcessedRoutesAndTypesNotApprovedManually() throws Exception {
		RouteTransaction open = order(1, true, 0);
		RouteTransaction automatic = order(2, false, 0);
		RouteTransaction processed = order(3, true, 2);
		RouteTransaction closed = order(4, true, 3);
		OrdersTabForm form = new OrdersTabForm();
		form.setObjectsList(Arrays.asList(open, automatic, processed, closed));
		// The bulk value is read from the form, since this controller's statusChangedForAll takes
		// no arguments.
		form.setStatusApprovedForAll(1);
		OrdersTabController controller = new OrdersTabController();
		set(controller, "form", form);
		set(controller, "contractAdjustmentsHelper", new ContractAdjustmentsHelper());

		controller.statusChangedForAll();

		assertEquals(1, open.getApprovalStatus());
		assertEquals(0, automatic.getApprovalStatus() + processed.getApprovalStatus() + closed.getApprovalStatus());
		// Compared as a set, so only membership counts; the set must hold the open order and
		// nothing else.
		assertEquals(new HashSet<>(Arrays.asList(open)), form.getChangedRowObjectSet());
		assertTrue(form.isValuesChanged());
	}

	/**
	 * Type, flag and process status are written by reflection into private fields.
	 */
	private static RouteTransaction order(long id, boolean approveManually, int processStatus) throws Exception {
		RouteTransactionType type = new RouteTransactionType();
		set(type, "approveManually_YN", approveManually);
		RouteTransaction rt = new RouteTransaction();
		rt.setID(id);
		set(rt, "routeTransactionType", type);
		set(rt, "processStatus", processStatus);
		return rt;
	}

	/**
	 * Looks only in the target's own class, so every name passed must be declared there.
	 */
	private static void set(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
