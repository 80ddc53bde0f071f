/*
 * Provides a view-scoped detail form for one SalesArea, adding only a localized dialog title from
 * the general bundle to what GenericForm supplies.
 */
package obvatia.x.model.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.x.model.GenericForm;
import obvatia.x.util.UtilResources;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class SalesAreaDetailsForm extends GenericForm <SalesArea> {

	public String getFormTitle() {
		return UtilResources.translate("WebClientX_General_Res", "dialog.salesArea.title");
	}

}
