/*
 * Backs the tabbed details view of one route check-in. On creation it takes the route control that
 * the check-in list left in the conversation bean, works out which optional tabs to show from the
 * transaction categories flagged for display, and then restores any tab index saved earlier for
 * this form. updateTabOnConversation writes the current tab index back under the same key, so the
 * next init reopens that tab. getTabIndexForScreen turns a logical screen number into the tab's
 * actual position once hidden tabs are left out.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransactionCategory;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.RouteCheckInDetailsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteCheckInDetailsController extends AbstractBasicController {

    /**
     * The TAB_* numbers are logical screens, not positions. getTabIndexForScreen converts them,
     * and TAB_OVERVIEW is also the starting tab.
     */
    public static final int TAB_OVERVIEW = 0;
    public static final int TAB_INVOICE_ADJUSTMENT = 1;
    public static final int TAB_ORDERS = 2;
    public static final int TAB_CONTRACT_ADJUSTMENT = 3;
    /**
     * Key for the saved tab index in the conversation bean, stored under the form's class.
     */
    public static final String TAB_INDEX = "tabIndex";
    //*************************************************************************
    //** Attributes
    //*************************************************************************
    private int tabIndex = TAB_OVERVIEW;
    //*************************************************************************  
    //** Form
    //*************************************************************************
    @Inject
    private RouteCheckInDetailsForm form;
    //*************************************************************************
    //** Tab visibility
    //*************************************************************************
    private boolean tabInvoiceAdjustmentsVisible;
    /**
     * These flags and the one above start false, and only checkTabsVisibility sets them. It never
     * clears them, so calling it again can only show more tabs.
     */
    private boolean tabOrdersVisible;
    private boolean tabContractAdjustmentsVisible;

    @Override
    @PostConstruct
    public void init() {
        // The parent setup runs first, since the lines below read from the conversation bean.
        super.init();
        form.setCurrentObject((RouteControl) getConversationBean().get(RouteCheckInForm.class, "currentObject"));
        // Visibility is settled before the saved index is restored, so both are in place when the
        // view first renders.
        checkTabsVisibility();
        if (getConversationBean().get(form.getClass(), TAB_INDEX) != null) {
            // The value goes through toString before parsing, so an Integer 2 or a String "2" both
            // give 2. A non-numeric value throws NumberFormatException.
            setTabIndex((Integer.parseInt(getConversationBean().get(form.getClass(), TAB_INDEX).toString())));//set the tab index
        }
    }

    //*************************************************************************
    //** Getters / Setters
    //*************************************************************************
    public RouteCheckInDetailsForm getForm() {
        return form;
    }

    public void setForm(RouteCheckInDetailsForm form) {
        this.form = form;
    }//end setForm

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
    
    public void checkTabsVisibility(){
        SelectionCriteria conditions = new SelectionCriteria();
        // Only categories whose showTab_YN column matches true come back, so unflagged categories
        // never open a tab.
        conditions.addCondition("showTab_YN", 1, true, 9);

        ArrayList<RouteTransactionCategory> data = null;
        try {
            data = Utils.getProxy().getBillingMgr().genericGetAll(conditions, RouteTransactionCategory.class);
        } catch (Exception ex) {
            // After a failed lookup the handler reports it and data stays null, so no flag is set
            // and the optional tabs stay as they were.
            ExceptionHandler.handleException(ex);
        }

        if (data != null) {
            Iterator<RouteTransactionCategory> it = data.iterator();
            int routeTransCategory_ID = -1;
            while (it.hasNext()) {
                // Only IDs 1, 2 and 4 change a flag. Any other ID falls to the default branch and
                // is ignored.
                routeTransCategory_ID = (int) it.next().getID();
                // category IDs: 1 = invoice adjustments, 2 = orders, 4 = contract adjustments
                switch (routeTransCategory_ID) {
                    case 1:
                        tabInvoiceAdjustmentsVisible = true;
                        break;
                    case 2:
                        tabOrdersVisible = true;
                        break;
                    case 4:
                        tabContractAdjustmentsVisible = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public boolean isTabInvoiceAdjustmentsVisible() {
        return tabInvoiceAdjustmentsVisible;
    }

    public void setTabInvoiceAdjustmentsVisible(boolean tabInvoiceAdjustmentsVisible) {
        this.tabInvoiceAdjustmentsVisible = tabInvoiceAdjustmentsVisible;
    }

    public boolean isTabOrdersVisible() {
        return tabOrdersVisible;
    }

    public void setTabOrdersVisible(boolean tabOrdersVisible) {
        this.tabOrdersVisible = tabOrdersVisible;
    }

    public boolean isTabContractAdjustmentsVisible() {
        return tabContractAdjustmentsVisible;
    }

    public void setTabContractAdjustmentsVisible(boolean tabContractAdjustmentsVisible) {
        this.tabContractAdjustmentsVisible = tabContractAdjustmentsVisible;
    }

    /**
     * Maps a logical screen to a tab index, counting only the optional tabs that are visible.
     * Screen 2 gives 3 if invoice adjustments are visible, else 2. Screen 3 gives 4 with both tabs
     * visible, 3 with only one of them visible, and 2 with neither. Any other screen gives
     * TAB_OVERVIEW.
     */
    public int getTabIndexForScreen(int screen) {
        if (screen == TAB_OVERVIEW) {
            return 0;
        } else if (screen == TAB_INVOICE_ADJUSTMENT) {
            // Screen 1 always maps to position 1, without checking whether its tab is visible.
            return 1;
        } else if (screen == TAB_ORDERS) {
            return isTabInvoiceAdjustmentsVisible() ? 3 : 2;
        } else if (screen == TAB_CONTRACT_ADJUSTMENT) {
            return isTabOrdersVisible() ? (isTabInvoiceAdjustmentsVisible() ? 4 : 3) : (isTabInvoiceAdjustmentsVisible() ? 3 : 2);
        }
        // Any number outside 0 to 3 falls back to the overview tab.
        return TAB_OVERVIEW;
    }

    public void updateTabOnConversation() {
        // The index is saved under the form's class so that init in a later instance of this view
        // reads it back.
        getConversationBean().set(form.getClass(), TAB_INDEX, getTabIndex());
    }
}
