/*
 * Builds a URL from a template in three stages: $[name] macros from the static constants table,
 * then ${name} placeholders that are the value of a key=value pair, then any other ${name}. Each
 * stage runs a soft pass with constants before a hard pass, so a constant wins over a caller
 * parameter of the same name. Text a macro inserts is expanded by the later stages. A trailing ?
 * inside the brackets marks a placeholder optional.
 */
package dk.tallazo.android.mpxlib.io;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlTemplater {
    /**
     * Shared static table; some values hold ${...} placeholders, which is why macros expand before
     * the variable stages.
     */
    static HashMap<String, String> constants = new HashMap<String, String>();

    static {
        constants.put("user", "iphone");
        constants.put("pwd", "YOUR_PASSWORD");
        constants.put("credentialsMacro", "user=${user}&pw=${pwd}");
        constants.put("mpxClientTokenMacro",
                "clientToken.deviceID=${clientToken.deviceID}&clientToken.requestValidator=${clientToken.requestValidator}&clientToken.srcType=${clientToken.srcType}&clientToken.versionNR=${clientToken.versionNR}&clientToken.versionName=${clientToken.versionName}&clientProfile.deviceToken=${clientProfile.deviceToken?}");
        constants.put("baseMpxURL", "https://backend.example/mpxmob/async");
    }

    private static final Pattern MACROS_PATTERN = Pattern.compile("(\\$\\[[\\w\\.]+(\\?)?\\])");
    /**
     * Group 0 is the whole key=${var} pair and group 2 the placeholder, so a missing optional
     * value can drop the pair.
     */
    private static final Pattern PARAM_PATTERN = Pattern.compile("([\\w\\.\\[\\]]+)=(\\$\\{[\\w\\.]+(\\?)?\\})");
    private static final Pattern VARIABLE_PATTERN = Pattern.compile("(\\$\\{[\\w\\.]+(\\?)?\\})");

    /**
     * Example: "x?$[credentialsMacro]&id=${id}" with params id=7 becomes
     * "x?user=${user}&pw=${pwd}&id=${id}" after the macro stage; the pair stage then fills user
     * and pw from constants and id from params.
     */
    public String create(String urlTemplate, Map<String, String> params) {

        String result = replaceByPattern(urlTemplate, MACROS_PATTERN, constants, true);
        result = replaceByPattern(result, MACROS_PATTERN, constants, false);

        result = replaceByPatternInParams(result, PARAM_PATTERN, constants, true);
        result = replaceByPatternInParams(result, PARAM_PATTERN, params, false);

        result = replaceByPattern(result, VARIABLE_PATTERN, constants, true);
        result = replaceByPattern(result, VARIABLE_PATTERN, params, false);

        return result;
    }

    /**
     * Soft passes leave unknown placeholders for a later pass; hard passes turn a missing required
     * one into !key!error! and leave an optional one. The matcher scans the string as given on
     * entry, and replace swaps every occurrence at once.
     */
    private String replaceByPattern(String urlTemplate, Pattern pattern, Map<String, String> vals, boolean soft) {
        Matcher matcher = pattern.matcher(urlTemplate);

        while (matcher.find()) {
            do {

                String statenment = matcher.group(1);
                boolean statementIsRequired = !statenment.contains("?");
                // Stripping $ ? { } [ ] gives the lookup key, e.g. ${clientProfile.deviceToken?}
                // yields clientProfile.deviceToken.
                String statenmentKey = statenment.replaceAll("[\\$\\?\\{\\}\\]\\[]", "");
                String statenmentVal = vals.get(statenmentKey);

                // Check if this is in the params I got
                if (statenmentVal != null) {
                    // If so, replace
                    urlTemplate = urlTemplate.replace(statenment, statenmentVal);
                } else if (!soft) {
                    // If we're past the soft push, we error on anything missing if it is required
                    if (statementIsRequired)
                        urlTemplate = urlTemplate.replace(statenment, "!" + statenmentKey + "!error!");
                }

            } while (matcher.find());
        }

        return urlTemplate;
    }

    /**
     * On the hard pass a missing optional value removes the whole key=${var} text instead of
     * leaving it.
     */
    private String replaceByPatternInParams(String urlTemplate, Pattern pattern, Map<String, String> vals, boolean soft) {
        Matcher matcher = pattern.matcher(urlTemplate);

        while (matcher.find()) {
            do {

                String pair = matcher.group(0);
                String statenment = matcher.group(2);
                boolean statementIsRequired = !statenment.contains("?");
                String statenmentKey = statenment.replaceAll("[\\$\\?\\{\\}\\]\\[]", "");
                String statenmentVal = vals.get(statenmentKey);

                // Check if this is in the params I got
                if (statenmentVal != null) {
                    // If so, replace
                    urlTemplate = urlTemplate.replace(statenment, statenmentVal);
                } else if (!soft) {
                    // If we're past the soft push, we error on anything missing if it is required
                    if (statementIsRequired)
                        urlTemplate = urlTemplate.replace(statenment, "!" + statenmentKey + "!error!");
                    else
                        // If it's not required, just leave out the pair
                        urlTemplate = urlTemplate.replace(pair, "");
                }

            } while (matcher.find());
        }

        return urlTemplate;
    }

    /**
     * add skips null values so they count as missing, and stores Integer and Boolean values as
     * text.
     */
    public static class Params {
        private Map<String, String> map = new HashMap<String, String>();

        public Params add(String key, String val) {
            if (val != null) map.put(key, val);
            return this;
        }

        public Params add(String key, Integer val) {
            if (val != null) map.put(key, "" + val);
            return this;
        }

        public Params add(String key, Boolean val) {
            if (val != null) map.put(key, "" + val);
            return this;
        }

        /**
         * Returns the internal map itself, so later add calls show through it.
         */
        public Map<String, String> toMap() {
            return map;
        }
    }
}
