/*
 * Loads citizens through YmModel and attaches each one's related rows: the Person with the same
 * id, an Address, and the PersonAttributes whose person_id equals the citizen's id. All three
 * related lookups go through repositories held by SingletonRegistry. Single lookups, whether made
 * through findCitizen or the inherited find, and both findAll variants return citizens filled this
 * way.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.registry.SingletonRegistry;
import com.nornera.vitamindeficiencyfinder.free.tables.Address;
import com.nornera.vitamindeficiencyfinder.free.tables.Citizen;
import com.nornera.vitamindeficiencyfinder.free.tables.Person;
import com.nornera.vitamindeficiencyfinder.free.tables.PersonAttributes;
import com.ralvira.core.YmModel;

import java.util.List;

public class CitizenModel extends YmModel {
    public CitizenModel(){
        super();
        this.modelClass = Citizen.class;
    }


    /**
     * Only a citizen whose id is above zero gets related rows. One with id 0 or less is returned
     * as the base find built it, with nothing attached.
     */
    public Citizen findCitizen(String[] columns, String selection, String[] selectionArgs) {
        Citizen citizen = super.find(columns, selection, selectionArgs);
        if(citizen.getId() > 0){
            Person person;
            Address address;
            String[] personColumns = SingletonRegistry.getPersonRepository().getColumns();
            String[] addressColumns = SingletonRegistry.getAddressRepository().getColumns();
            String[] attributesColumns = SingletonRegistry.getPersonAttributesRepository().getColumns();
            // The person shares the citizen's id.
            person = SingletonRegistry.getPersonRepository().findById(personColumns, citizen.getId());
            // Only one Address is attached, even though the query matches on person_id.
            address = SingletonRegistry.getAddressRepository().find(addressColumns,"person_id=?",new String[]{citizen.getId() + ""});
            // Attributes are matched on person_id.
            List<PersonAttributes> attributesList = SingletonRegistry.getPersonAttributesRepository().findAll(attributesColumns,"person_id=?",new String[]{citizen.getId() + ""});
            citizen.setPerson(person);
            citizen.setAddress(address);
            citizen.setAttributes(attributesList);
        }
        return citizen;
    }


    @Override
    public Object find(String[] columns, String selection, String[] selectionArgs) {
        return findCitizen(columns,selection,selectionArgs);
    }

    @Override
    public List<Citizen> findAll(String[] columns) {
        List<Citizen> citizens = super.findAll(columns);
        Person person;
        Address address;
        String[] personColumns = SingletonRegistry.getPersonRepository().getColumns();
        String[] addressColumns = SingletonRegistry.getAddressRepository().getColumns();
        String[] attributesColumns = SingletonRegistry.getPersonAttributesRepository().getColumns();
        for(int i=0;i<citizens.size();i++) {
            person = SingletonRegistry.getPersonRepository().findById(personColumns, citizens.get(i).getId());
            address = SingletonRegistry.getAddressRepository().find(addressColumns,"person_id=?",new String[]{citizens.get(i).getId() + ""});
            List<PersonAttributes> attributesList = SingletonRegistry.getPersonAttributesRepository().findAll(attributesColumns,"person_id=?",new String[]{citizens.get(i).getId() + ""});
            citizens.get(i).setPerson(person);
            citizens.get(i).setAddress(address);
            citizens.get(i).setAttributes(attributesList);
        }
        return citizens;
    }

    @Override
    public List<Citizen> findAll(String[] columns, String selection, String[] selectionArgs) {
        List<Citizen> citizens = super.findAll(columns,selection,selectionArgs);
        Person person;
        Address address;
        String[] personColumns = SingletonRegistry.getPersonRepository().getColumns();
        String[] addressColumns = SingletonRegistry.getAddressRepository().getColumns();
        String[] attributesColumns = SingletonRegistry.getPersonAttributesRepository().getColumns();
        for(int i=0;i<citizens.size();i++) {
            person = SingletonRegistry.getPersonRepository().findById(personColumns, citizens.get(i).getId());
            address = SingletonRegistry.getAddressRepository().find(addressColumns,"person_id=?",new String[]{citizens.get(i).getId() + ""});
            List<PersonAttributes> attributesList = SingletonRegistry.getPersonAttributesRepository().findAll(attributesColumns,"person_id=?",new String[]{citizens.get(i).getId() + ""});
            citizens.get(i).setPerson(person);
            citizens.get(i).setAddress(address);
            citizens.get(i).setAttributes(attributesList);
        }
        return citizens;
    }
}
