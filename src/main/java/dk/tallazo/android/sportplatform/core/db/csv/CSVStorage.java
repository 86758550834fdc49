/*
 * Keeps a list of string values as one comma-joined string under a single SharedPreferences key.
 * Every change reads and rewrites the whole string and commits synchronously. Values must not
 * contain commas, since they would be split apart on read.
 */
package dk.tallazo.android.sportplatform.core.db.csv;

import android.content.SharedPreferences;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CSVStorage<T> {

    SharedPreferences sharedPreferences;
    String key;

    public CSVStorage(SharedPreferences sp, String key) {
        sharedPreferences = sp;
        this.key = key;
    }

    /**
     * Appends without checking for duplicates: with "3,7" stored, adding 3 gives "3,7,3". On an
     * empty or unset key no leading comma is written.
     */
    public void addToCSVByKey (String val) {
        String ids = sharedPreferences.getString(key, "");
        if (ids.length() > 0) {
            ids += ",";
        }
        ids += val;
        sharedPreferences.edit().putString(key, ids).commit();
    }
    public void addToCSVByKey (int val) {
        addToCSVByKey(""+val);
    }

    public void removeFromCSVByKey (int val) {
        removeFromCSVByKey(""+val);
    }
    public void removeFromCSVByKey (String val) {
        String ids = sharedPreferences.getString(key, "");
        // Splitting an empty value yields a single empty string, so removing from an unset key
        // writes back an empty string.
        ArrayList<String> idsList = new ArrayList<>(Arrays.asList(ids.split(",")));
        // ArrayList.remove drops only the first match: removing "3" from "3,7,3" leaves "7,3".
        idsList.remove(String.valueOf(val));
        sharedPreferences.edit().putString(key, Joiner.on(",").join(idsList)).commit();
    }

    public void removeFromCSVByKey (List<String> list) {
        String ids = sharedPreferences.getString(key, "");
        ArrayList<String> idsList = new ArrayList<>(Arrays.asList(ids.split(",")));
        // removeAll drops every occurrence of each listed value.
        idsList.removeAll(list);
        sharedPreferences.edit().putString(key, Joiner.on(",").join(idsList)).commit();
    }

    public List<String> getList() {
        // An unset or empty key returns a fixed-size, one-element list holding the empty string,
        // not an empty list.
        return Arrays.asList(sharedPreferences.getString(key, "").split(","));
    }
    public List<Integer> getListAsInt() {
        return FluentIterable.from(getList())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean apply(String input) {
                        // Empty entries, such as the one produced by an unset key, are skipped.
                        return input.length() > 0;
                    }
                })
                .transform(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String input) {
                        Integer integer;
                        try {
                            integer = Integer.parseInt(input);
                        } catch (NumberFormatException e) {
                            // An entry that is not a valid int maps to -1 instead of failing the
                            // whole list.
                            integer = -1;
                        }
                        return integer;
                    }
                })
                .toList();
    }

    public boolean hasValue(int val) {
        return hasValue(""+val);
    }
    /**
     * Matches exact strings, so " 5" or "05" does not count as 5.
     */
    public boolean hasValue(String val) {
        FluentIterable<String> favs = FluentIterable.from(getList());
        return favs.contains(val);
    }

}
