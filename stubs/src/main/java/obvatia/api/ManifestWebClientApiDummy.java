// Stand-in for the application server's client library: marker class of the web client API jar.
package obvatia.api;

public class ManifestWebClientApiDummy {
}
