package dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model;

import java.util.List;

/**
 * Generic wrapper whose datalist field holds a list of T elements.
 */
public class DataList<T> {

    List<T> datalist;

    public List<T> getDatalist() {
        return datalist;
    }
}
