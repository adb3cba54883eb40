/*
 * Maps one row of the person table onto a plain object. The Table annotation names the table and
 * its key column, id. Each Column annotation ties a field to the column of the same name, with id
 * read as LONG and the two by-columns as INTEGER. The accessors only copy values in and out, while
 * YmModel reads these annotations to build its SQL. Dates and times are held as strings, so their
 * format is whatever callers store.
 */
package com.nornera.vitamindeficiencyfinder.free.tables;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.ColumnType;
import com.ralvira.orm.annotations.Table;

@Table(tableName = "person", primaryKey = "id")
public class Person {
    /**
     * An id of 0 is what YmModel.replace treats as unsaved: it leaves the key out of the write and
     * has the analyzer set the new row id on the object.
     */
    @Column(value = "id", primaryKey = true, type = ColumnType.LONG)
    private long id;

    /**
     * YmModel.getIdByUid and getUID query a column literally named guid, so this field is what
     * lets those lookups work on person rows.
     */
    @Column(value = "guid")
    private String guid;

    @Column(value = "first_name")
    private String first_name;

    @Column(value = "middle_name")
    private String middle_name;

    @Column(value = "last_name")
    private String last_name;

    @Column(value = "dob")
    private String dob;

    @Column(value = "gender")
    private String gender;

    @Column(value = "dp")
    private String dp;

    @Column(value = "relation")
    private String relation;

    @Column(value = "created_on")
    private String created_on;

    @Column(value = "modified_on")
    private String modified_on;

    /**
     * Held as a primitive int, so an unset value reads as 0, never null.
     */
    @Column(value = "created_by", type = ColumnType.INTEGER)
    private int created_by;

    @Column(value = "modified_by", type = ColumnType.INTEGER)
    private int modified_by;

    public int getCreated_by() {
        return created_by;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getDob() {
        return dob;
    }

    public String getDp() {
        return dp;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGender() {
        return gender;
    }

    public String getGuid() {
        return guid;
    }

    public long getId() {
        return id;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public int getModified_by() {
        return modified_by;
    }

    public String getModified_on() {
        return modified_on;
    }

    public String getRelation() {
        return relation;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setMiddle_name(String middle_name) {
        this.middle_name = middle_name;
    }

    public void setModified_by(int modified_by) {
        this.modified_by = modified_by;
    }

    public void setModified_on(String modified_on) {
        this.modified_on = modified_on;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
