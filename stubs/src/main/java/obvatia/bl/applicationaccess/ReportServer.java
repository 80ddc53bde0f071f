// Stand-in for the application server's client library: address of the report server.
package obvatia.bl.applicationaccess;

import java.io.Serializable;

public class ReportServer implements Serializable {

	private String hostName;
	private int portNumber;
	private int RMIPortNumber;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public int getRMIPortNumber() {
		return RMIPortNumber;
	}

	public void setRMIPortNumber(int RMIPortNumber) {
		this.RMIPortNumber = RMIPortNumber;
	}
}
