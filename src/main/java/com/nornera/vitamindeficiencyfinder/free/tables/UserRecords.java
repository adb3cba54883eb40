/*
 * Maps one User_Records row, keyed by Ref_ID, holding a date, a status, a result and symptom and
 * suggestion text. The row also carries its own name, role, age and sex columns under the same
 * names User_Details uses. Every text column is a free-form String, so any structure inside it is
 * up to whoever writes it. The accessors only copy values in and out, and SQL is left to the
 * annotation-driven model layer.
 */
package com.nornera.vitamindeficiencyfinder.free.tables;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.ColumnType;
import com.ralvira.orm.annotations.Table;

/**
 * One saved check result for a user, keyed by "Ref_ID".
 */
@Table(tableName = "User_Records", primaryKey = "Ref_ID")
public class UserRecords {

    /**
     * A Ref_ID of 0 makes YmModel.replace insert a new row and set the returned row id on the
     * object; otherwise the existing row is updated.
     */
    @Column(value = "Ref_ID", primaryKey = true, type = ColumnType.INTEGER)
    private long Ref_ID;

    /**
     * Stored as text, with no date format enforced by this class.
     */
    @Column(value = "R_DATE")
    private String R_DATE;

    /**
     * Shares its column name with the User_Details key, but this class holds it as an int.
     */
    @Column(value = "User_ID", type = ColumnType.INTEGER)
    private int User_ID;

    /**
     * A plain int, so a freshly built record has status 0 until it is set.
     */
    @Column(value = "Record_Status", type = ColumnType.INTEGER)
    private int Record_Status;

    @Column(value = "User_NAME")
    private String User_NAME;

    @Column(value = "User_ROLE")
    private String User_ROLE;

    @Column(value = "User_AGE", type = ColumnType.INTEGER)
    private int User_AGE;

    @Column(value = "User_SEX")
    private String User_SEX;

    /**
     * Symptom_Yes and Symptom_No are two separate string columns, and nothing here parses or
     * checks their contents.
     */
    @Column(value = "Symptom_Yes")
    private String Symptom_Yes;

    @Column(value = "Symptom_No")
    private String Symptom_No;

    @Column(value = "Result")
    private String Result;

    /**
     * The column, getter and setter all use the exact text Cheif_Symptoms, so any SQL naming this
     * column must match it.
     */
    @Column(value = "Cheif_Symptoms")
    private String Cheif_Symptoms;

    @Column(value = "Food_Suggestions")
    private String Food_Suggestions;

    public String getR_DATE() {
        return R_DATE;
    }

    public String getCheif_Symptoms() {
        return Cheif_Symptoms;
    }

    public String getFood_Suggestions() {
        return Food_Suggestions;
    }

    public int getRecord_Status() {
        return Record_Status;
    }

    public long getRef_ID() {
        return Ref_ID;
    }

    public String getResult() {
        return Result;
    }

    public String getSymptom_No() {
        return Symptom_No;
    }

    public String getSymptom_Yes() {
        return Symptom_Yes;
    }

    public int getUser_AGE() {
        return User_AGE;
    }

    public int getUser_ID() {
        return User_ID;
    }

    public String getUser_NAME() {
        return User_NAME;
    }

    public String getUser_ROLE() {
        return User_ROLE;
    }

    public String getUser_SEX() {
        return User_SEX;
    }

    public void setCheif_Symptoms(String cheif_Symptoms) {
        Cheif_Symptoms = cheif_Symptoms;
    }

    public void setFood_Suggestions(String food_Suggestions) {
        Food_Suggestions = food_Suggestions;
    }

    public void setR_DATE(String r_DATE) {
        R_DATE = r_DATE;
    }

    public void setRecord_Status(int record_Status) {
        Record_Status = record_Status;
    }

    public void setRef_ID(long ref_ID) {
        Ref_ID = ref_ID;
    }

    public void setResult(String result) {
        Result = result;
    }

    public void setSymptom_No(String symptom_No) {
        Symptom_No = symptom_No;
    }

    public void setSymptom_Yes(String symptom_Yes) {
        Symptom_Yes = symptom_Yes;
    }

    public void setUser_AGE(int user_AGE) {
        User_AGE = user_AGE;
    }

    public void setUser_ID(int user_ID) {
        User_ID = user_ID;
    }

    public void setUser_NAME(String user_NAME) {
        User_NAME = user_NAME;
    }

    public void setUser_ROLE(String user_ROLE) {
        User_ROLE = user_ROLE;
    }

    public void setUser_SEX(String user_SEX) {
        User_SEX = user_SEX;
    }
}
