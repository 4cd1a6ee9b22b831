// Stand-in for LitePal's bean base class (not available); this file is written here from the app's calls.
package org.litepal.crud;

/**
 * A bean's declared fields are the
 * columns of its table in DataStore.
 */
public class LitePalSupport {
    /** Row id once saved or read back; 0 before. */
    long baseObjId;

    /** Inserts this bean, or updates its row when it was saved or read back before. */
    public boolean save() {
        return DataStore.save(this);
    }

    /**
     * Writes the fields this bean has set (not 0 / false / null) to every row matching
     * conditions[0], a where clause whose ? take conditions[1..]; no conditions means every row.
     * Returns the number of rows changed.
     */
    public int updateAll(String... conditions) {
        return DataStore.updateAll(this, conditions);
    }
}
