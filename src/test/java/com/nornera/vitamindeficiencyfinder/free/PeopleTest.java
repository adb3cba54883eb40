/*
 * Checks saving a person record through the bridge with its person, address and attribute parts,
 * then reading it back and updating it in place. It also covers counting and listing people,
 * changing the profile picture and deleting. The steps run in order against the same stored data,
 * so each count depends on the saves before it.
 */
package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class PeopleTest extends AppTestBase {

    /**
     * Lenient JSON that org.json accepts. Every id is 0 and created_on is empty, so a save inserts
     * new rows and the person's created_on reads back filled in.
     */
    static final String CITIZEN = "{id:0, created_by:5, created_on:'',"
            + " person:{id:0, first_name:'Asha', last_name:'Rao', gender:'F', dob:'1990-02-03', created_on:''},"
            + " address:{id:0, city:'Pune', created_on:''},"
            + " attributes:[{id:0, concept:'blood', value:'O+'}, {id:0, concept:'height', value:'160'}]}";

    /**
     * savePerson replies with JSON, and only its id is used here.
     */
    static long savePerson(JsBridge bridge, String citizen) throws Exception {
        return new JSONObject(bridge.savePerson(citizen, 5)).getLong("id");
    }

    @Test
    public void savedPersonIsReadBackUpdatedCountedAndDeleted() throws Exception {
        JsBridge bridge = bridge();
        long id = savePerson(bridge, CITIZEN);
        assertTrue(id > 0);

        JSONObject saved = new JSONObject(bridge.getPerson(String.valueOf(id)));
        assertEquals("Asha", saved.getJSONObject("person").getString("first_name"));
        assertEquals("Pune", saved.getJSONObject("address").getString("city"));
        // The address is linked to the new person's id, though the input gave none.
        assertEquals(id, saved.getJSONObject("address").getLong("person_id"));
        assertEquals(2, saved.getJSONArray("attributes").length());
        assertFalse(saved.getJSONObject("person").getString("created_on").isEmpty());

        saved.getJSONObject("person").put("first_name", "Asha Devi");
        saved.getJSONObject("address").put("city", "Mumbai");
        saved.getJSONArray("attributes").getJSONObject(0).put("value", "A+");
        // Saving the read-back object, with all its ids, updates the same person instead of adding
        // one.
        assertEquals(id, savePerson(bridge, saved.toString()));

        JSONArray people = new JSONArray(bridge.getPeople());
        assertEquals(1, people.length());
        JSONObject updated = people.getJSONObject(0);
        assertEquals("Asha Devi", updated.getJSONObject("person").getString("first_name"));
        assertEquals("Mumbai", updated.getJSONObject("address").getString("city"));
        // There are still two attributes, so the edit changed an existing row rather than adding
        // one.
        assertEquals(2, updated.getJSONArray("attributes").length());
        assertEquals("A+", updated.getJSONArray("attributes").getJSONObject(0).getString("value"));

        savePerson(bridge, CITIZEN.replace("created_by:5", "created_by:6"));
        // 0 counts everyone; 5 counts only people with created_by 5, here one of the two.
        assertEquals(2, bridge.getPeopleCount(0));
        assertEquals(1, bridge.getPeopleCount(5));
        assertEquals(2, new JSONArray(bridge.getBasicProfiles()).length());

        assertTrue(bridge.changeUserProfilePic(String.valueOf(id), "file:///dp.jpg"));
        assertEquals("file:///dp.jpg", new JSONObject(bridge.getPerson(String.valueOf(id))).getJSONObject("person").getString("dp"));

        // deletePeople returns the people that remain.
        JSONArray left = new JSONArray(bridge.deletePeople(String.valueOf(id)));
        assertEquals(1, left.length());
        assertEquals(1, bridge.getPeopleCount(0));
        // Changing the picture of a deleted person reports false.
        assertFalse(bridge.changeUserProfilePic(String.valueOf(id), "file:///dp.jpg"));
    }

    @Test
    public void unknownPersonComesBackEmpty() throws Exception {
        JSONObject none = new JSONObject(bridge().getPerson("42"));
        // An unknown id gives an object with id 0 and no person part, not an error.
        assertEquals(0, none.getLong("id"));
        assertFalse(none.has("person"));
    }
}
