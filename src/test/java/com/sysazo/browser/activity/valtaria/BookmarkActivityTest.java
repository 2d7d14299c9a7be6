/*
 * Tests the bookmark list screen end to end under Robolectric: ordering, tapping rows, folder
 * create, rename and delete, editing, multi-select move and delete, drag reordering, HTML export
 * and import, and the per-row menu. Data is seeded straight through BookmarkDao under the root
 * folder, and the screens are then driven by clicks. Screens that the list starts are followed by
 * reading the next started intent and launching it, and activity results are handed back by hand.
 * Because loads and reloads may finish after a click returns, the tests wait on adapter state
 * before asserting on it.
 */
package com.sysazo.browser.activity.valtaria;

import static com.sysazo.browser.TestBrowser.click;
import static com.sysazo.browser.TestBrowser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.database.BookmarkDao;
import app.database.ShortCutDao;
import app.tab.TabManager;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.utils.FileUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    @Rule
    public final TestBrowser browser = new TestBrowser();
    /**
     * Records events posted on the app's bus, so a test can read the message of the last one after
     * a tap.
     */
    private TestBrowser.Recorder bus;
    private BookmarkDao dao;
    private BookmarkItem root;

    @Before
    public void setUp() {
        dao = BookmarkDao.getInstance();
        // Every listing below is queried by the root's uuid, so the root is fetched or created
        // before any item is added.
        root = dao.getOrCreateRoot();
        bus = browser.listen();
    }

    /**
     * Stores a bookmark whose url is the lower-cased title plus ".com", so "Old" gives "old.com".
     * No parent is set, yet the assertions below find the bookmark under the root. createAt
     * decides its place among bookmarks, with the newest listed first.
     */
    private BookmarkItem bookmark(String title, long createAt) {
        BookmarkItem item = new BookmarkItem();
        item.setTitle(title);
        item.setUrl(title.toLowerCase() + ".com");
        item.setCreateAt(createAt);
        assertEquals(1, dao.addBookmark(item));
        return item;
    }

    /**
     * The folder gets folder flag 1 and a fixed uuid, so items can later be moved into it by that
     * uuid. Its createAt of 1 is older than any seeded bookmark, yet folders still list first.
     */
    private BookmarkItem folder(String title, long uuid) {
        BookmarkItem item = new BookmarkItem();
        item.setFolder(1);
        item.setTitle(title);
        item.setUuid(uuid);
        item.setCreateAt(1L);
        assertEquals(1, dao.addBookmark(item));
        return item;
    }

    private static List<String> titles(List<BookmarkItem> items) {
        List<String> titles = new ArrayList<>();
        for (BookmarkItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Waits until the adapter has rows or the empty view is visible, because the rows may not be
     * there yet when launch returns.
     */
    private BookmarkActivity open(Intent intent) throws Exception {
        final BookmarkActivity activity = browser.launch(BookmarkActivity.class, intent).get();
        waitFor(() -> activity.adapter.getItemCount() > 0 || activity.v_bookmark_empty.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Measures and lays out the RecyclerView at 480 by 1600 before the lookup, so the view holder
     * for the position is bound. A position that is not bound gives null.
     */
    private static RecyclerView.ViewHolder row(BookmarkActivity activity, int position) {
        RecyclerView rv = activity.bookmark_recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Clicks the entry in the latest popup window's list whose text equals the label, and fails
     * the test if no entry matches.
     */
    private static void pickMenu(String label) {
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.a_menu_dialog_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (label.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    private static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
    }

    /** Starts the activity the given one started, with that intent. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Checks that the next started intent targets the expected class. It then launches that
        // class with the same intent and drains the main looper so its setup is done.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = browser.launch(type, next).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The bottom bar's menu button, then the menu's "add bookmark" cell. */
    private static void addFromMainMenu(BrowserActivity activity) {
        TestBrowser.tap(TestBrowser.openMenu(activity).gv_table, 5);
    }

    @Test
    public void mainMenuAddsThePageUnderTheRootOnce() throws Exception {
        // this.browser is the test rule; the local variable holds the started activity.
        BrowserActivity browser = this.browser.start(new Intent());
        TabManager.getInstance(browser).getCurrentTab().webView.loadUrl("http://example.com/");
        addFromMainMenu(browser);
        List<BookmarkItem> rows = dao.findByParent(root.getUuid());
        assertEquals(1, rows.size());
        assertEquals("http://example.com/", rows.get(0).getUrl());

        // A second add of the same URL is refused with the shortcut_has_existed toast. The root
        // count, and the folder count of one, show that nothing was added or made twice.
        addFromMainMenu(browser);
        assertEquals(browser.getString(R.string.shortcut_has_existed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao.findByParent(root.getUuid()).size());
        assertEquals(1, dao.findFolders().size()); // the one root, not made again
    }

    @Test
    public void listShowsFoldersFirstThenNewestAndTapOpens() throws Exception {
        bookmark("Old", 1000L);
        bookmark("New", 2000L);
        BookmarkItem work = folder("Work", 42L);
        BookmarkActivity activity = open(new Intent());
        // Folders sort before bookmarks whatever their createAt. Bookmarks sort by createAt,
        // descending, so "New" at 2000 comes before "Old" at 1000.
        assertEquals(List.of("Work", "New", "Old"), titles(activity.adapter.getData()));

        click(row(activity, 1).itemView);
        assertEquals("http://new.com", bus.events.get(bus.events.size() - 1).getMsg());
        assertEquals(BrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Tapping the folder row starts the list again, with the folder under the extra key
        // "bookmarkFoloder". The nested list takes the folder's title, hides the add-folder view
        // and has no rows.
        click(row(activity, 0).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(work, next.getSerializableExtra("bookmarkFoloder"));
        BookmarkActivity inFolder = open(next);
        assertEquals("Work", inFolder.tv_title.getText().toString());
        assertEquals(View.GONE, inFolder.tv_add_folder.getVisibility());
        assertEquals(0, inFolder.adapter.getItemCount());
    }

    @Test
    public void foldersAreCreatedRenamedAndDeletedWithTheirBookmarks() throws Exception {
        BookmarkItem inside = bookmark("Work", 5L); // a bookmark's title does not block a folder's
        BookmarkActivity activity = open(new Intent());
        // R.id.x1 opens the folder editor. Entering "Work" in R.id.f7 and clicking R.id.ch creates
        // the folder and finishes the editor, and the list then shows the new folder above the
        // bookmark.
        click(activity.findViewById(R.id.x1));
        AHandleBookmarkActivity add = follow(activity, AHandleBookmarkActivity.class);
        add.<android.widget.EditText>findViewById(R.id.f7).setText("Work");
        click(add.findViewById(R.id.ch));
        assertTrue(add.isFinishing());
        waitFor(() -> activity.adapter.getItemCount() == 2);
        BookmarkItem work = activity.adapter.getData().get(0);
        assertTrue(work.isFolder());
        assertEquals(root.getUuid(), work.getParent_uuid());

        // Puts the bookmark inside the new folder, so the later folder deletion can be checked to
        // remove the bookmark as well.
        inside.setParent_uuid(work.getUuid());
        dao.saveAndNotify(inside);

        // R.id.jy on a row opens that row's popup menu. For a folder, the modify entry opens the
        // same editor, filled with the folder's current title.
        click(row(activity, 0).itemView.findViewById(R.id.jy));
        pickMenu(activity.getString(R.string.bh_bookmark_modify));
        AHandleBookmarkActivity edit = follow(activity, AHandleBookmarkActivity.class);
        android.widget.EditText name = edit.findViewById(R.id.f7);
        assertEquals("Work", name.getText().toString());
        name.setText("Job");
        click(edit.findViewById(R.id.ch));
        assertEquals(List.of("Job"), titles(dao.findByParent(root.getUuid())));

        // Waits for the list to reload the renamed title before row 0 is used again.
        waitFor(() -> "Job".equals(activity.adapter.getData().get(0).getTitle()));
        click(row(activity, 0).itemView.findViewById(R.id.jy));
        pickMenu(activity.getString(R.string.base_delete));
        // After confirmation, the root is empty and so is the deleted folder's content. The list
        // then shows its empty view.
        confirm();
        assertEquals(0, dao.findByParent(root.getUuid()).size());
        assertEquals(0, dao.findByParent(work.getUuid()).size());
        waitFor(() -> activity.v_bookmark_empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void editSavesTitleUrlAndFolder() throws Exception {
        BookmarkItem item = bookmark("Old", 1000L);
        BookmarkItem work = folder("Work", 42L);
        BookmarkActivity list = open(new Intent());
        // Row 1 is the bookmark, because the folder sits at row 0. For a bookmark, the modify
        // entry opens AEditBookmarkActivity rather than the folder editor.
        click(row(list, 1).itemView.findViewById(R.id.jy));
        pickMenu(list.getString(R.string.bh_bookmark_modify));
        AEditBookmarkActivity edit = follow(list, AEditBookmarkActivity.class);
        edit.et_modify_title.setText("Renamed");
        edit.et_modify_url.setText("https://renamed.org/");

        // R.id.rk opens the folder picker. Its list fills with two entries, and entry 1 is picked,
        // which finishes the picker; the path text then reads "Work".
        click(edit.findViewById(R.id.rk));
        AHandleBookmarkActivity picker = follow(edit, AHandleBookmarkActivity.class);
        final ListView folders = picker.findViewById(R.id.oa);
        waitFor(() -> folders.getAdapter().getCount() == 2);
        folders.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        // The picker's result is passed to the edit screen by hand, using the request the edit
        // screen started.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Work", edit.tv_bookmark_path.getText().toString());

        // Saving keeps the bookmark's id, so it is updated in place and moved under Work. The root
        // list then drops to one row.
        click(edit.tbr_edit_bookmark.tv_right);
        assertTrue(edit.isFinishing());
        BookmarkItem saved = dao.findByParent(work.getUuid()).get(0);
        assertEquals(item.getId(), saved.getId());
        assertEquals("Renamed", saved.getTitle());
        assertEquals("https://renamed.org/", saved.getUrl());
        waitFor(() -> list.adapter.getItemCount() == 1);
    }

    @Test
    public void selectedBookmarksMoveAndDeleteAndDragKeepsOrder() throws Exception {
        bookmark("A", 1000L);
        bookmark("B", 2000L);
        bookmark("C", 3000L);
        BookmarkItem work = folder("Work", 42L);
        BookmarkActivity activity = open(new Intent());
        assertEquals(List.of("Work", "C", "B", "A"), titles(activity.adapter.getData()));

        // drag C below B: the order is stored
        ItemTouchHelper helper = activity.adapter.itemTouchHelper;
        // mCallback is private in ItemTouchHelper, so reflection reads it to drive a drag without
        // touch events.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(helper);
        // Moving row 1 ("C") onto row 2 ("B") swaps them. The dao query right after the return to
        // idle shows the new order stored.
        callback.onMove(activity.bookmark_recyclerView, row(activity, 1), row(activity, 2));
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        assertEquals(List.of("Work", "B", "C", "A"), titles(dao.findByParent(root.getUuid())));
        waitFor(() -> "B".equals(activity.adapter.getData().get(1).getTitle()));

        // select B and C, move them into Work
        click(activity.findViewById(R.id.x3));
        click(row(activity, 1).itemView);
        click(row(activity, 2).itemView);
        // R.id.x3 enters edit mode, where tapping a row checks its box instead of opening it.
        // R.id.qw then opens the folder picker for the checked rows.
        assertTrue(((android.widget.CheckBox) row(activity, 1).itemView.findViewById(R.id.cx)).isChecked());
        click(activity.findViewById(R.id.qw));
        AHandleBookmarkActivity picker = follow(activity, AHandleBookmarkActivity.class);
        final ListView folders = picker.findViewById(R.id.oa);
        waitFor(() -> folders.getAdapter().getCount() == 2);
        folders.performItemClick(null, 1, 1);
        // The moved items keep their order B then C, and the list drops to Work and A.
        assertEquals(List.of("B", "C"), titles(dao.findByParent(work.getUuid())));
        waitFor(() -> activity.adapter.getItemCount() == 2);

        // select A and delete it
        click(activity.findViewById(R.id.qv));
        click(activity.findViewById(R.id.x3));
        click(row(activity, 1).itemView);
        click(activity.findViewById(R.id.qu));
        confirm();
        assertEquals(List.of("Work"), titles(dao.findByParent(root.getUuid())));
        assertFalse(activity.editMode);
    }

    @Test
    public void exportWritesTheFileAndImportReadsItBack() throws Exception {
        // The title "A & B" checks escaping: the url "a & b.com" and the title both come out with
        // &amp; in the exported HTML.
        bookmark("A & B", 1000L);
        BookmarkItem work = folder("Work", 42L);
        BookmarkItem inside = bookmark("Inside", 2000L);
        inside.setParent_uuid(work.getUuid());
        dao.saveAndNotify(inside);
        BookmarkActivity activity = open(new Intent());

        click(activity.iv_right_btn);
        pickMenu(activity.getString(R.string.export_bookmark));
        confirm();
        // Export must leave exactly one file, ending in .html, in the bookmark directory.
        File[] files = new File(FileUtil.getBookmarkPath()).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".html"));
        String html = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(html, html.contains("<A HREF=\"a &amp; b.com\">A &amp; B</A>"));

        // Empties the root, then imports through the content picker. The picker's result is
        // delivered by hand with the exported file's Uri.
        dao.removeAll(dao.findByParent(root.getUuid()));
        click(activity.iv_right_btn);
        pickMenu(activity.getString(R.string.import_bookmark));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The toast count is taken before the result is delivered, so the wait below can tell when
        // the import's toast has appeared.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(files[0])));
        // The list keeps the rows from before the removal until the import's toast and reload.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(List.of("Work", "A & B"), titles(dao.findByParent(root.getUuid())));
        // The folder is read back from the root rather than taken from the earlier work item, and
        // its child "Inside" comes back under it.
        BookmarkItem folder = dao.findByParent(root.getUuid()).get(0);
        assertEquals(List.of("Inside"), titles(dao.findByParent(folder.getUuid())));

        // the same file again adds nothing twice
        assertEquals(0, BookmarkActivity.importBookmarks(html));
        assertEquals(2, dao.findByParent(root.getUuid()).size());
        assertEquals(List.of("Inside"), titles(dao.findByParent(folder.getUuid())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes images as a device does
    public void rowMenuAddsToSpeedDialHomeScreenAndBackgroundTab() throws Exception {
        // An icon that is no image (a favicon in a format Android can't decode) is left out.
        BookmarkItem site = bookmark("Site", 1000L);
        // These icon bytes do not decode as an image. Every menu action below must still work with
        // them stored.
        site.setIconBytes("<svg/>".getBytes());
        dao.saveAndNotify(site);
        BookmarkActivity activity = open(new Intent());
        click(row(activity, 0).itemView.findViewById(R.id.jy));
        pickMenu(activity.getString(R.string.short_cut_add_to_speed_dial));
        boolean found = false;
        for (ShortCutItem item : ShortCutDao.getInstance().dao.queryForAll()) {
            found |= "http://site.com".equals(item.getUrl());
        }
        assertTrue(found);

        click(row(activity, 0).itemView.findViewById(R.id.jy));
        pickMenu(activity.getString(R.string.bookmark_send_to_home_screen));
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // The pinned home-screen shortcut takes the bookmark's title as its short label.
        assertEquals("Site", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());

        int tabs = TabManager.getInstance(activity).getTabCount();
        click(row(activity, 0).itemView.findViewById(R.id.jy));
        pickMenu(activity.getString(R.string.web_menu_open_in_background));
        // Opening in the background adds one tab to the count taken just before.
        assertEquals(tabs + 1, TabManager.getInstance(activity).getTabCount());
    }
}
