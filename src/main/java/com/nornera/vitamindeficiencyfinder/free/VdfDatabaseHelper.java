/*
 * Opens the SQLite database VDF_DB at schema version 3 through YmDbHandler. It builds the database
 * from the create_db raw script on first creation and runs upgrade_db1 on upgrade.
 */
package com.nornera.vitamindeficiencyfinder.free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvira.db.YmDbHandler;

public class VdfDatabaseHelper extends YmDbHandler {

    private static VdfDatabaseHelper instance;
    private Context context;

    public VdfDatabaseHelper(Context context) {
        super(context, "VDF_DB", null, 3);
        this.context = context;
    }

    /**
     * Lazily creates one shared helper bound to the application context. synchronized stops two
     * threads from each creating an instance.
     */
    public synchronized static VdfDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VdfDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        generateDB(sqLiteDatabase,context.getResources().openRawResource(R.raw.create_db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Runs the same script whatever the versions are, so 1→3 and 2→3 are handled alike.
        generateDB(sqLiteDatabase, context.getResources().openRawResource(R.raw.upgrade_db1));
    }

}
