/*
 * Pairs a hit type code with its extra string, both read by WebViewUtils.
 */
package app.webview.model;

public class HitTestResult {

    public int type;
    public String extra;

    public HitTestResult(int resultType, String s) {
        type = resultType;
        extra = s;
    }
}
