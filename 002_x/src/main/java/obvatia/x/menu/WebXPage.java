/*
 * Lists the application's view paths, one constant per page. getName gives the bare path for
 * forward navigation, and getNameRedirect gives the form that makes JSF navigation redirect.
 */
package obvatia.x.menu;

public enum WebXPage implements IWebPage {
    /**
     * Paths start at the web root and have no file extension.
     */
    LOGIN("/login"),
    DASHBOARD("/dashboard"),
    SETTINGS("/settings"),
    SELECT_BUSINESSUNIT("/selectBusinessUnit"),
    SELECT_WORKSTATION("/selectWorkstation"),
    GENERIC_ERROR_PAGE("/error/error"),
    ERROR_404("/error/404"),
    ERROR_ACCESS_DENIED("/error/access-denied"),
    MAINTAIN_UNIQUE_ITEM("/pages/scan/maintainuniqueitem"),
    ABS_ROLE("/pages/abs/roles"),
    ROLES_DEFINITION("/pages/abs/rolesdetails"),
    SALES_AREA("/pages/customer/salesArea"),
    SALES_AREA_DETAILS("/pages/customer/salesAreaDetails"),
    ROUTE_CHECK_IN("/pages/billing/routecheckin/routeCheckIn"),
    ROUTE_CHECK_IN_DETAILS("/pages/billing/routecheckin/subpages/routeCheckInDetails"),
    ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_DELIVERY("/pages/billing/routecheckin/subpages/contractAdjustmentDeliveryDetails"),
    ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_BILLING("/pages/billing/routecheckin/subpages/contractAdjustmentBillingDetails");

    private String name;
    

    private WebXPage(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getNameRedirect() {
        // Appending faces-redirect=true makes JSF send a redirect, so DASHBOARD gives
        // "/dashboard?faces-redirect=true".
        return name + "?faces-redirect=true";
    }
}
