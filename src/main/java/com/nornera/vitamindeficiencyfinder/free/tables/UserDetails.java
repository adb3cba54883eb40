/*
 * Maps one User_Details row to fields through Column annotations, with User_ID as the key and
 * User_AGE and User_STATUS read as INTEGER. The remaining columns, User_PHOTO among them, are held
 * as String. The accessors only copy values in and out, and queries happen in a generic model
 * layer that reads the annotations.
 */
package com.nornera.vitamindeficiencyfinder.free.tables;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.ColumnType;
import com.ralvira.orm.annotations.Table;

/**
 * Row of "User_Details", keyed by "User_ID".
 */
@Table(tableName = "User_Details", primaryKey = "User_ID")
public class UserDetails {

    @Column(value = "User_ID", primaryKey = true, type = ColumnType.INTEGER)
    private long User_ID;

    @Column(value = "User_NAME")
    private String User_NAME;

    @Column(value = "User_PHOTO")
    private String User_PHOTO;

    @Column(value = "User_ROLE")
    private String User_ROLE;

    @Column(value = "User_SEX")
    private String User_SEX;

    @Column(value = "User_AGE", type = ColumnType.INTEGER)
    private int User_AGE;

    @Column(value = "User_STATUS", type = ColumnType.INTEGER)
    private int User_STATUS;


    /**
     * The empty constructor leaves the numbers at 0 and the strings at null until setters or the
     * mapper fill them, so an id of 0 means none has been assigned yet.
     */
    public UserDetails(){
    }

    public int getUser_AGE() {
        return User_AGE;
    }

    public long getUser_ID() {
        return User_ID;
    }

    public String getUser_NAME() {
        return User_NAME;
    }

    public String getUser_PHOTO() {
        return User_PHOTO;
    }

    public String getUser_ROLE() {
        return User_ROLE;
    }

    public String getUser_SEX() {
        return User_SEX;
    }

    public int getUser_STATUS() {
        return User_STATUS;
    }

    public void setUser_AGE(int user_AGE) {
        User_AGE = user_AGE;
    }

    public void setUser_ID(long user_ID) {
        User_ID = user_ID;
    }

    public void setUser_NAME(String user_NAME) {
        User_NAME = user_NAME;
    }

    public void setUser_PHOTO(String user_PHOTO) {
        User_PHOTO = user_PHOTO;
    }

    public void setUser_ROLE(String user_ROLE) {
        User_ROLE = user_ROLE;
    }

    public void setUser_SEX(String user_SEX) {
        User_SEX = user_SEX;
    }

    public void setUser_STATUS(int user_STATUS) {
        User_STATUS = user_STATUS;
    }
}
