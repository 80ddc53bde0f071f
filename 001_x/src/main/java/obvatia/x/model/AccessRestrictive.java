package obvatia.x.model;

/**
 * Something whose use depends on an access mode (0 allows adding).
 */
public interface AccessRestrictive {

	int getAccessMode();
}
