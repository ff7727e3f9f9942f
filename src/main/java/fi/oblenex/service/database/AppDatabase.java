package fi.oblenex.service.database;

import android.content.Context;

/**
 * The one database of the library. Callers reach it through getInstance; every database member is
 * LocalDatabaseHandler's.
 */
public class AppDatabase extends LocalDatabaseHandler {

    private static AppDatabase instance = null;

    private AppDatabase(Context context) {
        super(context);
    }

    /**
     * Only the first call creates the instance, on the application context so that no activity or
     * service is kept alive by it. Later calls return the same instance whatever context they pass.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }
}
