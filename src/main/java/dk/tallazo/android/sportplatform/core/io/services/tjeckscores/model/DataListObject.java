package dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model;

/**
 * Generic wrapper whose datalist field holds a single T, not a list.
 */
public class DataListObject<T> {

    T datalist;

    public T getDatalist() {
        return datalist;
    }
}
