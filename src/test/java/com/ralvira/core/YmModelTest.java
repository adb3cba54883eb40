/*
 * Tests that YmModel, driven by the annotations on Visit, writes an object to the visit table and
 * its grouped extra values to visit_meta, then reads, counts, updates and deletes them. It also
 * tests that YmModelMapper turns nested meta-field maps into flat ContentValues columns and back.
 * Both tables are created before each test, and the visits model is shared by the model test.
 */
package com.ralvira.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.nornera.vitamindeficiencyfinder.free.AppTestBase;
import com.nornera.vitamindeficiencyfinder.free.VdfDatabaseHelper;
import com.ralvira.db.QueryDB;
import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.ColumnType;
import com.ralvira.orm.annotations.MetaColumn;
import com.ralvira.orm.annotations.Table;
import com.ralvira.orm.interfaces.Meta;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YmModelTest extends AppTestBase {

    /**
     * The test expects id, the primary key, to be filled in by the first store.
     */
    @Table(tableName = "visit", primaryKey = "id")
    public static class Visit {
        @Column(value = "id", primaryKey = true, type = ColumnType.LONG)
        long id;
        @Column("guid")
        String guid;
        @Column(value = "seen_on", type = ColumnType.DATE)
        Date seen_on;
        @Column(value = "score", type = ColumnType.REAL)
        float score;
        /**
         * The value map is keyed by group and then by field, and it is kept in a visit_meta row
         * whose visit_id matches this visit's id.
         */
        @MetaColumn(value = "extra", columns = VisitMeta.class, table = "visit_meta", primaryKey = "visit_id", foreignKey = "id")
        Map<String, Map<String, Object>> extra;
    }

    public static class VisitMeta implements Meta {
        /**
         * Each key is a group.field.kind path naming a visit_meta column; the test reads the json
         * tags back as the same list and the text weight back as a string.
         */
        public Map<String, String> getColumns() {
            Map<String, String> columns = new HashMap<String, String>();
            columns.put("vitals.weight.text", "weight");
            columns.put("vitals.tags.json", "tags");
            return columns;
        }
    }

    /**
     * A hand-written YmTableInterface for the mapper test: its columns are id and name, and its
     * meta fields are handed out as they are.
     */
    public static class Row implements YmTableInterface {
        long id;
        String name;
        Map<String, Map<String, Object>> meta_fields;

        public ContentValues getFields() { return null; }
        public String[] getColumns() { return new String[]{"id", "name"}; }
        public void setPK(long id) { this.id = id; }
        public long getPK() { return id; }
        public Map<String, Map<String, Object>> getMetaFields() { return meta_fields; }
    }

    /**
     * The anonymous subclass sets modelClass, so the model takes its table and columns from
     * Visit's annotations.
     */
    private final YmModel visits = new YmModel() {{
        modelClass = Visit.class;
    }};

    @Before
    public void createTables() {
        // The handler is set first because the lines below and every YmModel call go through it.
        QueryDB.setHandler(VdfDatabaseHelper.getInstance(app()));
        // seen_on is INTEGER, and the test expects the Date to come back equal.
        QueryDB.getHandler().getWritableDatabase().execSQL("CREATE TABLE visit (id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, seen_on INTEGER, score REAL)");
        QueryDB.getHandler().getWritableDatabase().execSQL("CREATE TABLE visit_meta (visit_id INTEGER PRIMARY KEY, weight TEXT, tags TEXT)");
    }

    @Test
    public void modelWithMetaColumnIsStoredFoundUpdatedAndDeleted() {
        Visit visit = new Visit();
        visit.guid = "g1";
        visit.seen_on = new Date(1234567890123L);
        visit.score = 2.5f;
        visit.extra = new HashMap<String, Map<String, Object>>();
        visit.extra.put("vitals", new HashMap<String, Object>());
        visit.extra.get("vitals").put("weight", 61.4);
        visit.extra.get("vitals").put("tags", Arrays.asList("iron", "b12"));
        // On an empty table this inserts the visit and writes the generated id back into the
        // object, so the id is 1.
        visits.replace(visit);
        assertEquals(1, visit.id);

        // bindMetaColumns adds the mapped visit_meta columns to the plain ones, so find also fills
        // extra.
        Visit found = visits.find(visits.bindMetaColumns(visits.getColumns()), "guid=?", new String[]{"g1"});
        assertEquals(visit.seen_on, found.seen_on);
        assertEquals(2.5f, found.score, 0f);
        // 61.4 was stored, yet the test expects the string "61".
        assertEquals("61", found.extra.get("vitals").get("weight"));
        assertEquals(Arrays.asList("iron", "b12"), found.extra.get("vitals").get("tags"));
        // A json value read and saved again keeps its form.
        visits.replace(found);
        assertEquals(Arrays.asList("iron", "b12"), visits.<Visit>findById(visits.bindMetaColumns(visits.getColumns()), 1).extra.get("vitals").get("tags"));

        assertEquals(1, visits.getCount());
        assertEquals(1, visits.getIdByUid("g1"));
        assertEquals("g1", visits.getUID(1));
        visits.updateMetaColumn(1, "vitals", "weight", "63");
        assertEquals("63", visits.getMetaColumnData(1, "vitals", "weight"));
        // For an id with no visit_meta row the result is the empty string, not null.
        assertEquals("", visits.getMetaColumnData(2, "vitals", "weight"));

        visit.score = 3f;
        // The id is now 1, so this updates the row in place and the count stays 1.
        visits.replace(visit);
        List<Visit> all = visits.findAll(visits.getColumns());
        assertEquals(1, all.size());
        assertEquals(3f, all.get(0).score, 0f);

        assertEquals(1, visits.delete(1));
        assertEquals(0, visits.getCount());
    }

    @Test
    public void mapperExchangesMetaFieldsAndColumns() {
        YmModelMapper mapper = new YmModelMapper();
        mapper.mapping_fields = new HashMap<String, String>();
        mapper.mapping_fields.put("vitals.weight", "weight");
        // Mapped columns are appended after the ones given.
        assertArrayEquals(new String[]{"id", "weight"}, mapper.bindMetaColumns(new String[]{"id"}));

        Row row = new Row();
        row.meta_fields = new HashMap<String, Map<String, Object>>();
        row.meta_fields.put("vitals", new HashMap<String, Object>());
        row.meta_fields.get("vitals").put("weight", 61);
        // This key has no mapping, so exchangeColumns drops it and only weight is left.
        row.meta_fields.get("vitals").put("unmapped", 1);
        ContentValues values = mapper.exchangeColumns(row);
        assertEquals(1, values.size());
        assertEquals("61", values.getAsString("weight"));
        // A mapper with no mapping_fields yields no values at all.
        assertEquals(0, new YmModelMapper().exchangeColumns(row).size());

        values.put("id", 3L);
        values.put("name", "Ravi");
        // id goes through setPK, name is set directly, and the weight column goes back under its
        // group as "61".
        Row back = (Row) mapper.exchangeTable(values, new Row());
        assertEquals(3, back.getPK());
        assertEquals("Ravi", back.name);
        assertEquals("61", back.getMetaFields().get("vitals").get("weight"));
    }
}
