package com.ralvira.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.util.Scanner;

/**
 * SQLiteOpenHelper that builds its schema from SQL scripts. Foreign keys are enforced, so a
 * schema's ON DELETE CASCADE takes effect.
 */
public abstract class YmDbHandler extends SQLiteOpenHelper {

    public YmDbHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * Runs every statement of the script; statements end with ';'.
     */
    public void generateDB(SQLiteDatabase db, InputStream script) {
        Scanner scanner = new Scanner(script, "UTF-8").useDelimiter(";");
        while (scanner.hasNext()) {
            String statement = scanner.next().trim();
            if (!statement.isEmpty()) {
                db.execSQL(statement);
            }
        }
        scanner.close();
    }
}
