package ads.listener;

/**
 * Listener of an interstitial adapter (AdAdapter stores it; nothing calls it).
 */
public interface AdxInterstitialListener {
}
