// Stand-in for the application server's client library: an employee (route or district manager).
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Employee extends PersistentObject {

	private String employeeNumber;
	private String name;

	public String getEmployeeNumber() {
		return employeeNumber;
	}

	public String getName() {
		return name;
	}
}
