/*
 * Keeps the sport-scoped CSV list free of duplicates. Adds and removes load the stored string into
 * an insertion-ordered set, change the set and write the whole of it back. rewrite replaces the
 * list outright, and isEmpty tells whether the key has ever been written.
 */
package dk.tallazo.android.sportplatform.core.db.csv;

import android.content.SharedPreferences;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UniqueSportCSVStorage extends SportCSVStorage {

    public UniqueSportCSVStorage(SharedPreferences sharedPreferences, SportType sportType, String key) {
        super(sharedPreferences, sportType, key);
    }

    /**
     * Returns true only when the key has never been written. After every value is removed an empty
     * string is stored, and this returns false.
     */
    public boolean isEmpty() {
        String ids = sharedPreferences.getString(key, null);
        return ids == null;
    }


    @Override
    public void addToCSVByKey(String val) {
        // On an unset key the set starts as {""}, so the first add of "4" stores ",4";
        // getListAsInt drops the empty entry. Adding a value that is already present leaves the
        // string unchanged.
        Set<String> idsSet = getSavedSet();
        idsSet.add(val);
        save(idsSet);
    }

    private Set<String> getSavedSet() {
        String ids = sharedPreferences.getString(key, "");
        // LinkedHashSet removes duplicates while keeping the order in which values first appeared.
        return new LinkedHashSet<String>(Arrays.asList(ids.split(",")));
    }

    private void save(Set set) {
        String result = Joiner.on(",").join(set);
        sharedPreferences.edit().putString(key, result).commit();
    }

    /**
     * Replaces the stored value with the list's distinct elements in their original order; an
     * empty list stores an empty string.
     */
    public void rewrite(List list) {
        Set l = new LinkedHashSet(list);
        save(l);
    }

    @Override
    public void addToCSVByKey(int val) {
        addToCSVByKey(String.valueOf(val));
    }

    @Override
    public void removeFromCSVByKey(int val) {
        removeFromCSVByKey(String.valueOf(val));
    }

    /**
     * Removing a value that is absent writes back the same contents in the same order.
     */
    @Override
    public void removeFromCSVByKey(String val) {
        Set<String> idsSet = getSavedSet();
        idsSet.remove(val);
        save(idsSet);
    }

    @Override
    public List<String> getList() {
        // Splits the same way as the parent, so an unset key still yields one empty string.
        return Arrays.asList(sharedPreferences.getString(key, "").split(","));
    }
    public List<Integer> getListAsInt() {
        return FluentIterable.from(getList())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean apply(String input) {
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
                            integer = -1;
                        }
                        return integer;
                    }
                })
                .toList();
    }
    @Override
    public boolean hasValue(int val) {
        return hasValue(""+val);
    }
    @Override
    public boolean hasValue(String val) {
        FluentIterable<String> favs = FluentIterable.from(getList());
        return favs.contains(val);
    }
}
