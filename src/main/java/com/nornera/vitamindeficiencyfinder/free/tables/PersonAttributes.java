/*
 * Maps a row of person_attributes, keyed by id, to an object that pairs a concept string with a
 * value string and carries a person_id long. The accessors only copy values in and out.
 */
package com.nornera.vitamindeficiencyfinder.free.tables;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.ColumnType;
import com.ralvira.orm.annotations.Table;

@Table(tableName = "person_attributes", primaryKey = "id")
public class PersonAttributes {
    @Column(value = "id", primaryKey = true, type = ColumnType.LONG)
    private long id;

    @Column(value = "concept")
    private String concept;

    /**
     * Plain long, so an unset link reads as 0 rather than null.
     */
    @Column(value = "person_id", type = ColumnType.LONG)
    private long person_id;

    @Column(value = "value")
    private String value;

    public String getConcept() {
        return concept;
    }


    public long getId() {
        return id;
    }

    public long getPerson_id() {
        return person_id;
    }

    public String getValue() {
        return value;
    }


    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPerson_id(long person_id) {
        this.person_id = person_id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
