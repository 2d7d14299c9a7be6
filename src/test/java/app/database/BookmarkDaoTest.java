/*
 * Tests BookmarkDao on the rule's database. addBookmark returns 1 for a new row and -2 for a
 * repeated url or folder title. Bookmarks hang under a root folder that the DAO creates on first
 * use. findByParent lists folders first, then bookmarks by createAt, newest first. removeAll on a
 * folder also deletes the bookmarks inside it. The helpers reuse createAt as the uuid, so every
 * item in a test gets its own id, and the numbers passed in fix the expected order.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.bean.BookmarkItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDaoTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    private static BookmarkItem bookmark(String title, String url, long createAt) {
        BookmarkItem item = new BookmarkItem();
        item.setTitle(title);
        item.setUrl(url);
        // uuid and createAt share one value, for example 1000 for the first bookmark below.
        item.setUuid(createAt);
        item.setCreateAt(createAt);
        return item;
    }

    private static BookmarkItem folder(String title, long uuid) {
        BookmarkItem item = bookmark(title, null, uuid);
        // A folder is a bookmark row with the folder flag set to 1 and no url.
        item.setFolder(1);
        return item;
    }

    @Test
    public void aUrlIsBookmarkedOnceUnderTheRootFolder() {
        BookmarkDao dao = BookmarkDao.getInstance();
        assertEquals(1, dao.addBookmark(bookmark("Example", "https://example.com/", 1000L)));
        // Same url with a new title and time: refused, and the stored title stays "Example".
        assertEquals(-2, dao.addBookmark(bookmark("Again", "https://example.com/", 2000L)));

        List<BookmarkItem> bookmarks = dao.findBookmarks();
        assertEquals(1, bookmarks.size());
        assertEquals("Example", bookmarks.get(0).getTitle());
        // The root folder was created once, and the bookmark hangs under it.
        BookmarkItem root = dao.findFolders().get(0);
        assertTrue(root.isRootFolder());
        assertEquals(root.getUuid(), bookmarks.get(0).getParent_uuid());
        assertEquals(1, dao.findByParent(root.getUuid()).size());
    }

    @Test
    public void aFolderTitleIsAddedOnce() {
        BookmarkDao dao = BookmarkDao.getInstance();
        assertEquals(1, dao.addBookmark(folder("News", 10L)));
        assertEquals(-2, dao.addBookmark(folder("News", 20L)));
        assertEquals(2, dao.findFolders().size()); // root + News
    }

    @Test
    public void aFolderListsFoldersFirstThenBookmarksNewestFirst() {
        BookmarkDao dao = BookmarkDao.getInstance();
        dao.addBookmark(bookmark("Old", "https://old.example/", 100L));
        dao.addBookmark(folder("Folder", 50L));
        dao.addBookmark(bookmark("New", "https://new.example/", 300L));
        // addBookmark already created the root, so this returns that same folder.
        long root = dao.getOrCreateRoot().getUuid();

        List<BookmarkItem> children = dao.findByParent(root);
        // "Folder" leads although its createAt of 50 is the oldest; then "New" (300) comes before
        // "Old" (100).
        assertEquals("Folder", children.get(0).getTitle());
        assertEquals("New", children.get(1).getTitle());
        assertEquals("Old", children.get(2).getTitle());
    }

    @Test
    public void removingAFolderRemovesItsBookmarks() {
        BookmarkDao dao = BookmarkDao.getInstance();
        BookmarkItem news = folder("News", 10L);
        dao.addBookmark(news);
        BookmarkItem inside = bookmark("Inside", "https://inside.example/", 20L);
        dao.addBookmark(inside);
        // "Inside" was first added under the root; changing its parent and saving moves it into
        // News, so deleting News must reach it.
        inside.setParent_uuid(news.getUuid());
        dao.saveAndNotify(inside);
        dao.addBookmark(bookmark("Outside", "https://outside.example/", 30L));

        assertTrue(dao.removeAll(Collections.singletonList(news)));

        List<BookmarkItem> left = dao.findBookmarks();
        assertEquals(1, left.size());
        assertEquals("Outside", left.get(0).getTitle());
        assertEquals(1, dao.findFolders().size()); // only the root
    }
}
