/*
 * Checks the contract adjustment details forms without a server or a page. Each RouteTransaction
 * is built from short JSON by Gson, and each form is fed one transaction directly. The panel tests
 * join the names of the panels a form shows into one space-separated string, so each case is a
 * single comparison. The navigation test puts a ConversationBean into the form by reflection and
 * seeds the keys the delivery list form would keep there.
 */
package obvatia.x.model.billing.routecheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.controller.billing.routecheckin.ContractAdjustmentsDeliveryDetailsController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.GenericForm;
import obvatia.x.util.ConversationBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.google.gson.Gson;

/**
 * The rules of the contract adjustment details forms: moving through the list, and the panels shown
 * per billing or delivery screen.
 */
public class ContractAdjustmentsDetailsFormTest {

	/**
	 * Gson fills the fields by reflection and accepts the unquoted keys used here. Any field left
	 * out keeps its default, 0 or null, so "{id: 1}" gives id 1 and no transaction type.
	 */
	private static RouteTransaction rt(String json) {
		return new Gson().fromJson(json, RouteTransaction.class);
	}

	/**
	 * For example, rt(500, "numberValue2", 1) parses "{routeTransactionType: {id: 500},
	 * numberValue2: 1}". The field argument names the property that holds the screen number.
	 */
	private static RouteTransaction rt(long type, String field, long screen) {
		return rt("{routeTransactionType: {id: " + type + "}, " + field + ": " + screen + "}");
	}

	@Test
	public void nextAndPreviousStayWithinTheListAndNextOpensTheFollowingRow() throws Exception {
		ConversationBean conversation = new ConversationBean();
		ContractAdjustmentsDeliveryDetailsForm form = new ContractAdjustmentsDeliveryDetailsForm();
		// getDeclaredField only finds fields declared on the class it is called on, so the lookup
		// goes through GenericForm rather than the form's own class.
		java.lang.reflect.Field injected = GenericForm.class.getDeclaredField("conversationBean");
		injected.setAccessible(true);
		injected.set(form, conversation);
		form.initForm();
		ContractAdjustmentsDeliveryDetailsController controller = new ContractAdjustmentsDeliveryDetailsController();
		form.setController(controller);
		// The conversation holds no list yet, so neither direction is offered.
		assertFalse(form.hasNext() || form.hasPrevious());

		List<RouteTransaction> list = Arrays.asList(rt("{id: 1}"), rt("{id: 2}"), rt("{id: 3}"));
		conversation.set(ContractAdjustmentsDeliveryForm.class, "parentTableFilteredList", list);
		// Three rows with the current index at 0: a next row exists and a previous one does not.
		conversation.set(ContractAdjustmentsDeliveryForm.class, "indexOfCurrentObject", 0);
		assertTrue(form.hasNext());
		assertFalse(form.hasPrevious());

		// next returns the details page's redirect name and makes the row at index 1 the current
		// object. assertSame checks that it is the very list element, not an equal copy.
		assertEquals(WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_DELIVERY.getNameRedirect(), form.next());
		assertSame(list.get(1), conversation.get(ContractAdjustmentsDeliveryForm.class, "currentObject"));
		// A second next reaches index 2, the last of the three rows, so only previous stays
		// possible.
		form.next();
		assertEquals(2, conversation.get(ContractAdjustmentsDeliveryForm.class, "indexOfCurrentObject"));
		assertFalse(form.hasNext());
		assertTrue(form.hasPrevious());
	}

	/**
	 * The screen goes into numberValue2. trim drops the space left after the last name shown, and
	 * a form with no panels gives "".
	 */
	private static String billingPanels(long type, long screen) {
		ContractAdjustmentsBillingDetailsForm f = new ContractAdjustmentsBillingDetailsForm();
		f.setBillingRT(rt(type, "numberValue2", screen));
		return ((f.showRentPanel() ? "rent " : "") + (f.showWashPanel() ? "wash " : "") + (f.showSalesPanel() ? "sales " : "")
				+ (f.showReplacementPanel() ? "replacement " : "") + (f.showMinimumPanel() ? "minimum " : "")
				+ (f.showSRCPanel() ? "src " : "") + (f.showCircInventoryPanel() ? "circ " : "")
				+ (f.showDeliveryFreqPanel() ? "freq " : "") + (f.showBillingQtyPanel() ? "qty " : "")
				+ (f.showTotalValuePanel() ? "total " : "") + (f.showInssurancePanel() ? "insurance " : "")
				+ (f.showTitleColumn1Card1() ? "title1 " : "") + (f.showTitleColumn2Card1() ? "title2" : "")).trim();
	}

