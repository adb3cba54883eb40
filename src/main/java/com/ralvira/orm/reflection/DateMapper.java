/*
 * Stores a Date field in an INTEGER column as milliseconds since the epoch. modelToDatabase puts
 * getTime() under the field's Column name. databaseToModel rebuilds a Date from that long.
 * asSqlQueryParameter gives the same number, so query arguments compare directly with stored
 * values.
 */
package com.ralvira.orm.reflection;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.exception.DataAccessException;
import com.ralvira.orm.interfaces.ColumnTypeMapper;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Stores a Date as its milliseconds since the epoch, so it reads back as the same instant.
 */
public class DateMapper extends AbstractMapper<Date> {

    public static final ColumnTypeMapper<Date> INSTANCE = new DateMapper();

    public String getDatabaseColumnType() {
        return "INTEGER";
    }

    @Override
    public Object asSqlQueryParameter(final Date target) {
        return target.getTime();
    }

    @Override
    public void modelToDatabase(Field field, Object model, ContentValues contentValues) {
        field.setAccessible(true);
        try {
            Date value = (Date) field.get(model);
            // A null Date adds nothing to the ContentValues, so the column is left out rather than
            // set to NULL.
            if (value != null) {
                contentValues.put(field.getAnnotation(Column.class).value(), value.getTime());
            }
        } catch (IllegalAccessException e) {
            throw new DataAccessException("Unable to get the Column value from the domain object: " +
                    model.getClass().getName() + " for Field: " + field.getName(), e);
        }
    }

    public void databaseToModel(Cursor cursor, Field field, Object model) {
        field.setAccessible(true);
        Column column = field.getAnnotation(Column.class);
        int i = cursor.getColumnIndex(column.value());
        // A NULL column leaves the field at whatever value the new model already holds.
        if (cursor.isNull(i)) {
            return;
        }
        try {
            // A stored 1000, for example, becomes Date(1000), one second past the epoch.
            field.set(model, new Date(cursor.getLong(i)));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
