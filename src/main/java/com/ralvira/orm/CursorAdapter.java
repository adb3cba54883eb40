package com.ralvira.orm;

import android.database.Cursor;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.MetaColumn;
import com.ralvira.orm.exception.InvalidCursorException;
import com.ralvira.orm.reflection.MetaMapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds model objects from cursor rows: each Column field through its ColumnType mapper and the
 * MetaColumn field through the MetaMapper. Columns missing from the cursor leave their field
 * unchanged. The cursor is closed once read.
 */
public class CursorAdapter {

    private MetaMapper metaMapper;

    public void setMetaMapper(MetaMapper metaMapper) {
        this.metaMapper = metaMapper;
    }

    /**
     * Returns the first row as a model, or a new empty model when the cursor has no row.
     */
    public Object adaptFromCursor(Cursor cursor, Class<?> modelClass) {
        try {
            Object model = newModel(modelClass);
            if (cursor.moveToFirst()) {
                fill(cursor, model);
            }
            return model;
        } finally {
            cursor.close();
        }
    }

    public List<Object> adaptListFromCursor(Cursor cursor, Class<?> modelClass) {
        List<Object> models = new ArrayList<Object>();
        try {
            while (cursor.moveToNext()) {
                Object model = newModel(modelClass);
                fill(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    private Object newModel(Class<?> modelClass) {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new InvalidCursorException(modelClass);
        }
    }

    private void fill(Cursor cursor, Object model) {
        for (Field field : model.getClass().getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null && cursor.getColumnIndex(column.value()) != -1) {
                column.type().getMapper().databaseToModel(cursor, field, model);
            } else if (field.isAnnotationPresent(MetaColumn.class)) {
                metaMapper.databaseToModel(cursor, field, model);
            }
        }
    }
}
