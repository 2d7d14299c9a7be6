package ads;

/**
 * The same ad-loaded callback as AdLoadCallback, under the name the home and download-list
 * listeners implement.
 */
public interface AdLoadListener extends AdLoadCallback {
}
