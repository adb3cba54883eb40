/*
 * Maps float or Float fields to SQL REAL, reading the column with getFloat and writing through the
 * inherited toString conversion.
 */
package com.ralvira.orm.reflection;

import android.database.Cursor;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.interfaces.ColumnTypeMapper;

import java.lang.reflect.Field;

public class RealMapper extends AbstractMapper<Float> {

    public static final ColumnTypeMapper<Float> INSTANCE = new RealMapper();

    public String getDatabaseColumnType() {
        return "REAL";
    }

    public void databaseToModel(Cursor cursor, Field field, Object model) {
        field.setAccessible(true);

        Column column = field.getAnnotation(Column.class);
        int i = cursor.getColumnIndex(column.value());

        // A NULL column leaves the field's existing value in place.
        if (cursor.isNull(i)) {
            return;
        }
        try {
            // getFloat narrows the stored value to float, so any precision beyond float is lost.
            field.set(model, cursor.getFloat(i));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
