/*
 * Reads Column and MetaColumn annotations by reflection to build ContentValues from domain
 * objects, read and set their primary key, and list their column names. Every lookup scans only
 * fields declared on the given class itself, so inherited annotated fields are not seen. Joined
 * values are written through the MetaMapper in the metaMapper field, which must be set with
 * setMetaMapper before createMetaValues runs.
 */
package com.ralvira.orm.reflection;

import android.content.ContentValues;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.MetaColumn;
import com.ralvira.orm.exception.DataAccessException;
import com.ralvira.orm.exception.NoPrimaryKeyFieldException;
import com.ralvira.orm.interfaces.Meta;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DomainClassAnalyzer {

    private MetaMapper metaMapper;

    /**
     * Obtains the Id from the supplied domain object
     *
     * @param domainObject the object to obtain the Id
     * @return the Id provided the value is not null
     * @throws com.ralvira.orm.exception.DataAccessException if the Id value is null
     *                                                               or could not be reflected
     *                                                               from the domain object
     */
    public long getIdFromObject(Object domainObject) {
        Long id = -1l;
        Field field = getPrimaryKeyField(domainObject.getClass());
        field.setAccessible(true);

        try {
            // The key field must hold a Long or long, since the value is cast to Long. A null key
            // is rejected with DataAccessException.
            id = (Long) field.get(domainObject);
            if (id == null) {
                throw new DataAccessException(
                        "Domain classes must have an @PrimaryKey property in order to use the ORM functionality. Your " +
                                domainObject.getClass().getName() + " class is missing @PrimaryKey");
            }
        } catch (IllegalAccessException e) {
            throw new DataAccessException(e.getMessage());
        }
        return id;
    }

    public MetaColumn getMetaColumn(Class<? extends Object> domainClass) {
        Field metaField = getMetaField(domainClass);
        return metaField.getAnnotation(MetaColumn.class);
    }

    /**
     * Returns the first declared field carrying MetaColumn. A class with none raises
     * NoPrimaryKeyFieldException, so callers may check availableMetaField first.
     */
    public Field getMetaField(Class<? extends Object> domainClass) {
        Field metaField = null;
        Field[] fields = domainClass.getDeclaredFields();
        for (Field field : fields) {
            MetaColumn metaColumn = field.getAnnotation(MetaColumn.class);
            if (metaColumn != null) {
                metaField = field;
                break;
            }
        }

        if (metaField == null) {
            throw new NoPrimaryKeyFieldException(domainClass);
        }

        return metaField;
    }

    /**
     * Returns the first declared field whose Column has primaryKey set. Any later one is ignored,
     * and a class with none throws NoPrimaryKeyFieldException.
     */
    public Field getPrimaryKeyField(Class<? extends Object> domainClass) {
        Field primaryField = null;
        Field[] fields = domainClass.getDeclaredFields();
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.primaryKey()) {
                primaryField = field;
                break;
            }
        }

        if (primaryField == null) {
            throw new NoPrimaryKeyFieldException(domainClass);
        }

        return primaryField;
    }

    /**
     * Sets the supplied Id on the provided domain object
     *
     * @param domainObject the object to add the id to
     * @param id           the id
     */
    public void setIdToNewObject(Object domainObject, long id) {
        Field field = getPrimaryKeyField(domainObject.getClass());
        field.setAccessible(true);
        try {
            // The id is boxed to Long, so this assignment only works on a long or Long field.
            field.set(domainObject, id);
        } catch (IllegalAccessException e) {
            throw new DataAccessException(e.getMessage());
        }
    }

    /**
     * Only fields with Column are written, each by the mapper its ColumnType selects, so
     * MetaColumn fields go through createMetaValues instead. The capacity is simply the declared
     * field count.
     */
    public ContentValues createContentValues(Object domainObject) {

        Field[] fields = domainObject.getClass().getDeclaredFields();
        ContentValues contentValues = new ContentValues(fields.length);

        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                column.type().getMapper().modelToDatabase(field, domainObject, contentValues);
            }
        }

        return contentValues;
    }

    /**
     * Meta keys read as table.field.type. With an entry "address.city.text" mapped to "addr_city",
     * table "address" and field "city" give "addr_city". No match gives null. Any exception, such
     * as a key without a dot or a Meta class that cannot be instantiated, is printed and also
     * gives null.
     */
    public String getMetaFieldByElement(Class<? extends Object> domainClass, String table, String field) {
        String columnName = null;

        MetaColumn metaColumn = getMetaColumn(domainClass);
        try {
            Meta meta = (Meta) metaColumn.columns().newInstance();
            for (Map.Entry<String, String> entry : meta.getColumns().entrySet()) {
                String[] find = entry.getKey().split("\\.", 3);

                if (table.equals(find[0]) && field.equals(find[1])) {
                    columnName = entry.getValue();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return columnName;
    }

    public ContentValues createMetaValues(Object domainObject) {

        Class metaClass = domainObject.getClass();

        ContentValues contentValues = new ContentValues();

        Field field = getMetaField(metaClass);
        getMetaMapper().modelToDatabase(field, domainObject, contentValues);

        // The primary key is added under MetaColumn.primaryKey only when the MetaMapper wrote at
        // least one column, so an object with no joined values yields empty ContentValues.
        if (contentValues.size() > 0) {
            Long pk = getIdFromObject(domainObject);
            MetaColumn metaColumn = getMetaColumn(metaClass);
            contentValues.put(metaColumn.primaryKey(), pk);
        }

        return contentValues;
    }

    /**
     * Collects Column names in declared-field order; MetaColumn fields are left out.
     */
    public String[] getColumns(Class<?> domainClass) {

        List<String> columns = new ArrayList<String>();

        Field[] fields = domainClass.getDeclaredFields();
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                String columnName = column.value();
                columns.add(columnName);
            }
        }
        String[] strings = new String[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            strings[i] = columns.get(i);
        }
        return strings;
    }

    /**
     * True when any declared field carries MetaColumn; unlike getMetaField, it never throws for a
     * class without one.
     */
    public boolean availableMetaField(Class<? extends Object> domainClass) {
        boolean isMeta = false;
        Field[] fields = domainClass.getDeclaredFields();
        for (Field field : fields) {
            MetaColumn metaColumn = field.getAnnotation(MetaColumn.class);
            if (metaColumn != null) {
                isMeta = true;
                break;
            }
        }
        return isMeta;
    }

    public MetaMapper getMetaMapper() {
        return metaMapper;
    }

    public void setMetaMapper(MetaMapper metaMapper) {
        this.metaMapper = metaMapper;
    }
}
