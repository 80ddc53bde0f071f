// Stand-in for the application server's client library: a region.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Region extends PersistentObject {
}
