/*
 * Declares no members, so implementing it only marks a type.
 */
package app.webview.listener;

public interface WebViewMarker {
}
