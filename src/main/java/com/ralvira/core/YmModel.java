/*
 * Gives a model class annotated with Table generic SQLite access through the database handler from
 * QueryDB, taking the table name and primary key from that annotation. When DomainClassAnalyzer
 * reports a meta field on the class, reads query a LEFT OUTER JOIN with a second table, and
 * replace also writes a row there. One MetaMapper is shared by the cursor adapter, which turns
 * cursors into model objects, and the analyzer, which turns model objects into ContentValues.
 * Every method except replace reads modelClass directly, so it must be set before any call.
 */
package com.ralvira.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.ralvira.db.QueryDB;
import com.ralvira.orm.CursorAdapter;
import com.ralvira.orm.annotations.MetaColumn;
import com.ralvira.orm.annotations.Table;
import com.ralvira.orm.interfaces.Meta;
import com.ralvira.orm.reflection.DomainClassAnalyzer;
import com.ralvira.orm.reflection.MetaMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YmModel {

    /**
     * A single mapper object, handed to both helpers in the constructor so they share it.
     */
    protected final MetaMapper metaMapper = new MetaMapper();
    protected final DomainClassAnalyzer domainClassAnalyzer = new DomainClassAnalyzer();
    protected final CursorAdapter cursorAdapter = new CursorAdapter();
    /**
     * Model type whose Table annotation drives every query; this class never assigns it, and the
     * methods that call getAnnotation on it throw NullPointerException while it is null.
     */
    protected Class<?> modelClass;

    /**
     * Wires the shared mapper into both helpers before any query can run.
     */
    public YmModel() {
        this.cursorAdapter.setMetaMapper(this.metaMapper);
        this.domainClassAnalyzer.setMetaMapper(this.metaMapper);
    }

    /**
     * Returns the requested columns followed by each value of the map given by the meta
     * annotation's columns class, in the map's iteration order. For example {"id","name"} with a
     * map {k -> "v"} gives {"id","name","v"}. With no meta field, or if building the map throws,
     * the input array itself comes back.
     */
    public String[] bindMetaColumns(String[] columns) {
        String[] updatedColumns = columns;
        int m = 0;
        int n = 0;
        MetaColumn metaColumn;
        if (this.domainClassAnalyzer.availableMetaField(modelClass)) {
            metaColumn = domainClassAnalyzer.getMetaColumn(modelClass);
            try {
                // newInstance needs an accessible no-argument constructor on the columns class;
                // any failure falls into the catch, which keeps the original columns.
                Map<String, String> metaColumns = ((Meta) metaColumn.columns().newInstance()).getColumns();
                List<String> updatedColumnsList = new ArrayList<String>();
                int i = 0;
                int j = 0;
                while (i < columns.length) {
                    updatedColumnsList.add(n++, columns[i++]);
                }
                for (Map.Entry<String, String> entry : metaColumns.entrySet()) {
                    updatedColumnsList.add(n++, entry.getValue());
                }
                // m and j advance together, so the array gets the list in the same order.
                updatedColumns = new String[updatedColumnsList.size()];
                while (m < updatedColumnsList.size()) {
                    updatedColumns[m++] = updatedColumnsList.get(j++);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            updatedColumns = columns;
        }
        return updatedColumns;
    }

    /**
     * Rewrites the key of the row keyed oldPKV to newPKV, and returns true whether or not any row
     * matched.
     */
    public <T> boolean changePKV(long oldPKV, long newPKV) {
        Table table = this.modelClass.getAnnotation(Table.class);

        String whereClause = table.primaryKey() + "=?";
        String whereArgs[] = {String.valueOf(oldPKV)};

        ContentValues contentValues = new ContentValues();
        contentValues.put(table.primaryKey(), newPKV);

        SQLiteDatabase db = QueryDB.getHandler().getWritableDatabase();
        db.update(table.tableName(), contentValues, whereClause, whereArgs);
        return true;
    }

    /**
     * Selects only the key column of rows whose key equals id, and reports whether the cursor has
     * a first row.
     */
    public boolean checkIdExists(String id) {
        boolean recordExists = false;
        Table table = this.modelClass.getAnnotation(Table.class);
        SQLiteDatabase db = QueryDB.getHandler().getReadableDatabase();
        Cursor cursor = db.query(table.tableName(), new String[]{table.primaryKey()}, table.primaryKey() + "=?",
                new String[]{id}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            recordExists = true;
        }
        cursor.close();
        return recordExists;
    }

    /**
     * Appends key to the clause as a number, for example id=42, and returns how many rows were
     * removed, 0 when none match.
     */
    public <T> int delete(long key) {
        Table table = this.modelClass.getAnnotation(Table.class);

        SQLiteDatabase db = QueryDB.getHandler().getWritableDatabase();
        return db.delete(table.tableName(), table.primaryKey() + "=" + key, null);
    }

    /**
     * A null where clause makes SQLiteDatabase.delete remove every row and return the count
     * removed.
     */
    public <T> int deleteAll() {
        Table table = this.modelClass.getAnnotation(Table.class);

        SQLiteDatabase db = QueryDB.getHandler().getWritableDatabase();
        return db.delete(table.tableName(), null, null);
    }

    /**
     * Deletes the rows matching the where clause and its arguments.
     */
    public <T> int deleteWhere(String where_clause, String[] where_args) {
        // A null where_clause removes every row, the same as deleteAll.
        Table table = this.modelClass.getAnnotation(Table.class);

        SQLiteDatabase db = QueryDB.getHandler().getWritableDatabase();
        return db.delete(table.tableName(), where_clause, where_args);
    }

    /**
     * Returns the model the adapter builds from the query cursor, or null if anything throws,
     * because the catch only prints the trace.
     */
    public <T> T find(String[] columns, String where_clause, String[] where_args) {
        T model = null;
        Table table = this.modelClass.getAnnotation(Table.class);
        Cursor cursor;
        try {
            SQLiteDatabase db = QueryDB.getHandler().getReadableDatabase();
            if (this.domainClassAnalyzer.availableMetaField(this.modelClass)) {
                MetaColumn metaColumn = this.domainClassAnalyzer.getMetaColumn(this.modelClass);
                // With table t, meta table m, foreign key f and meta key p this gives "t LEFT
                // OUTER JOIN m ON f = m.p", so rows with no meta row still come back with NULL
                // meta columns. f is left unqualified and must resolve to a single column in the
                // join.
                String joinTable = table.tableName() + " LEFT OUTER JOIN " + metaColumn.table()
                        + " ON " + metaColumn.foreignKey() + " = " + metaColumn.table() + "." + metaColumn.primaryKey();
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables(joinTable);
                cursor = queryBuilder.query(db, columns, where_clause, where_args, null, null, null);
            } else {
                cursor = db.query(table.tableName(), columns, where_clause, where_args, null, null, null, null);
            }
            model = (T) this.cursorAdapter.adaptFromCursor(cursor, this.modelClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Same table-or-join choice as find, without a where clause and without a try/catch, so query
     * errors reach the caller instead of producing null.
     */
    public <T> List<T> findAll(String[] columns) {
        List<T> models = new ArrayList<T>();
        Cursor cursor;
        SQLiteDatabase db = QueryDB.getHandler().getReadableDatabase();
        Table table = this.modelClass.getAnnotation(Table.class);
        if (this.domainClassAnalyzer.availableMetaField(this.modelClass)) {
            MetaColumn metaColumn = this.domainClassAnalyzer.getMetaColumn(this.modelClass);
            String joinTable = table.tableName() + " LEFT OUTER JOIN " + metaColumn.table()
                    + " ON " + metaColumn.foreignKey() + " = " + metaColumn.table() + "." + metaColumn.primaryKey();
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(joinTable);
            cursor = queryBuilder.query(db, columns, null, null,
                    null, null, null);
        } else {
            cursor = db.query(table.tableName(), columns, null, null, null,
                    null, null, null);
        }
        models = (List<T>) this.cursorAdapter.adaptListFromCursor(cursor, this.modelClass);
        return models;
    }

    /**
     * Filtered form of findAll. A null where_clause returns all rows, and errors again propagate
     * to the caller.
     */
    public <T> List<T> findAll(String[] columns, String where_clause, String[] where_args) {
        List<T> models = new ArrayList<T>();
        Cursor cursor;
        SQLiteDatabase db = QueryDB.getHandler().getReadableDatabase();
        Table table = this.modelClass.getAnnotation(Table.class);
        if (this.domainClassAnalyzer.availableMetaField(this.modelClass)) {
            MetaColumn metaColumn = this.domainClassAnalyzer.getMetaColumn(this.modelClass);
            String joinTable = table.tableName() + " LEFT OUTER JOIN " + metaColumn.table()
                    + " ON " + metaColumn.foreignKey() + " = " + metaColumn.table() + "." + metaColumn.primaryKey();
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(joinTable);
            cursor = queryBuilder.query(db, columns, where_clause, where_args,
                    null, null, null);
        } else {
            cursor = db.query(table.tableName(), columns, where_clause, where_args, null,
                    null, null, null);
        }
        models = (List<T>) this.cursorAdapter.adaptListFromCursor(cursor, this.modelClass);
        return models;
    }

    /**
     * Collects each matching key in cursor order from the base table only, never the join, and
     * returns an empty list when nothing matches. It opens the writable database although it only
     * reads.
     */
    public List<Long> findAllID(String where_clause, String[] where_args) {
        List<Long> idList = new ArrayList<Long>();
        SQLiteDatabase db = QueryDB.getHandler().getWritableDatabase();
        Table table = this.modelClass.getAnnotation(Table.class);
        Cursor cursor = db.query(table.tableName(), new String[]{table.primaryKey()},
                where_clause, where_args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Column 0 is the key, since it is the only column selected.
                idList.add(cursor.getLong(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return idList;
    }

    /**
     * Finds the row whose declared primary key equals key.
     */
    public <T> T findById(String[] columns, long key) {
        T model = null;
        Table table = this.modelClass.getAnnotation(Table.class);
        String where_args[] = {String.valueOf(key)};
        Cursor cursor;
        try {
            SQLiteDatabase db = QueryDB.getHandler().getReadableDatabase();
            if (this.domainClassAnalyzer.availableMetaField(this.modelClass)) {
                MetaColumn metaColumn = this.domainClassAnalyzer.getMetaColumn(this.modelClass);
                String joinTable = table.tableName() + " LEFT OUTER JOIN " + metaColumn.table()
                        + " ON " + metaColumn.foreignKey() + " = " + metaColumn.table() + "." + metaColumn.primaryKey();
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables(joinTable);
                // The key name is unqualified here, so in the join it must not also be a column of
                // the meta table. As in find, any exception yields null.
                cursor = queryBuilder.query(db, columns, table.primaryKey() + "=?", where_args,
                        null, null, null);
            } else {
                cursor = db.query(table.tableName(), columns, table.primaryKey() + "=?", where_args, null,
                        null, null, null);
            }
            model = (T) this.cursorAdapter.adaptFromCursor(cursor, this.modelClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public String[] getColumns() {
        return this.domainClassAnalyzer.getColumns(this.modelClass);
    }

    /**
     * Counts by fetching every row of the table and taking the cursor's row count.
     */
    public <T> int getCount() {
        String sql = "SELECT * FROM " + this.modelClass.getAnnotation(Table.class).tableName();
        Cursor cursor = QueryDB.getHandler().getReadableDatabase().rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * A null where_clause counts all rows, the same as getCount(). All columns are fetched only to
     * be counted.
     */
    public <T> int getCount(String where_clause, String[] where_args) {
        Table table = this.modelClass.getAnnotation(Table.class);
        SQLiteDatabase db = QueryDB.getHandler().getReadableDatabase();
        Cursor cursor = db.query(table.tableName(), null, where_clause, where_args, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Queries a column literally named guid, which Person declares. Returns 0 when no row matches,
     * the same value replace treats as a new record.
     */
    public long getIdByUid(String uid) {
        Table table = this.modelClass.getAnnotation(Table.class);
        long id = 0;
        SQLiteDatabase db = QueryDB.getHandler().getReadableDatabase();
        Cursor cursor = db.query(table.tableName(), new String[]{table.primaryKey()},
                "guid=?", new String[]{uid}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getLong(cursor.getColumnIndex(table.primaryKey()));
        }
        cursor.close();
        return id;
    }

    /**
     * Reads one meta value by record id; returns null when the column is SQL NULL, and "" when no
     * row matches.
     */
    public String getMetaColumnData(long recordId, String key, String type) {
        // Unlike updateMetaColumn, this method does not call availableMetaField first, so
        // modelClass must have a meta field.
        MetaColumn metaColumn = this.domainClassAnalyzer.getMetaColumn(this.modelClass);
        // The analyzer resolves the column name from key and type. The row is then matched on the
        // meta table's own key, not the foreign key used in joins.
        String column = this.domainClassAnalyzer.getMetaFieldByElement(this.modelClass, key, type);
        SQLiteDatabase db = QueryDB.getHandler().getReadableDatabase();
        String value = "";
        Cursor cursor = db.query(metaColumn.table(), new String[]{column},
                metaColumn.primaryKey() + "=?", new String[]{String.valueOf(recordId)},
                null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            value = cursor.getString(cursor.getColumnIndex(column));
        }
        cursor.close();
        return value;
    }

    public String getTableName(){
        Table table = this.modelClass.getAnnotation(Table.class);
        return table.tableName();
    }

    /**
     * Reverse of getIdByUid: returns the guid of the row keyed ID, or "" when no row matches.
     */
    public String getUID(long ID) {
        Table table = this.modelClass.getAnnotation(Table.class);
        String uid = "";
        SQLiteDatabase db = QueryDB.getHandler().getReadableDatabase();
        Cursor cursor = db.query(table.tableName(), new String[]{"guid"},
                table.primaryKey() + "=?", new String[]{String.valueOf(ID)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            uid = cursor.getString(cursor.getColumnIndex("guid"));
        }
        cursor.close();
        return uid;
    }

    /**
     * MAX(key)+1: a table whose largest key is 41 gives 42, and an empty table gives 0+1=1 because
     * MAX is NULL and getLong reads it as 0.
     */
    public <T> long nextAutoIncrement() {
        long absoluteValue = 0;
        Table table = this.modelClass.getAnnotation(Table.class);

        SQLiteDatabase sqLiteDatabase = QueryDB.getHandler().getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT MAX(" + table.primaryKey() + ") AS max_id FROM " + table.tableName(), null);

        // An aggregate with no GROUP BY yields one row even on an empty table, so this branch
        // normally runs.
        if (cursor.moveToFirst()) {
            absoluteValue = cursor.getLong(0) + 1;
        }
        cursor.close();
        return absoluteValue;
    }

    /**
     * Saves model as an insert or an update depending on its key, then writes its meta row if the
     * class has a meta field. For example, key 0 and a returned row id of 12 leave the model with
     * id 12, while key 5 on an existing row updates row 5 in place.
     */
    public void replace(Object model) {
        Long oldPkv;
        boolean searchPkv = false;

        Table table = model.getClass().getAnnotation(Table.class);
        ContentValues contentValues = this.domainClassAnalyzer.createContentValues(model);

        oldPkv = this.domainClassAnalyzer.getIdFromObject(model);
        String pkvString = String.valueOf(oldPkv);
        // The text form is compared, so only an id of exactly zero counts as new, and its key
        // column is dropped so the database chooses one.
        if (pkvString.equals("0")) {
            searchPkv = false;
            contentValues.remove(table.primaryKey());
        } else {
            // The existence check runs against modelClass's table while the writes go to model's
            // own class table, so model should be of modelClass. A non-zero key that is not found
            // is written by db.replace with that key kept.
            searchPkv = checkIdExists(pkvString);
        }

        SQLiteDatabase db = QueryDB.getHandler().getWritableDatabase();
        long primaryKey = 0;
        if (searchPkv) {
            String where = table.primaryKey() + "=?";
            String[] whereArgs = {String.valueOf(pkvString)};
            db.update(table.tableName(), contentValues, where, whereArgs);
            // Parses the same text back, so primaryKey equals the model's own id.
            primaryKey = Long.parseLong(pkvString);
        } else {
            // db.replace returns -1 on failure; a new model then keeps its id of 0.
            primaryKey = db.replace(table.tableName(), null, contentValues);
        }
        // Only new models get an id written back, and only after a successful replace.
        if (pkvString.equals("0") && primaryKey != -1) {
            this.domainClassAnalyzer.setIdToNewObject(model, primaryKey);
        }

        // Meta values are built after the id is written back. A NullPointerException while
        // building them counts as having none, and an empty set writes nothing.
        if (this.domainClassAnalyzer.availableMetaField(model.getClass())) {
            try {
                contentValues = this.domainClassAnalyzer.createMetaValues(model);
            } catch (NullPointerException npe) {
                contentValues = null;
            }

            if (contentValues != null && contentValues.size() > 0) {
                // db.replace inserts the meta row, or replaces one that clashes on a unique key.
                db.replace(this.domainClassAnalyzer.getMetaColumn(model.getClass()).table(), null, contentValues);
            }
        }
    }

    /**
     * Writes every mapped column of model onto the row whose key equals the model's id. It touches
     * no meta row and inserts nothing if that row is missing.
     */
    public void updateByID(Object model) {
        Table table = this.modelClass.getAnnotation(Table.class);
        ContentValues contentValues = this.domainClassAnalyzer.createContentValues(model);
        SQLiteDatabase db = QueryDB.getHandler().getWritableDatabase();
        String pkvString = String.valueOf(this.domainClassAnalyzer.getIdFromObject(model));
        db.update(table.tableName(), contentValues, table.primaryKey() + "=?", new String[]{pkvString});
    }

    /**
     * Sets one meta column, resolved from key and type, on the meta row whose own key is recordId.
     * It does nothing when modelClass has no meta field, and inserts nothing when no such row
     * exists.
     */
    public void updateMetaColumn(long recordId, String key, String type, String value) {
        if (this.domainClassAnalyzer.availableMetaField(this.modelClass)) {
            MetaColumn metaColumn = this.domainClassAnalyzer.getMetaColumn(this.modelClass);
            String field = this.domainClassAnalyzer.getMetaFieldByElement(this.modelClass, key, type);
            SQLiteDatabase db = QueryDB.getHandler().getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(field, value);
            db.update(metaColumn.table(), contentValues, metaColumn.primaryKey() + "=?",
                    new String[]{String.valueOf(recordId)});
        }
    }

    /**
     * Writes status into a column literally named synch on the row keyed pkv, so the table must
     * have that column. Returns true whatever the update did.
     */
    public <T> boolean updateSyncStatus(long pkv, int status) {
        Table table = this.modelClass.getAnnotation(Table.class);

        String where = table.primaryKey() + "=?";
        String whereArgs[] = {String.valueOf(pkv)};

        ContentValues contentValues = new ContentValues();
        contentValues.put("synch", status);

        SQLiteDatabase db = QueryDB.getHandler().getWritableDatabase();
        db.update(table.tableName(), contentValues, where, whereArgs);
        return true;
    }

    /**
     * Stores UID in the given column of the row keyed id, for example the guid column that
     * getIdByUid and getUID read. Returns true regardless of how many rows changed.
     */
    public <T> boolean updateUID(String column, String UID, long id) {
        Table table = this.modelClass.getAnnotation(Table.class);

        String where = table.primaryKey() + "=?";
        String whereArgs[] = {String.valueOf(id)};

        ContentValues contentValues = new ContentValues();
        contentValues.put(column, UID);
        SQLiteDatabase db = QueryDB.getHandler().getWritableDatabase();
        db.update(table.tableName(), contentValues, where, whereArgs);
        return true;
    }
}
