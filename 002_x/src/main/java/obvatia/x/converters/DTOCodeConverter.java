/*
 * Converts between a workstation code selected in a JSF component and its ID string. Two special
 * submitted values produce a fresh placeholder code. Any other value is parsed as an ID and looked
 * up in the workstation list of loginController, which is resolved through EL.
 */
package obvatia.x.converters;

import obvatia.dto.DTOCode;
import obvatia.x.controller.LoginController;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value="DTOCodeConverter")
public class DTOCodeConverter implements Converter {
	
	@Override
	public Object getAsObject(FacesContext fc, UIComponent uic, String value) {
		// empty string is converted to null 
		if ("".equals(value)) 
		   return null;
		
		// Either special value returns a new DTOCode with ID -100 and an empty second argument. It
		// is not looked up.
		if ("Add a new workstation".equals(value) || "anew".equals(value)) {
			// Turned back into a string, this object gives "-100". That string is not a special
			// value, so converting it again goes through the list lookup.
			return new DTOCode(-100L, "");
		}
		
		ValueExpression vex = fc.getApplication().getExpressionFactory().createValueExpression(fc.getELContext(), "#{loginController}", LoginController.class);
		LoginController loginController = (LoginController) vex.getValue(fc.getELContext());
		
		try {
			// "7" returns the workstation with ID 7. Bad input, no match or a missing list all end
			// in the catch and give null.
			return loginController.getWorkstationList().stream()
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
			// Null, and any object that is not a DTOCode below, convert to a null string.
			return null;
		}
		if (object instanceof DTOCode) {
			DTOCode obj = (DTOCode) object;
			return String.valueOf(obj.getID());
		}
		   
		return null;
	}
}
