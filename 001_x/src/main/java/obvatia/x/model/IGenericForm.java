/*
 * Declares IGenericForm, an interface in this package with no members.
 */
package obvatia.x.model;

public interface IGenericForm {
}
