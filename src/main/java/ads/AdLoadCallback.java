package ads;

/**
 * What an ad loader reports back: an ad was loaded, or none could be (no fill, error).
 */
public interface AdLoadCallback {
    void onAdLoaded();

    void onError();
}
