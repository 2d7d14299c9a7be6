/*
 * Checks AdBlockDao on the test database that the TestBrowser rule provides: three blocked items
 * on two hosts come back from queryHostCounts as one count per host, and deleteByHost removes
 * every row of the named host.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.bean.AdBlockItem;
import com.sysazo.browser.bean.AdListItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdBlockDaoTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    private static AdBlockItem blocked(String host) {
        AdBlockItem item = new AdBlockItem();
        item.setHostName(host);
        // The icon bytes are filler; the queries below are asserted on host names only.
        item.setIconBytes(new byte[]{1, 2});
        return item;
    }

    @Test
    public void blockedAdsAreCountedPerHostAndDeletedByHost() {
        AdBlockDao dao = AdBlockDao.getInstance();
        dao.add(blocked("a.example"));
        dao.add(blocked("a.example"));
        dao.add(blocked("b.example"));

        Map<String, Integer> counts = new HashMap<>();
        for (AdListItem item : dao.queryHostCounts()) {
            counts.put(item.getAdHostName(), item.getAdCount());
        }
        assertEquals(2, (int) counts.get("a.example"));
        assertEquals(1, (int) counts.get("b.example"));

        dao.deleteByHost("a.example");
        // Both a.example rows are gone, leaving the single b.example row.
        assertEquals(1, dao.queryAll().size());
    }
}
