// Stand-in for the application server's client library: marker class of the API jar.
package obvatia.api;

public class ManifestApiDummy {
}
