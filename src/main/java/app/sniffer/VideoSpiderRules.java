package app.sniffer;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The remote "js_video_spider_rules": a size limit for each domain pattern, and the limit for
 * every other domain.
 */
public class VideoSpiderRules {

    public List<Rule> custom;

    @JSONField(name = "default")
    public int defaultLimit;

    public static class Rule {
        public String domain;
        public int limit;
    }
}
