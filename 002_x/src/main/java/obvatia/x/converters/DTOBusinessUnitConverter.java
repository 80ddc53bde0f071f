/*
 * Converts between a business unit selected in a JSF component and its ID string. Going to a
 * string writes the unit's ID. Coming back, it resolves loginController through EL and finds the
 * unit with that ID in its business unit list.
 */
package obvatia.x.converters;

import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.x.controller.LoginController;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value="DTOBusinessUnitConverter")
public class DTOBusinessUnitConverter implements Converter {
	
	@Override
	public Object getAsObject(FacesContext fc, UIComponent uic, String value) {
		// empty string is converted to null 
		if ("".equals(value)) 
		   return null;
		
		// The bean is looked up again through EL on every conversion, so it always uses the
		// current business unit list.
		ValueExpression vex = fc.getApplication().getExpressionFactory().createValueExpression(fc.getELContext(), "#{loginController}", LoginController.class);
		LoginController loginController = (LoginController) vex.getValue(fc.getELContext());
		
		try {
			// "42" returns the unit with ID 42. Bad input, no match or a missing list all end in
			// the catch and give null.
			return loginController.getBusinessUnitList().stream()
					.filter(p -> p.getID() == Long.valueOf(value).longValue())
					.findFirst()
					.get();
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public String getAsString(FacesContext fc, UIComponent uic, Object object) {
		if (object == null) {
			// Null, and any object that is not a DTOBusinessUnit below, convert to a null string.
			return null;
		}
		if (object instanceof DTOBusinessUnit) {
			DTOBusinessUnit obj = (DTOBusinessUnit) object;
			return String.valueOf(obj.getID());
		}
		   
		return null;
	}
}
