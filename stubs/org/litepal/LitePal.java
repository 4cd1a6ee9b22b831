// Stand-in for LitePal's query entry point (not available); this file is written here from the app's calls.
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataStore;
import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

/**
 * Reads and writes the small SQLite
 * store in org.litepal.crud.DataStore (one table per bean class).
 */
public class LitePal {

    static void initialize(Context context) {
        DataStore.init(context);
    }

    /** Every stored row of the class, in the order they were saved. */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        return DataStore.findAll(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return DataStore.count(modelClass);
    }

    /** Saves all in one transaction: either every one is saved (true) or none is (false). */
    public static boolean saveAll(Collection<? extends LitePalSupport> models) {
        return DataStore.saveAll(models);
    }
}
