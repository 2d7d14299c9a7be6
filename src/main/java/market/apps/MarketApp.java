package market.apps;

import java.io.Serializable;

/**
 * One recommended app read from the asset adx.json (see MarketLoadTask).
 */
public class MarketApp implements Serializable {
    public String title;
    public String dec;
    public String packageName;
    public String icon;
    public float score;
    public int type;
}
