/*
 * Serializable type with no members, injected into controllers as licenseMenus.
 */
package obvatia.x.controller;

import java.io.Serializable;

public interface ILicenseMenus extends Serializable {

}
