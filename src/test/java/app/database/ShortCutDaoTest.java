package app.database;

import static org.junit.Assert.assertEquals;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.bean.ShortCutItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortCutDaoTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    private static ShortCutItem shortcut(String url) {
        ShortCutItem item = new ShortCutItem();
        item.setTitle(url);
        item.setUrl(url);
        return item;
    }

    @Test
    public void aUrlIsNormalisedAndAddedOnce() {
        ShortCutDao dao = ShortCutDao.getInstance();
        assertEquals(1, dao.addShortCut(shortcut("example.com/")));
        assertEquals(-2, dao.addShortCut(shortcut("http://example.com/")));

        List<ShortCutItem> top = dao.getTopShortCuts();
        assertEquals(1, top.size());
        assertEquals("http://example.com", top.get(0).getUrl());
    }

    @Test
    public void theTwentyFirstShortcutIsRefused() {
        ShortCutDao dao = ShortCutDao.getInstance();
        for (int i = 0; i < 20; i++) {
            assertEquals(1, dao.addShortCut(shortcut("https://site" + i + ".example")));
        }
        // The limit is twenty; the refused one leaves the count at 20.
        assertEquals(-1, dao.addShortCut(shortcut("https://one-more.example")));
        assertEquals(20, dao.getTopShortCuts().size());
    }

    @Test
    public void seededShortcutsAreShownToTheCurrentUser() {
        ShortCutDao dao = ShortCutDao.getInstance();
        List<ShortCutItem> seeds = new ArrayList<>();
        seeds.add(shortcut("https://www.youtube.com/"));
        seeds.add(shortcut("www.wikipedia.org"));
        dao.addShortCuts(seeds);

        List<ShortCutItem> top = dao.getTopShortCuts();
        assertEquals(2, top.size());
        assertEquals("https://www.youtube.com", top.get(0).getUrl());
        assertEquals("http://www.wikipedia.org", top.get(1).getUrl());
    }
}