	@Test
	public void billingPanelsAndTitlesFollowTheBillingScreen() {
		assertEquals("rent replacement circ freq qty total insurance title1 title2", billingPanels(500, 1));
		// At screen 3 the type decides the title: 501 shows title1 and 500 shows title2, while the
		// panels stay the same.
		assertEquals("rent replacement insurance title1", billingPanels(501, 3));
		assertEquals("rent replacement insurance title2", billingPanels(500, 3));
		assertEquals("rent replacement minimum circ total insurance title1 title2", billingPanels(502, 4));
		assertEquals("sales freq qty title1 title2", billingPanels(503, 8));
		assertEquals("wash insurance title2", billingPanels(500, 9));
	}

	@Test
	public void billingDayQuantitiesShowOnTheTransactionsDayOnly() {
		ContractAdjustmentsBillingDetailsForm f = new ContractAdjustmentsBillingDetailsForm();
		// numberValue6 is the transaction's day and numberValue8 its quantity. Day 2 gives "12", a
		// quantity of 0 on that day gives "x", and any other day gives "".
		assertEquals("12", f.getQuantityForDay(2, rt("{numberValue6: 2, numberValue8: 12}")));
		assertEquals("x", f.getQuantityForDay(2, rt("{numberValue6: 2, numberValue8: 0}")));
		assertEquals("", f.getQuantityForDay(3, rt("{numberValue6: 2, numberValue8: 12}")));
	}

	/**
	 * For most types the screen is read from numberValue5.
	 */
	private static String deliveryPanels(RouteTransaction rt) {
		ContractAdjustmentsDeliveryDetailsForm f = new ContractAdjustmentsDeliveryDetailsForm();
		f.setDeliveryRT(rt);
		return ((f.show1stCardLabels() ? "card1 " : "") + (f.showCircInventoryPanel() ? "circ " : "")
				+ (f.showBillingQtyPanel() ? "qty " : "") + (f.showTotalValuePanel() ? "total " : "")
				+ (f.showDeliveryFrequencyPanel() ? "freq " : "") + (f.show2ndCard() ? "card2" : "")).trim();
	}

	@Test
	public void deliveryPanelsFollowTheDeliveryScreenWhichType506KeepsElsewhere() {
		assertEquals("card1 circ qty total card2", deliveryPanels(rt(505, "numberValue5", 1)));
		// numberValue9 changes the result at a given screen: screen 3 with -1 shows freq but no
		// qty or total. At screen 4, 2 shows freq only and -2 shows nothing.
		assertEquals("card1 circ freq card2", deliveryPanels(rt("{routeTransactionType: {id: 507}, numberValue5: 3, numberValue9: -1}")));
		assertEquals("freq", deliveryPanels(rt("{routeTransactionType: {id: 505}, numberValue5: 4, numberValue9: 2}")));
		assertEquals("", deliveryPanels(rt("{routeTransactionType: {id: 505}, numberValue5: 4, numberValue9: -2}")));
		// Type 506 reads its screen from numberValue4 and never shows the second card
		assertEquals("card1 circ", deliveryPanels(rt("{routeTransactionType: {id: 506}, numberValue4: 3, numberValue5: 2}")));
		assertEquals("freq", deliveryPanels(rt("{routeTransactionType: {id: 506}, numberValue4: 4, numberValue5: 2, numberValue9: 1}")));
		// Screen 5 shows only the second card.
		assertEquals("card2", deliveryPanels(rt(507, "numberValue5", 5)));
	}
}
