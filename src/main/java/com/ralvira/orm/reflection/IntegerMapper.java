/*
 * Reads INTEGER columns into int or Integer fields and declares the SQL type INTEGER. Writing uses
 * the inherited toString conversion.
 */
package com.ralvira.orm.reflection;

import android.database.Cursor;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.interfaces.ColumnTypeMapper;

import java.lang.reflect.Field;

public class IntegerMapper extends AbstractMapper<Integer> {

    public static final ColumnTypeMapper<Integer> INSTANCE = new IntegerMapper();

    public String getDatabaseColumnType() {
        return "INTEGER";
    }

    public void databaseToModel(Cursor cursor, Field field, Object model) {
        field.setAccessible(true);

        Column column = field.getAnnotation(Column.class);
        int i = cursor.getColumnIndex(column.value());

        // A NULL column leaves the field at its current value instead of setting zero.
        if (cursor.isNull(i)) {
            return;
        }
        try {
            field.set(model, cursor.getInt(i));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
