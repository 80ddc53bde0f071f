// Stand-in for the application server's client library: the client modules that carry a version.
package obvatia.bl;

public enum VersionEnum {
	WEBCLIENTX("WebClientX");

	private final String moduleName;

	VersionEnum(String moduleName) {
		this.moduleName = moduleName;
	}

	@Override
	public String toString() {
		return moduleName;
	}
}
