/*
 * Data holder for one row of the encounter_correlations table, with the same layout as the
 * complaints rows: a code, a value and a code_value, linked by key to an encounter and a patient,
 * plus a creator id and creation time. Each field maps to the column named in its annotation.
 */
package com.nornera.vitamindeficiencyfinder.free.tables;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.ColumnType;
import com.ralvira.orm.annotations.Table;

@Table(primaryKey = "id", tableName = "encounter_correlations")
public class EncounterCorrelations {

    @Column(primaryKey = true, type = ColumnType.INTEGER, value = "id")
    private long id;

    /**
     * Both link keys live in long fields under INTEGER column types, and no check ties them to
     * real rows.
     */
    @Column(type = ColumnType.INTEGER, value = "encounter_id")
    private long encounter_id;

    @Column(type = ColumnType.INTEGER, value = "patient_id")
    private long patient_id;

    @Column("code")
    private String code;

    @Column("value")
    private String value;

    /**
     * code, value and code_value are three independent strings; nothing here builds code_value
     * from the other two.
     */
    @Column("code_value")
    private String code_value;

    @Column(type = ColumnType.INTEGER, value = "created_by")
    private int created_by;

    /**
     * The only audit data kept is the creator and a creation-time string, with no guid or modified
     * fields.
     */
    @Column("created_on")
    private String created_on;


    public EncounterCorrelations() {
    }

    public long getId() {
        return id;
    }

    public long getEncounter_id() {
        return encounter_id;
    }

    public long getPatient_id() {
        return patient_id;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getCode_value() {
        return code_value;
    }

    public int getCreated_by() {
        return created_by;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEncounter_id(long encounter_id) {
        this.encounter_id = encounter_id;
    }

    public void setPatient_id(long patient_id) {
        this.patient_id = patient_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCode_value(String code_value) {
        this.code_value = code_value;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }
}
