package com.sysazo.browser.utils;

import android.util.Xml;

import com.sysazo.browser.bean.GoogleTrendsItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Google Trends by the SIM's country (mobile country code).
 */
public class Mcc {

    /**
     * The Trends region ("pn") of a mobile country code; the United States (p1) otherwise.
     */
    public static String getPnByMcc(int mcc) {
        switch (mcc) {
            case 404: case 405: case 406: return "p3";   // India
            case 440: case 441: return "p4";             // Japan
            case 525: return "p5";                       // Singapore
            case 425: return "p6";                       // Israel
            case 505: return "p8";                       // Australia
            case 234: case 235: return "p9";             // United Kingdom
            case 454: return "p10";                      // Hong Kong
            case 466: return "p12";                      // Taiwan
            case 302: return "p13";                      // Canada
            case 250: return "p14";                      // Russia
            case 262: return "p15";                      // Germany
            case 208: return "p16";                      // France
            case 204: return "p17";                      // Netherlands
            case 724: return "p18";                      // Brazil
            case 510: return "p19";                      // Indonesia
            case 334: return "p21";                      // Mexico
            case 450: return "p23";                      // South Korea
            case 286: return "p24";                      // Turkey
            case 515: return "p25";                      // Philippines
            case 214: return "p26";                      // Spain
            case 222: return "p27";                      // Italy
            case 452: return "p28";                      // Vietnam
            case 602: return "p29";                      // Egypt
            case 722: return "p30";                      // Argentina
            case 260: return "p31";                      // Poland
            case 732: return "p32";                      // Colombia
            case 520: return "p33";                      // Thailand
            case 502: return "p34";                      // Malaysia
            case 255: return "p35";                      // Ukraine
            case 420: return "p36";                      // Saudi Arabia
            case 639: return "p37";                      // Kenya
            case 730: return "p38";                      // Chile
            case 655: return "p40";                      // South Africa
            default: return "p1";                        // United States (310-316) and the rest
        }
    }

    /**
     * The titles of the feed's items, in feed order.
     */
    public static List<GoogleTrendsItem> parseGoogleTrends(InputStream in) throws Exception {
        List<GoogleTrendsItem> list = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        boolean inItem = false;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                if ("item".equals(parser.getName()) || "entry".equals(parser.getName())) {
                    inItem = true;
                } else if (inItem && "title".equals(parser.getName())) {
                    GoogleTrendsItem item = new GoogleTrendsItem();
                    item.title = parser.nextText();
                    list.add(item);
                }
            } else if (type == XmlPullParser.END_TAG
                    && ("item".equals(parser.getName()) || "entry".equals(parser.getName()))) {
                inItem = false;
            }
        }
        return list;
    }
}
