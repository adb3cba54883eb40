/*
 * Provides the shared part of each column mapper: finding a model field by its Column name, and
 * writing a non-null field value into ContentValues as its toString text. Subclasses supply only
 * the SQL type name and the cursor-to-field read. The name-based overloads resolve the Field and
 * then delegate to the Field-based ones.
 */
package com.ralvira.orm.reflection;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.exception.DataAccessException;
import com.ralvira.orm.exception.FieldNotFoundException;
import com.ralvira.orm.interfaces.ColumnTypeMapper;

import java.lang.reflect.Field;

public abstract class AbstractMapper<T> implements ColumnTypeMapper<T> {

    /**
     * Searches only fields declared on the model's own class, not its superclasses, and matches
     * the Column value case-insensitively. The first match wins, and no match throws
     * FieldNotFoundException.
     */
    private Field findField(String columnName, Object model) {
        Class<? extends Object> mc = model.getClass();
        Field[] fields = mc.getDeclaredFields();
        for (Field modelField : fields) {
            if (modelField.isAnnotationPresent(Column.class)) {
                if (columnName.equalsIgnoreCase(modelField.getAnnotation(Column.class).value())){
                    return modelField;
                }
            }
        }

        throw new FieldNotFoundException("Could not find field for column name " + columnName + " in type " + mc.getName());
    }

    // default to using toString
    public Object asSqlQueryParameter(final T target) {
        return target.toString();
    }

    public void modelToDatabase(String columnName, Object model, ContentValues contentValues) {
        Field field = findField(columnName, model);
        modelToDatabase(field, model, contentValues);
    }

    public abstract String getDatabaseColumnType();

    public void modelToDatabase(Field field, Object model, ContentValues contentValues) {
        field.setAccessible(true);

        try {
            Object value = field.get(model);
            // A null field leaves the column out of the ContentValues rather than writing an SQL
            // NULL.
            if (value != null) {
                contentValues.put(field.getAnnotation(Column.class).value(), value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new DataAccessException("Unable to get the Column value from the domain object: " +
                    model.getClass().getName() + " for Field: " + field.getName());
        }
    }


    public void databaseToModel(Cursor cursor, String columnName, Object model) {
        databaseToModel(cursor, findField(columnName, model), model);
    }

    public abstract void databaseToModel(Cursor cursor, Field field, Object model);
}
