/*
 * Data holder for one row of the person_address table, with id marked as the primary key and each
 * annotated field tied to the column named in its @Column value. The annotations from the imported
 * orm package describe that mapping. Each value passes through unchanged, and no setter validates
 * or converts its input.
 */
package com.nornera.vitamindeficiencyfinder.free.tables;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.ColumnType;
import com.ralvira.orm.annotations.Table;

@Table(primaryKey = "id", tableName = "person_address")
public class Address {

    /**
     * This is the only column in this class typed LONG; the id columns of the other tables here
     * are typed INTEGER while still held in long fields.
     */
    @Column(primaryKey = true, type = ColumnType.LONG, value = "id")
    private long id;

    /**
     * Holds only the numeric person_id key and no Person object, unlike Citizen, which carries a
     * Person and an Address side by side.
     */
    @Column(type = ColumnType.INTEGER, value = "person_id")
    private long person_id;

    /**
     * Starts at 1, so an Address made with the empty constructor reports type 1 until
     * setAddress_type is called.
     */
    @Column(type = ColumnType.INTEGER, value = "address_type")
    private int address_type = 1;

    /**
     * Columns named without a type take the annotation's default. State through lon are all
     * strings, so lat and lon are not numbers here and any arithmetic on them needs parsing first.
     */
    @Column("state")
    private String state;

    @Column("city")
    private String city;

    @Column("taluk")
    private String taluk;

    @Column("address1")
    private String address1;

    @Column("address2")
    private String address2;

    @Column("landline")
    private String landline;

    @Column("mobile")
    private String mobile;

    @Column("email")
    private String email;

    @Column("pincode")
    private String pincode;

    @Column("cc")
    private String cc;

    @Column("lat")
    private String lat;

    @Column("lon")
    private String lon;

    /**
     * Audit fields: creator and modifier are int ids, and the timestamps are strings in whatever
     * format the caller supplies.
     */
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

    /**
     * Leaves every field at its Java default except address_type, which is 1.
     */
    public Address() {
    }

    public long getId() {
        return id;
    }

    public long getPerson_id() {
        return person_id;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getTaluk() {
        return taluk;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getLandline() {
        return landline;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCc() {
        return cc;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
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

    public void setPerson_id(long person_id) {
        this.person_id = person_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTaluk(String taluk) {
        this.taluk = taluk;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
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

    /**
     * These are the accessors for the one field with a non-zero default, and the setter accepts
     * any int.
     */
    public int getAddress_type() {
        return address_type;
    }

    public void setAddress_type(int address_type) {
        this.address_type = address_type;
    }
}
