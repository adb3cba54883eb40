/*
 * Hands out one shared instance of each of twelve model types through static getters, building
 * each instance the first time its getter is called. The fields are private and only their own
 * getter assigns them, so after the first call every caller of a getter receives the same object
 * for the rest of the process. Nothing resets a field, so whatever state a model holds is shared
 * by all callers.
 */
package com.nornera.vitamindeficiencyfinder.free.registry;

import com.nornera.vitamindeficiencyfinder.free.models.AddressModel;
import com.nornera.vitamindeficiencyfinder.free.models.CitizenModel;
import com.nornera.vitamindeficiencyfinder.free.models.EncounterComplaintsModel;
import com.nornera.vitamindeficiencyfinder.free.models.EncounterCorrelationsModel;
import com.nornera.vitamindeficiencyfinder.free.models.EncounterFindingsModel;
import com.nornera.vitamindeficiencyfinder.free.models.EncounterFoodsModel;
import com.nornera.vitamindeficiencyfinder.free.models.EncounterModel;
import com.nornera.vitamindeficiencyfinder.free.models.EncounterTopResultModel;
import com.nornera.vitamindeficiencyfinder.free.models.PersonAttributesModel;
import com.nornera.vitamindeficiencyfinder.free.models.PersonModel;
import com.nornera.vitamindeficiencyfinder.free.models.UserDetailsModel;
import com.nornera.vitamindeficiencyfinder.free.models.UserRecordsModel;

// Holds lazily created shared model instances
public class SingletonRegistry {

    /**
     * Each field is created on first use by its getter and then kept for the life of the process.
     */
    private static CitizenModel citizenRepository;
    private static PersonModel personRepository;
    private static AddressModel addressRepository;
    private static EncounterModel encounterRepository;
    private static EncounterComplaintsModel encounterComplaintsRepository;
    private static EncounterCorrelationsModel encounterCorrelationsRepository;
    private static EncounterFindingsModel encounterFindingsRepository;
    private static EncounterFoodsModel encounterFoodsRepository;
    private static EncounterTopResultModel encounterTopResultRepository;
    private static PersonAttributesModel personAttributesRepository;
    private static UserDetailsModel userDetailsRepository;
    private static UserRecordsModel userRecordsRepository;

    /**
     * The first call finds null and builds the model with its no-argument constructor; later calls
     * skip the branch and return the stored object.
     */
    public static CitizenModel getCitizenRepository() {
        if (citizenRepository == null) {
            citizenRepository = new CitizenModel();
        }
        return citizenRepository;
    }

    /**
     * Same lazy pattern: one PersonModel, built on first request, then reused.
     */
    public static PersonModel getPersonRepository() {
        if (personRepository == null) {
            personRepository = new PersonModel();
        }
        return personRepository;
    }

    /**
     * One AddressModel, created on the first call and returned on each call after.
     */
    public static AddressModel getAddressRepository() {
        if (addressRepository == null) {
            addressRepository = new AddressModel();
        }
        return addressRepository;
    }

    /**
     * Builds the EncounterModel once, when the field is still null, and reuses it afterwards.
     */
    public static EncounterModel getEncounterRepository() {
        if (encounterRepository == null) {
            encounterRepository = new EncounterModel();
        }
        return encounterRepository;
    }

    /**
     * The complaints model is created lazily and then shared by every caller.
     */
    public static EncounterComplaintsModel getEncounterComplaintsRepository() {
        if (encounterComplaintsRepository == null) {
            encounterComplaintsRepository = new EncounterComplaintsModel();
        }
        return encounterComplaintsRepository;
    }

    /**
     * The correlations model follows the same null check, build once, reuse rule.
     */
    public static EncounterCorrelationsModel getEncounterCorrelationsRepository() {
        if (encounterCorrelationsRepository == null) {
            encounterCorrelationsRepository = new EncounterCorrelationsModel();
        }
        return encounterCorrelationsRepository;
    }

    /**
     * The findings model is constructed on first access only.
     */
    public static EncounterFindingsModel getEncounterFindingsRepository() {
        if (encounterFindingsRepository == null) {
            encounterFindingsRepository = new EncounterFindingsModel();
        }
        return encounterFindingsRepository;
    }

    /**
     * The foods model is kept after its first construction and never replaced.
     */
    public static EncounterFoodsModel getEncounterFoodsRepository() {
        if (encounterFoodsRepository == null) {
            encounterFoodsRepository = new EncounterFoodsModel();
        }
        return encounterFoodsRepository;
    }

    /**
     * The top-result model is built once, when this getter first runs.
     */
    public static EncounterTopResultModel getEncounterTopResultRepository() {
        if (encounterTopResultRepository == null) {
            encounterTopResultRepository = new EncounterTopResultModel();
        }
        return encounterTopResultRepository;
    }

    /**
     * The person-attributes model is created on first use, then reused.
     */
    public static PersonAttributesModel getPersonAttributesRepository() {
        if (personAttributesRepository == null) {
            personAttributesRepository = new PersonAttributesModel();
        }
        return personAttributesRepository;
    }

    /**
     * The user-details model is lazily built and then held for good.
     */
    public static UserDetailsModel getUserDetailsRepository() {
        if (userDetailsRepository == null) {
            userDetailsRepository = new UserDetailsModel();
        }
        return userDetailsRepository;
    }

    /**
     * The user-records model follows the same pattern as every getter above.
     */
    public static UserRecordsModel getUserRecordsRepository() {
        if (userRecordsRepository == null) {
            userRecordsRepository = new UserRecordsModel();
        }
        return userRecordsRepository;
    }

}
