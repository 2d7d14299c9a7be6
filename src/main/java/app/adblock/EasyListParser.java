package app.adblock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an EasyList file into rule groups. Group 0 holds "||host^" rules as {host}, group 1 the
 * other address rules as their "*"-separated parts. Comments, element hiding, exceptions and
 * rules with options are skipped.
 */
public class EasyListParser {

    public ArrayList<List<String[]>> parse(InputStream inputStream) {
        ArrayList<List<String[]>> groups = new ArrayList<>();
        List<String[]> hostRules = new ArrayList<>();
        List<String[]> urlRules = new ArrayList<>();
        groups.add(hostRules);
        groups.add(urlRules);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("!") || line.startsWith("[") || line.startsWith("@@")
                        || line.contains("#") || line.contains("$")) {
                    continue;
                }
                if (line.startsWith("||") && line.endsWith("^") && line.indexOf('/') < 0 && line.indexOf('*') < 0) {
                    hostRules.add(new String[]{line.substring(2, line.length() - 1)});
                } else {
                    String pattern = line.replace("|", "").replace("^", "");
                    if (pattern.replace("*", "").length() > 3) {
                        urlRules.add(pattern.split("\\*+"));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * A host rule matches the host and its sub-domains; an address rule matches when its parts
     * appear in the address in order.
     */
    public static boolean matches(ArrayList<List<String[]>> groups, String url, String host) {
        if (groups == null || groups.size() < 2 || url == null) {
            return false;
        }
        if (host != null) {
            for (String[] rule : groups.get(0)) {
                if (host.equals(rule[0]) || host.endsWith("." + rule[0])) {
                    return true;
                }
            }
        }
        for (String[] parts : groups.get(1)) {
            int from = 0;
            boolean found = true;
            for (String part : parts) {
                if (part.isEmpty()) {
                    continue;
                }
                int at = url.indexOf(part, from);
                if (at < 0) {
                    found = false;
                    break;
                }
                from = at + part.length();
            }
            if (found) {
                return true;
            }
        }
        return false;
    }
}
