// Stand-in for the application server's client library: reason a contract was gained or lost.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class GainLostReason extends PersistentObject {
}
