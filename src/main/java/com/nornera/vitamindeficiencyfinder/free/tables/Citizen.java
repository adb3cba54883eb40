/*
 * Data holder for a row of the citizens table that also carries a Person, a list of
 * PersonAttributes and an Address in unannotated fields. The annotated fields map to columns by
 * name, while the three related-object fields have no @Column and change only through their
 * setters.
 */
package com.nornera.vitamindeficiencyfinder.free.tables;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.ColumnType;
import com.ralvira.orm.annotations.Table;

import java.util.List;

@Table(primaryKey = "id", tableName = "citizens")
public class Citizen {

    /**
     * This key column is typed INTEGER even though the field is a long.
     */
    @Column(primaryKey = true, type = ColumnType.INTEGER, value = "id")
    private long id;

    /**
     * synch is stored as a plain int, and nothing here limits its values.
     */
    @Column(type = ColumnType.INTEGER, value = "synch")
    private int synch;

    @Column(type = ColumnType.INTEGER, value = "created_by")
    private int created_by;

    @Column("guid")
    private String guid;

    @Column(type = ColumnType.INTEGER, value = "modified_by")
    private int modified_by;

    @Column("created_on")
    private String created_on;

    @Column("modified_on")
    private String modified_on;

    private Person person;
    private List<PersonAttributes> attributes;
    private Address address;

    public Citizen() {
    }

    public long getId() {
        return id;
    }

    public int getSynch() {
        return synch;
    }

    public int getCreated_by() {
        return created_by;
    }

    public String getGuid() {
        return guid;
    }

    public int getModified_by() {
        return modified_by;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getModified_on() {
        return modified_on;
    }

    public void setId(long id) {
        this.id = id;
    }


    public void setSynch(int synch) {
        this.synch = synch;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setModified_by(int modified_by) {
        this.modified_by = modified_by;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public void setModified_on(String modified_on) {
        this.modified_on = modified_on;
    }

    public Person getPerson() {
        return person;
    }

    /**
     * Returns the same list object passed to setAttributes, so changes made through it are seen by
     * every holder of this Citizen.
     */
    public List<PersonAttributes> getAttributes() {
        return attributes;
    }

    public Address getAddress() {
        return address;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setAttributes(List<PersonAttributes> attributes) {
        this.attributes = attributes;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
