/*
 * Checks that encounters saved through the bridge come back with their child records. They can be
 * listed all together or per patient, give the latest top result per patient, and can be deleted
 * by id or by patient. Encounters are built as lenient JSON strings, which org.json accepts with
 * single quotes and unquoted keys. The people test's helper saves the patient they point at. A
 * second test shows that an encounter with patient id 0 is still stored and read back.
 */
package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class EncounterTest extends AppTestBase {

    /**
     * Every id is 0, so each save makes new rows. Only the patient id and the top result code
     * vary, which lets the tests tell saved encounters apart by code. datetime is sent empty yet
     * reads back filled in.
     */
    static String encounter(long patientId, String topCode) {
        return "{id:0, patient_id:" + patientId + ", type:'check', datetime:'', created_by:5,"
                + " complaints:{id:0, code_value:'fatigue'}, findings:{id:0, code_value:'pale skin'},"
                + " correlations:{id:0, code_value:'diet'}, foods:{id:0, code_value:'spinach'},"
                + " topResult:{id:0, code:'" + topCode + "', value:'80'}}";
    }

    @Test
    public void savedEncounterIsReadWithItsChildrenAndDeleted() throws Exception {
        JsBridge bridge = bridge();
        long patient = PeopleTest.savePerson(bridge, PeopleTest.CITIZEN);
        long first = bridge.saveEncounter(encounter(patient, "B12"));
        long second = bridge.saveEncounter(encounter(patient, "D3"));
        // Ids grow with each save, so the second encounter is the newer one.
        assertTrue(first > 0 && second > first);

        JSONObject read = new JSONObject(bridge.getEncounter(String.valueOf(first)));
        assertEquals(patient, read.getJSONObject("person").getLong("id"));
        assertEquals("fatigue", read.getJSONObject("complaints").getString("code_value"));
        // Saving fills each child's encounter_id and patient_id from its parent, though the input
        // gave neither.
        assertEquals(first, read.getJSONObject("complaints").getLong("encounter_id"));
        assertEquals(patient, read.getJSONObject("complaints").getLong("patient_id"));
        assertEquals("pale skin", read.getJSONObject("findings").getString("code_value"));
        assertEquals("diet", read.getJSONObject("correlations").getString("code_value"));
        assertEquals("spinach", read.getJSONObject("foods").getString("code_value"));
        assertEquals("B12", read.getJSONObject("topResult").getString("code"));
        assertTrue(read.getString("datetime").length() > 0);

        assertEquals(2, new JSONArray(bridge.getEncounters()).length());
        JSONArray byPerson = new JSONArray(bridge.getEncountersByPerson(String.valueOf(patient)));
        assertEquals(2, byPerson.length());
        // Here the later save is at index 1 of the per-person list, and its code D3 is also what
        // the latest-top-result call returns.
        assertEquals("D3", byPerson.getJSONObject(1).getJSONObject("topResult").getString("code"));
        assertEquals("D3", new JSONObject(bridge.getLastEncounterTopResult(String.valueOf(patient))).getString("code"));
        // A person id with no encounters gives an empty array rather than an error.
        assertEquals(0, new JSONArray(bridge.getEncountersByPerson("999")).length());

        // deleteEncounters takes an array of objects holding an id and returns how many rows it
        // removed; deleteEncountersByPerson only reports success.
        assertEquals(1, bridge.deleteEncounters("[{id:'" + first + "'}]"));
        assertEquals(1, new JSONArray(bridge.getEncounters()).length());
        assertTrue(bridge.deleteEncountersByPerson("[{patient_id:'" + patient + "'}]"));
        assertEquals(0, new JSONArray(bridge.getEncounters()).length());
        // With nothing left, the call returns the text null, which is how JSON writes a missing
        // object.
        assertEquals("null", bridge.getLastEncounterTopResult(String.valueOf(patient)));
    }

    @Test
    public void encounterWithoutASavedPersonIsSaved() throws Exception {
        JsBridge bridge = bridge();
        long id = bridge.saveEncounter(encounter(0, "B12"));
        assertTrue(id > 0);
        JSONObject read = new JSONObject(bridge.getEncounter(String.valueOf(id)));
        assertEquals(0, read.getLong("patient_id"));
        assertEquals("B12", read.getJSONObject("topResult").getString("code"));
        assertEquals(1, new JSONArray(bridge.getEncounters()).length());
    }
}
