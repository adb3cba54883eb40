/*
 * Checks the path from an old database to the current tables. An old-format database file is
 * written by hand, and the bridge reports its users and records. The repository reads the old
 * table by its own key. The page's converted rows are then handed back to migrateOldTableData.
 * After the migration getOldData reports no old data, and a fresh install reports none from the
 * start.
 */
package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.nornera.vitamindeficiencyfinder.free.models.UserDetailsModel;
import com.nornera.vitamindeficiencyfinder.free.registry.SingletonRegistry;
import com.nornera.vitamindeficiencyfinder.free.tables.UserDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;

public class OldDataTest extends AppTestBase {

    /**
     * Writes the old schema directly with SQLiteDatabase, with one user and one record that share
     * User_ID 1, under the name VDF_DB with version 2.
     */
    private void makeOldDatabase() {
        File path = app().getDatabasePath("VDF_DB");
        // openOrCreateDatabase does not create folders, so the databases folder is made first.
        path.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE User_Details (User_ID INTEGER PRIMARY KEY, User_NAME TEXT, User_PHOTO TEXT,"
                + " User_ROLE TEXT, User_SEX TEXT, User_AGE INTEGER, User_STATUS INTEGER)");
        db.execSQL("CREATE TABLE User_Records (Ref_ID INTEGER PRIMARY KEY, R_DATE TEXT, User_ID INTEGER,"
                + " Record_Status INTEGER, User_NAME TEXT, User_ROLE TEXT, User_AGE INTEGER, User_SEX TEXT,"
                + " Symptom_Yes TEXT, Symptom_No TEXT, Result TEXT, Cheif_Symptoms TEXT, Food_Suggestions TEXT)");
        db.execSQL("INSERT INTO User_Details VALUES (1, 'Ravi', '', 'self', 'M', 40, 1)");
        db.execSQL("INSERT INTO User_Records VALUES (7, '2019-05-01', 1, 1, 'Ravi', 'self', 40, 'M',"
                + " 'fatigue', 'cramps', 'B12', 'fatigue', 'eggs')");
        db.setVersion(2);
        db.close();
    }

    @Test
    public void oldDatabaseIsUpgradedReportedAndMigrated() throws Exception {
        makeOldDatabase();
        JsBridge bridge = bridge();
        JSONObject old = new JSONObject(bridge.getOldData());
        assertTrue(old.getBoolean("status"));
        // users and records come back as JSON strings inside the reply, so each one is parsed
        // again.
        JSONObject user = new JSONArray(old.getString("users")).getJSONObject(0);
        assertEquals("Ravi", user.getString("User_NAME"));
        JSONObject record = new JSONArray(old.getString("records")).getJSONObject(0);
        assertEquals("B12", record.getString("Result"));
        // The old table is keyed by User_ID, not id.
        UserDetailsModel details = SingletonRegistry.getUserDetailsRepository();
        assertEquals("Ravi", details.<UserDetails>findById(details.getColumns(), 1).getUser_NAME());

        // The page turns old rows into the new shapes and hands them back.
        String people = "[" + PeopleTest.CITIZEN.replace("Asha", user.getString("User_NAME")) + "]";
        // The encounter carries patient_name and patient id 0, and the migrated encounter is read
        // back with that person attached.
        String encounters = "[" + EncounterTest.encounter(0, record.getString("Result"))
                .replace("type:", "patient_name:'Ravi', type:") + "]";
        assertTrue(bridge.migrateOldTableData(people, encounters));

        JSONArray migrated = new JSONArray(bridge.getEncounters());
        assertEquals(1, migrated.length());
        assertEquals("Ravi", migrated.getJSONObject(0).getJSONObject("person").getString("first_name"));
        assertEquals("B12", migrated.getJSONObject(0).getJSONObject("topResult").getString("code"));
        // Once the migration is done, the old data is reported as gone.
        assertFalse(new JSONObject(bridge.getOldData()).getBoolean("status"));
        // With an empty people list and a patient name that no saved person has, the migration
        // reports false.
        assertFalse(bridge.migrateOldTableData("", "[" + EncounterTest.encounter(0, "D3")
                .replace("type:", "patient_name:'Nobody', type:") + "]"));
    }

    @Test
    public void freshInstallHasNoOldData() throws Exception {
        assertFalse(new JSONObject(bridge().getOldData()).getBoolean("status"));
    }
}
