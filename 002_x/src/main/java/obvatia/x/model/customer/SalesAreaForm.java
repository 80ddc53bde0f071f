/*
 * Provides a view-scoped table form for sales areas that sets the inherited export file name and
 * title and returns a localized title from the general bundle.
 */
package obvatia.x.model.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class SalesAreaForm extends GenericTableForm <SalesArea> {
	
	public SalesAreaForm() {
		
	}

	public void initForm() {
		EXPORT_FILE_NAME = "SalesArea";
		EXPORT_FILE_TITLE = "Sales Area";		
	}

	public String getFormTitle() {
		return UtilResources.translate("WebClientX_General_Res", "dialog.salesAreas.title");
	}

}
