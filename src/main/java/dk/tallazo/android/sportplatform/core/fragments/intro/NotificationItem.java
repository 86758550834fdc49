/*
 * Holds one alert type and whether the user has it switched on, for the alert settings list.
 * createFromStrings maps each id through AlertPreferences.Type.byId and marks the item enabled
 * when the saved list contains that id. Equality and the hash code depend only on the type, so two
 * items of one type are equal whatever their enabled state.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import dk.tallazo.android.sportplatform.core.preferences.AlertPreferences;

import java.util.ArrayList;
import java.util.List;

public class NotificationItem {

    private AlertPreferences.Type type;
    /**
     * The constructor, the only way to build an item, always overwrites this initial true.
     */
    private boolean enabled = true;


    NotificationItem(AlertPreferences.Type type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }

    public int getTitleId() {
        return type.getTitleId();
    }

    public String getId() {
        return type.getId();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isGroup() {
        return type.isGroupSelector;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                NotificationItem that = (NotificationItem) o;
                if (type != that.type) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return type != null ? type.hashCode() : 0;
    }

    public static List<NotificationItem> createFromStrings(String[] array, List<String> saved) {
        final List<NotificationItem> list = new ArrayList<>(array.length);
        for (String item : array) {
            // Keeps the order of the array; ids [x, y] with saved [y] give x disabled and y
            // enabled.
            list.add(new NotificationItem(AlertPreferences.Type.byId(item), saved.contains(item)));
        }

        return list;
    }
}
