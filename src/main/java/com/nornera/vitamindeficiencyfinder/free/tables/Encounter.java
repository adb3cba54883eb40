/*
 * Data holder for a row of the encounters table, keyed by id. Six unannotated slots attach in
 * memory a Person and one each of the complaints, correlations, findings, foods and top-result
 * records. Each slot holds a single object rather than a list, even though the complaint,
 * correlation, finding and food tables each carry their own encounter_id column. Annotated fields
 * map by column name, and the related slots are filled only through their setters.
 */
package com.nornera.vitamindeficiencyfinder.free.tables;

import com.ralvira.orm.annotations.Column;
import com.ralvira.orm.annotations.ColumnType;
import com.ralvira.orm.annotations.Table;

@Table(primaryKey = "id", tableName = "encounters")
public class Encounter {

    @Column(primaryKey = true, type = ColumnType.INTEGER, value = "id")
    private long id;

    /**
     * patient_id and episode_id are keys held in long fields but mapped as INTEGER columns, as id
     * is.
     */
    @Column(type = ColumnType.INTEGER, value = "patient_id")
    private long patient_id;

    @Column("type")
    private String type;

    @Column("reason")
    private String reason;

    /**
     * owner and verifier are int ids, the same width as created_by and modified_by.
     */
    @Column(type = ColumnType.INTEGER, value = "owner")
    private int owner;

    @Column(type = ColumnType.INTEGER, value = "verifier")
    private int verifier;

    @Column(type = ColumnType.INTEGER, value = "episode_id")
    private long episode_id;

    /**
     * The encounter time is kept as a string, with no parsing or format check here.
     */
    @Column("datetime")
    private String datetime;

    @Column(type = ColumnType.INTEGER, value = "created_by")
    private int created_by;

    /**
     * guid is a string column independent of the numeric id, and nothing here generates it.
     */
    @Column("guid")
    private String guid;

    @Column(type = ColumnType.INTEGER, value = "modified_by")
    private int modified_by;

    /**
     * Creation and modification times are strings, stored exactly as the caller sets them.
     */
    @Column("created_on")
    private String created_on;

    @Column("modified_on")
    private String modified_on;

    private Person person;
    private EncounterComplaints complaints;
    private EncounterCorrelations correlations;
    private EncounterFindings findings;
    private EncounterFoods foods;
    private EncounterTopResult topResult;

    /**
     * Leaves every field at its Java default: zero for keys and ids, null for strings and related
     * objects.
     */
    public Encounter() {
    }

    public long getId() {
        return id;
    }

    public long getPatient_id() {
        return patient_id;
    }

    public String getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public int getOwner() {
        return owner;
    }

    public int getVerifier() {
        return verifier;
    }

    public long getEpisode_id() {
        return episode_id;
    }

    public String getDatetime() {
        return datetime;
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

    public void setPatient_id(long patient_id) {
        this.patient_id = patient_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setVerifier(int verifier) {
        this.verifier = verifier;
    }

    public void setEpisode_id(long episode_id) {
        this.episode_id = episode_id;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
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
     * Related-object accessors return and store references as given, with no copying or null
     * checks.
     */
    public Person getPerson() {
        return person;
    }

    public EncounterComplaints getComplaints() {
        return complaints;
    }

    public EncounterCorrelations getCorrelations() {
        return correlations;
    }

    public EncounterFindings getFindings() {
        return findings;
    }

    public EncounterFoods getFoods() {
        return foods;
    }

    public EncounterTopResult getTopResult() {
        return topResult;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setComplaints(EncounterComplaints complaints) {
        this.complaints = complaints;
    }

    public void setCorrelations(EncounterCorrelations correlations) {
        this.correlations = correlations;
    }

    public void setFindings(EncounterFindings findings) {
        this.findings = findings;
    }

    public void setFoods(EncounterFoods foods) {
        this.foods = foods;
    }

    public void setTopResult(EncounterTopResult topResult) {
        this.topResult = topResult;
    }
}
