package app.analytics;

import java.util.Map;

/**
 * An analytics tracker. Defines all activities that should be logged.
 */
public interface AnalyticsTracker {

  void logPushToggled(boolean enabled);

  void logAdBlocked(String url);

  void logPushReceived(String url);

  void logPushOpened(String url);

  /**
   * events may be null or empty; both trackers then log the event with no parameters.
   */
  void logEvent(String event, Map<String, String> events);
}
