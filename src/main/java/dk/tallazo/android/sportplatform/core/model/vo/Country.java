/*
 * Value object for a country's name and numeric id, with equality and hashing over both fields so
 * it can key a map or set.
 */
package dk.tallazo.android.sportplatform.core.model.vo;

/**
 * Group key of the tournaments list; equal when both name and id are equal.
 */
public class Country {

    public String name;
    public int countryId;

    public Country() {
    }

    public Country(String name, int countryId) {
        this.name = name;
        this.countryId = countryId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Country country = (Country) o;
        if (countryId != country.countryId) return false;
        return name != null ? name.equals(country.name) : country.name == null;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same way equals compares them, so equal countries, including two
        // with a null name and the same id, share a hash.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + countryId;
        return result;
    }
}
