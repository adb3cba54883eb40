/*
 * Maps one encounter_top_result row for the ORM. Each Column annotation names the column its field
 * is read from and written to, and an INTEGER type picks the integer mapper. Only encounter_id has
 * a setter, so a row can be given its encounter's id.
 */
package com.nornera.vitamindeficiencyfinder.free.tables;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.ColumnType;
import com.ralvira.orm.annotations.Table;

/**
 * Maps one row of encounter_top_result: the top result of an encounter, in the shape of the other
 * encounter children.
 */
@Table(primaryKey = "id", tableName = "encounter_top_result")
public class EncounterTopResult {

    /**
     * The primaryKey flag matches the Table annotation's primaryKey "id".
     */
    @Column(primaryKey = true, type = ColumnType.INTEGER, value = "id")
    private long id;

    @Column(type = ColumnType.INTEGER, value = "encounter_id")
    private long encounter_id;

    @Column(type = ColumnType.INTEGER, value = "patient_id")
    private long patient_id;

    @Column("code")
    private String code;

    @Column("value")
    private String value;

    @Column("code_value")
    private String code_value;

    @Column(type = ColumnType.INTEGER, value = "created_by")
    private int created_by;

    @Column("created_on")
    private String created_on;

    public void setEncounter_id(long encounter_id) {
        this.encounter_id = encounter_id;
    }
}
