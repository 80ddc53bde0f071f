/*
 * Converts between ReasonCode objects and their ID strings, loading the object from the server on
 * the way in.
 */
package obvatia.x.converters;

import obvatia.bl.garment.ReasonCode;
import obvatia.x.util.Utils;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

/**
 * Maps a reason code to its ID string and back, loading the reason code from the server.
 */
@FacesConverter(value="ReasonCodeConverter")
public class ReasonCodeConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext fc, UIComponent uic, String value) {
		// No value means no selection, and no server call is made.
		if (value == null || value.isEmpty()) {
			return null;
		}
		try {
			return Utils.getProxy().getHelperMgr().genericLoad(Long.parseLong(value), ReasonCode.class);
		} catch (Exception ex) {
			// A non-numeric value fails in parseLong and, like a failed load, surfaces as
			// ConverterException.
			throw new ConverterException(ex);
		}
	}

	@Override
	public String getAsString(FacesContext fc, UIComponent uic, Object object) {
		// Anything that is not a reason code, null included, gives an empty string, which
		// getAsObject turns back into null.
		return object instanceof ReasonCode ? String.valueOf(((ReasonCode) object).getID()) : "";
	}
}
