/*
 * Tests UrlUtil's split between search keywords and addresses, its host extraction and its scheme
 * completion. Plain words and sentences with spaces count as keywords; a scheme, a domain with or
 * without a path, an IP address, an empty string and null do not.
 */
package com.sysazo.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    @Test
    public void keywordsAndAddresses() {
        assertTrue(UrlUtil.isKeyword("cats"));
        assertTrue(UrlUtil.isKeyword("how to cook rice"));
        // A sentence with spaces counts as a keyword even though it contains a domain.
        assertTrue(UrlUtil.isKeyword("example.com is down"));
        assertFalse(UrlUtil.isKeyword("www.example.com"));
        assertFalse(UrlUtil.isKeyword("example.com/path?q=1"));
        assertFalse(UrlUtil.isKeyword("https://example.com"));
        assertFalse(UrlUtil.isKeyword("file:///android_asset/start.html"));
        assertFalse(UrlUtil.isKeyword("192.168.1.1"));
        assertFalse(UrlUtil.isKeyword(""));
        assertFalse(UrlUtil.isKeyword(null));
    }

    @Test
    public void hostAndScheme() {
        assertEquals("m.youtube.com", UrlUtil.getHost("https://m.youtube.com/watch?v=1"));
        assertEquals("www.example.com", UrlUtil.getHost("www.example.com/a"));
        // A null URL gives an empty host.
        assertEquals("", UrlUtil.getHost(null));
        assertEquals("http://www.example.com", UrlUtil.verifyUrl("www.example.com"));
        assertEquals("https://example.com", UrlUtil.verifyUrl("https://example.com"));
    }
}
