/*
 * Tests HistoryDao on the rule's database. upsert merges visits to the same url, counting visits
 * and keeping the latest title. findTopVisited returns at most six rows, most visited first.
 * search matches title or url, newest first, within the current FeatureFlags.userRole. clearAll
 * empties only that user's rows. create stores a row as given, which lets a test plant a row under
 * another user name.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.bean.HistoryItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.FeatureFlags;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    private static HistoryItem visit(String title, String url, long createAt) {
        HistoryItem item = new HistoryItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setCreateAt(createAt);
        return item;
    }

    @Test
    public void aKnownUrlCountsUpInsteadOfAddingARow() {
        HistoryDao dao = HistoryDao.getInstance();
        dao.upsert(visit("Example", "https://example.com/", 1L));
        dao.upsert(visit("Example Domain", "https://example.com/", 2L));

        List<HistoryItem> rows = dao.findPage(1);
        assertEquals(1, rows.size());
        // Two upserts of one url give a single row with two visits and the second title.
        assertEquals(2, rows.get(0).getVisitedTimes());
        assertEquals("Example Domain", rows.get(0).getTitle());
    }

    @Test
    public void mostVisitedComeFirstAndAtMostSix() {
        HistoryDao dao = HistoryDao.getInstance();
        for (int i = 0; i < 8; i++) {
            dao.upsert(visit("Site " + i, "https://site" + i + ".example/", i));
        }
        // site5 now has two visits while the other seven have one each, so it heads the list,
        // which is cut to six.
        dao.upsert(visit("Site 5", "https://site5.example/", 10L));

        List<HistoryItem> top = dao.findTopVisited();
        assertEquals(6, top.size());
        assertEquals("https://site5.example/", top.get(0).getUrl());
    }

    @Test
    public void searchMatchesTitleOrUrlOfTheCurrentUserOnly() {
        HistoryDao dao = HistoryDao.getInstance();
        dao.upsert(visit("Weather today", "https://a.example/", 1L));
        dao.upsert(visit("News", "https://weather.example/", 2L));
        dao.upsert(visit("Sports", "https://b.example/", 3L));
        HistoryItem other = visit("Weather elsewhere", "https://c.example/", 4L);
        other.setUserName("private_space");
        // create keeps the other user name that upsert would not use.
        dao.create(other);

        // "weather" finds "Weather today" by title and weather.example by url, so matching ignores
        // case; the other user's "Weather elsewhere" is left out.
        List<HistoryItem> found = dao.search(10, "weather");
        assertEquals(2, found.size());
        assertEquals("News", found.get(0).getTitle()); // newest first
        // The older match is the title hit, stored under the current role by upsert.
        assertEquals(FeatureFlags.userRole, found.get(1).getUserName());
    }

    @Test
    public void clearAllKeepsOtherUsersRows() {
        HistoryDao dao = HistoryDao.getInstance();
        dao.upsert(visit("Mine", "https://mine.example/", 1L));
        HistoryItem other = visit("Theirs", "https://theirs.example/", 2L);
        other.setUserName("private_space");
        dao.create(other);

        dao.clearAll();

        assertEquals(0, dao.findPage(1).size());
        // The role is a shared static, so switching it shows that the other user's row survived.
        // The finally block sets it back to "admin" so that later tests are not affected.
        FeatureFlags.userRole = "private_space";
        try {
            assertEquals(1, dao.findPage(1).size());
        } finally {
            FeatureFlags.userRole = "admin";
        }
    }
}
