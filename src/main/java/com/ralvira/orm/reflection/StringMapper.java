/*
 * Copies a TEXT column into a String field, found by the field's Column name; a NULL column leaves
 * the field unchanged.
 */
package com.ralvira.orm.reflection;

import android.database.Cursor;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.interfaces.ColumnTypeMapper;

import java.lang.reflect.Field;

public class StringMapper extends AbstractMapper<String> {

    public static final ColumnTypeMapper<String> INSTANCE = new StringMapper();

    public String getDatabaseColumnType() {
        return "TEXT";
    }

    /**
     * CursorAdapter calls this only after checking that the column exists in the cursor, so i is a
     * valid index there.
     */
    public void databaseToModel(Cursor cursor, Field field, Object model) {
        field.setAccessible(true);
        Column column = field.getAnnotation(Column.class);
        int i = cursor.getColumnIndex(column.value());
        if (cursor.isNull(i)) {
            return;
        }
        try {
            field.set(model, cursor.getString(i));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
