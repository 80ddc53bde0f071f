/*
 * Backs the editable orders tab of a route check-in as a view-scoped JSF table of route
 * transactions. The page supplies the list of transaction types, and reason code choices for each
 * row are drawn from it by type. Edits pass through updateChangedRowObjects, which also marks the
 * form as changed so the details form can see pending edits.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransTypeReasonCode;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.garment.ReasonCode;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import java.util.ArrayList;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class OrdersTabForm extends GenericTableForm<RouteTransaction> {
		
	private ArrayList<RouteTransactionType> routeTransactionTypeList = new ArrayList<RouteTransactionType>();
	private int statusApprovedForAll;
	
	@PostConstruct
	public void initForm() {
		EXPORT_FILE_NAME = "RouteCheckInOrders";
		EXPORT_FILE_TITLE = "Orders";		
	}

	public String getFormTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.Orders");
	}
	

	public ArrayList<RouteTransactionType> getRouteTransactionTypeList() {
		return routeTransactionTypeList;
	}

	public void setRouteTransactionTypeList(ArrayList<RouteTransactionType> routeTransactionTypeList) {
		this.routeTransactionTypeList = routeTransactionTypeList;
	}
	
	
	/**
	 * Finds the type in routeTransactionTypeList with the same ID and maps its reason code links
	 * to ReasonCode objects. A null list or null links give an empty list. If no type has a
	 * matching ID, findFirst().get() throws NoSuchElementException, and a null argument throws
	 * NullPointerException.
	 */
	public ArrayList<ReasonCode> getReasonCodesListForCombo(RouteTransactionType routeTransactionType) {
		ArrayList<RouteTransTypeReasonCode> routeTransTypeReasonCodeList = routeTransactionTypeList != null ? 
								routeTransactionTypeList.stream()
									.filter(rtt -> rtt.getID() == routeTransactionType.getID())
									.findFirst().get()									
									.getRouteTransTypeReasonCodes()									
								: new ArrayList<RouteTransTypeReasonCode>();
		
		return routeTransTypeReasonCodeList != null ? 
								(ArrayList<ReasonCode>) routeTransTypeReasonCodeList.stream()
								.map(RouteTransTypeReasonCode::getReasonCode)
								.collect(Collectors.toList())
							: new ArrayList<ReasonCode>();
		
	}
	
	
	
	/**
	 * Runs the base handling first, then sets the changed flag that RouteCheckInDetailsForm reads
	 * through isValuesChanged.
	 */
	@Override
	public void updateChangedRowObjects(RouteTransaction object) {
		super.updateChangedRowObjects(object);
		setValuesChanged(true);
	}

	public int getStatusApprovedForAll() {
		return statusApprovedForAll;
	}

	public void setStatusApprovedForAll(int statusApprovedForAll) {
		this.statusApprovedForAll = statusApprovedForAll;
	}
	
	/**
	 * Types 301, 303, 306 and 308 show red; a row without a type shows black.
	 */
	public String getTransactionTypeColor(RouteTransaction rt) {
		return (rt.getRouteTransactionType() != null 
				&& (rt.getRouteTransactionType().getID() == 301L 
					|| rt.getRouteTransactionType().getID() == 303L
					|| rt.getRouteTransactionType().getID() == 306L 
					|| rt.getRouteTransactionType().getID() == 308L)
				) ? 
				"red" : "black";
	}
	
}
