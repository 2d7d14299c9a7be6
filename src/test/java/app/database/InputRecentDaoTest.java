/*
 * Tests InputRecentDao: saveOrUpdate stores typed text, and findRecent returns at most fifteen
 * entries by updateTime, newest first. Saving text that is already stored updates that row instead
 * of adding another.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.bean.InputRecentItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputRecentDaoTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    private static InputRecentItem input(String content, long time) {
        InputRecentItem item = new InputRecentItem();
        item.setContent(content);
        item.setUpdateTime(time);
        return item;
    }

    @Test
    public void recentInputsComeNewestFirstAtMostFifteen() {
        InputRecentDao dao = InputRecentDao.getInstance();
        // Times run from 1 to 17, so the fifteen newest run from "word 17" down to "word 3", and
        // words 1 and 2 drop out.
        for (int i = 1; i <= 17; i++) {
            dao.saveOrUpdate(input("word " + i, i));
        }

        List<InputRecentItem> recent = dao.findRecent();
        assertEquals(15, recent.size());
        assertEquals("word 17", recent.get(0).getContent());
        assertEquals("word 3", recent.get(14).getContent());
    }

    @Test
    public void typingTheSameTextAgainMovesItToTheTop() {
        InputRecentDao dao = InputRecentDao.getInstance();
        dao.saveOrUpdate(input("cats", 1L));
        dao.saveOrUpdate(input("dogs", 2L));
        // The second "cats" updates the first row's time to 3, which puts it above "dogs" (2) with
        // no third row.
        dao.saveOrUpdate(input("cats", 3L));

        List<InputRecentItem> recent = dao.findRecent();
        assertEquals(2, recent.size());
        assertEquals("cats", recent.get(0).getContent());
    }
}
