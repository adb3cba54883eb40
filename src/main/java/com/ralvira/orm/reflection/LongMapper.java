/*
 * Maps long or Long fields to SQL INTEGER, reading with getLong so values beyond the int range
 * survive. Writing uses the inherited toString conversion.
 */
package com.ralvira.orm.reflection;

import android.database.Cursor;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.interfaces.ColumnTypeMapper;

import java.lang.reflect.Field;

public class LongMapper extends AbstractMapper<Long> {

    public static final ColumnTypeMapper<Long> INSTANCE = new LongMapper();

    public String getDatabaseColumnType() {
        return "INTEGER";
    }

    public void databaseToModel(Cursor cursor, Field field, Object model) {
        field.setAccessible(true);
        Column column = field.getAnnotation(Column.class);
        int i = cursor.getColumnIndex(column.value());
        // A NULL column leaves the field unchanged.
        if (cursor.isNull(i)) {
            return;
        }
        try {
            // The value boxes to Long, so the field must be long or Long.
            field.set(model, cursor.getLong(i));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

}
