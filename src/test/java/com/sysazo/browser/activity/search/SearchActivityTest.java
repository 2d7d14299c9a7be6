/*
 * Exercises the search screen under Robolectric: submitted text, suggestion rows, recent inputs,
 * the engine picker, clipboard offers and helper keys. setUp starts a local HTTP server on a free
 * loopback port that records each query and answers with two fixed terms, and points the remote
 * search_suggest_url setting at it before any screen opens. Most tests open SearchActivity alone
 * and read the address it asks to load from the recorder under id 4003; the first test instead
 * checks the current tab's web view. RecyclerViews are measured and laid out by hand before their
 * rows are read.
 */
package com.sysazo.browser.activity.search;

import static com.sysazo.browser.TestBrowser.click;
import static com.sysazo.browser.TestBrowser.waitFor;
import static org.junit.Assert.assertEquals;
import static com.sysazo.browser.TestBrowser.click;
import static com.sysazo.browser.TestBrowser.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.settings.FeatureFlags;
import app.tab.TabManager;
import app.tab.WebTab;

import com.sun.net.httpserver.HttpServer;
import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.home.HomeFragment;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.bean.InputRecentItem;
import com.sysazo.browser.utils.SearchEngineUtil;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final TestBrowser browser = new TestBrowser();
    /**
     * Records bus traffic from setUp onward; last(id) is compared with the URL expected for that
     * id, and is null when nothing was loaded.
     */
    private TestBrowser.Recorder bus;
    private HttpServer server;
    /**
     * Raw query strings the suggestion server received, in order.
     */
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back from getAddress when
        // the suggestion URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/complete", exchange -> {
            asked.add(exchange.getRequestURI().getRawQuery());
            // A two-element JSON array: the echoed query, then the list of suggested terms.
            byte[] body = "[\"goo\",[\"google maps\",\"good news\"]]".getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length, so the client knows where the
            // response ends.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // %s marks where the typed text goes; the typing test sees it arrive as q=goo.
        TestBrowser.remote("search_suggest_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/complete?q=%s");
        bus = browser.listen();
    }

    @After
    public void tearDown() {
        // server is null only if setUp failed before create returned.
        if (server != null) {
            server.stop(0);
        }
    }

    private SearchActivity open() throws Exception {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs whatever those steps posted.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void submit(SearchActivity activity, String text) {
        activity.et_search.setText(text);
        // Fires the go action as the keyboard would, so the same handler as a real submit runs.
        activity.et_search.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    private static RecyclerView list(SearchActivity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // A RecyclerView creates and binds rows only during layout, so without this 480 by 1600
        // pass findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Clicks, by position, the entry whose adapter item equals label in the latest popup's list; a
     * missing entry fails the test with its name.
     */
    private static void pickMenu(String label) {
        ListView menu = latestPopup().getContentView().findViewById(R.id.a_menu_dialog_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (label.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    @Test
    public void homeSearchBarWordsLoadEncodedInTheCurrentTabAndAreKept() throws Exception {
        // Starts from the browser's home page so the search loads into a real current tab.
        BrowserActivity home = browser.start(null);
        ((HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.gk)).searchBar.getHomeInput().performClick();
        // Tapping the home search bar must start SearchActivity, and that exact intent is used to
        // build it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        submit(activity, "cats & dogs");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        WebTab tab = TabManager.getInstance(home).getCurrentTab();
        // The space becomes %20 and the ampersand %26, so the words stay one query value instead
        // of splitting into two parameters.
        assertEquals("https://www.google.com/search?q=cats%20%26%20dogs", shadowOf(tab.webView.webView).getLastLoadedUrl());
        assertTrue(activity.isFinishing());
        // The words are kept in their raw, unencoded form as the only recent input.
        waitFor(() -> {
            List<InputRecentItem> recent = InputRecentDao.getInstance().findRecent();
            return recent.size() == 1 && "cats & dogs".equals(recent.get(0).getContent());
        });
    }

    @Test
    public void addressOpensAsUrlAndEmptyFieldIsRefused() throws Exception {
        SearchActivity activity = open();
        // Whitespace alone counts as empty: a toast appears and nothing is loaded.
        submit(activity, "   ");
        assertEquals(activity.getString(R.string.input_cannot_null), ShadowToast.getTextOfLatestToast());
        assertEquals(null, bus.last(4003));
        submit(activity, "example.com");
        assertEquals("http://example.com/", bus.last(4003));
    }

    @Test
    public void typingShowsHistoryThenServerTermsAndTapSearchesOne() throws Exception {
        HistoryItem history = new HistoryItem();
        history.setTitle("Google");
        history.setUrl("https://www.google.com/");
        history.setCreateAt(System.currentTimeMillis());
        history.setUserName(FeatureFlags.userRole);
        // A history entry matching goo, which the list shows ahead of the server's terms.
        HistoryDao.getInstance().create(history);

        final SearchActivity activity = open();
        // the first typed text already gets its suggestions
        activity.et_search.setText("goo");
        // Three rows: the one history match plus the server's two terms.
        waitFor(() -> activity.suggestionFragment.adapter != null
                && activity.suggestionFragment.adapter.getItemCount() == 3);
        assertEquals("q=goo", asked.get(0));
        RecyclerView rv = list(activity, R.id.s6);
        // A history row shows both the page title and its URL.
        SuggestionsAdapter.SuggestionViewHolder row0 = (SuggestionsAdapter.SuggestionViewHolder) rv.findViewHolderForAdapterPosition(0);
        assertEquals("Google", row0.tv_suggestion_title.getText().toString());
        assertEquals("https://www.google.com/", row0.tv_suggest_url.getText().toString());
        SuggestionsAdapter.SuggestionViewHolder row1 = (SuggestionsAdapter.SuggestionViewHolder) rv.findViewHolderForAdapterPosition(1);
        assertEquals("google maps", row1.tv_suggestion_title.getText().toString());

        // a tap searches the row; its arrow copies it into the field
        click(row1.itemView);
        // The tapped term is searched with %20 in place of its space.
        assertEquals("https://www.google.com/search?q=google%20maps", bus.last(4003));
        click(row0.iv_suggestion_choose);
        assertEquals("https://www.google.com/", activity.et_search.getText().toString());
        // The caret lands at the end of the copied text.
        assertEquals(activity.et_search.length(), activity.et_search.getSelectionStart());
    }

    /**
     * Stores a recent input with a chosen update time, so a test controls the order rows appear
     * in.
     */
    private static void recent(String content, long time) {
        InputRecentItem item = new InputRecentItem();
        item.setContent(content);
        item.setUpdateTime(time);
        item.setUserName(FeatureFlags.userRole);
        InputRecentDao.getInstance().saveOrUpdate(item);
    }

    @Test
    public void recentInputsNewestFirstTapSearchesLongPressDeletesFooterClears() throws Exception {
        recent("older", 1000L);
        recent("newer", 2000L);
        final SearchActivity activity = open();
        final InputRecentFragment fragment = (InputRecentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.is);
        // The rows load after the activity opens, so the test waits for both.
        waitFor(() -> fragment.adapter.getMData().size() == 2);
        RecyclerView rv = list(activity, R.id.s5);
        assertEquals(3, rv.getAdapter().getItemCount()); // two rows and the clear footer
        InputRecentAdapter.InputRecentHolder first = (InputRecentAdapter.InputRecentHolder) rv.findViewHolderForAdapterPosition(0);
        // The larger update time comes first.
        assertEquals("newer", first.tv_recent_item.getText().toString());

        click(first.itemView);
        assertEquals("https://www.google.com/search?q=newer", bus.last(4003));

        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 300, 0));
        // Consumed, so lifting the finger does not also search the row.
        assertTrue(first.itemView.performLongClick());
        // Deleting from the long-press menu removes only the pressed row from storage.
        pickMenu(activity.getString(R.string.base_delete));
        waitFor(() -> fragment.adapter.getMData().size() == 1);
        assertEquals("older", InputRecentDao.getInstance().findRecent().get(0).getContent());

        rv = list(activity, R.id.s5);
        // With one row left the footer sits at position 1, and clicking it asks for confirmation
        // before clearing.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick(); // footer
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        waitFor(() -> fragment.adapter.getMData().isEmpty());
        assertEquals(0, InputRecentDao.getInstance().findRecent().size());
        // Once empty the adapter reports 0 items, so the footer goes away with the last row.
        assertEquals(0, fragment.adapter.getItemCount());
    }

    @Test
    public void chosenEngineIsStoredShownAndUsed() throws Exception {
        SearchActivity activity = open();
        click(activity.findViewById(R.id.rl));
        LinearLayout engines = latestPopup().getContentView().findViewById(R.id.nz);
        // The second child is index 1: it is stored under search_engines, named Bing, and used for
        // the next submit.
        click(engines.getChildAt(1));
        assertEquals(1, SPUtils.getInt("search_engines", 0));
        assertEquals("Bing", SearchEngineUtil.getCurrentEngineName());
        submit(activity, "cats");
        assertEquals("https://www.bing.com/search?q=cats", bus.last(4003));
    }

    @Test
    public void longPressOnEmptyFieldOffersPasteAndPasteAndGo() throws Exception {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", "https://example.org/x"));
        SearchActivity activity = open();
        activity.et_search.performLongClick();
        ListView menu = latestPopup().getContentView().findViewById(R.id.a_menu_dialog_list);
        // With the field empty and text on the clipboard the menu has three entries, the third
        // being the clipboard entry.
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals(activity.getString(R.string.input_dialog_clipboard), menu.getAdapter().getItem(2));
        pickMenu(activity.getString(R.string.input_dialog_paste));
        assertEquals("https://example.org/x", activity.et_search.getText().toString());

        // Cleared again so the next long press shows the same empty-field menu.
        activity.et_search.setText("");
        activity.et_search.performLongClick();
        // Paste and go loads the clipboard text straight away.
        pickMenu(activity.getString(R.string.input_dialog_paste_and_go));
        assertEquals("https://example.org/x", bus.last(4003));
    }

    @Test
    public void copiedUrlIsOfferedAsARowThatOpensIt() throws Exception {
        browser.start(null);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", "https://example.org/copied"));
        SearchActivity activity = open();
        // The copied-URL row is expected after 100 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TextView row = activity.findViewById(R.id.y7);
        assertEquals("https://example.org/copied", row.getText().toString());
        // Clicking the row's parent view opens the copied address unchanged.
        click((View) row.getParent());
        assertEquals("https://example.org/copied", bus.last(4003));
    }

    @Test
    public void helperKeysInsertAtCaretAndMoveIt() throws Exception {
        SearchActivity activity = open();
        activity.et_search.setText("ab");
        // Caret between a and b.
        activity.et_search.setSelection(1);
        TextView slash = activity.input_helper_view.keyView3;
        assertEquals("/", slash.getText().toString());
        // The key inserts at the caret and leaves the caret after the slash, at 2.
        click(slash);
        assertEquals("a/b", activity.et_search.getText().toString());
        assertEquals(2, activity.et_search.getSelectionStart());
        // The arrow buttons move the caret one character each way.
        click(activity.input_helper_view.cursorLeftButton);
        assertEquals(1, activity.et_search.getSelectionStart());
        click(activity.input_helper_view.cursorRightButton);
        assertEquals(2, activity.et_search.getSelectionStart());
    }

    @Test
    public void aHeaderSetAgainOrTakenAwayKeepsTheRecentListLaidOut() throws Exception {
        recent("older", 1000L);
        recent("newer", 2000L);
        SearchActivity activity = open();
        InputRecentFragment fragment = (InputRecentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.is);
        waitFor(() -> fragment.adapter.getMData().size() == 2);
        // Each setHeaderView is followed by a layout pass, so each change is applied to a list
        // already laid out with the previous header.
        fragment.adapter.setHeaderView(new TextView(activity));
        list(activity, R.id.s5);
        TextView second = new TextView(activity);
        fragment.adapter.setHeaderView(second);
        // A second header replaces the first at position 0 instead of being added.
        assertEquals(second, list(activity, R.id.s5).findViewHolderForAdapterPosition(0).itemView);
        fragment.adapter.setHeaderView(null);
        // With the header removed, position 0 is again the newest recent input.
        InputRecentAdapter.InputRecentHolder first = (InputRecentAdapter.InputRecentHolder) list(activity, R.id.s5).findViewHolderForAdapterPosition(0);
        assertEquals("newer", first.tv_recent_item.getText().toString());
    }
}
