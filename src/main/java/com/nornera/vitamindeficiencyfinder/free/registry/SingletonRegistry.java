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
     * The field names and the model types they hold stand as written.
     */
    private static CitizenModel appState;
    private static PersonModel encounterRepository;
    private static AddressModel addressRepository;
    private static EncounterModel modelCache;
    private static EncounterComplaintsModel resourceLoader;
    private static EncounterCorrelationsModel scoreCalculator;
    private static EncounterFindingsModel reportGenerator;
    private static EncounterFoodsModel symptomMatcher;
    private static EncounterTopResultModel foodCatalog;
    private static PersonAttributesModel personRepository;
    private static UserDetailsModel patientRepository;
    private static UserRecordsModel citizenRepository;

    /**
     * Returns the shared CitizenModel. Every call after the first returns the same instance.
     */
    public static CitizenModel getAppState() {
        if (appState == null) {
            appState = new CitizenModel();
        }
        return appState;
    }

    /**
     * Returns the shared PersonModel, created on the first call.
     */
    public static PersonModel getEncounterRepository() {
        if (encounterRepository == null) {
            encounterRepository = new PersonModel();
        }
        return encounterRepository;
    }

    /**
     * Returns the shared AddressModel, created on the first call.
     */
    public static AddressModel getAddressRepository() {
        if (addressRepository == null) {
            addressRepository = new AddressModel();
        }
        return addressRepository;
    }

    /**
     * Returns the shared EncounterModel, created on the first call.
     */
    public static EncounterModel getModelCache() {
        if (modelCache == null) {
            modelCache = new EncounterModel();
        }
        return modelCache;
    }

    /**
     * Returns the shared EncounterComplaintsModel, created on the first call.
     */
    public static EncounterComplaintsModel getResourceLoader() {
        if (resourceLoader == null) {
            resourceLoader = new EncounterComplaintsModel();
        }
        return resourceLoader;
    }

    /**
     * Returns the shared EncounterCorrelationsModel, created on the first call.
     */
    public static EncounterCorrelationsModel getScoreCalculator() {
        if (scoreCalculator == null) {
            scoreCalculator = new EncounterCorrelationsModel();
        }
        return scoreCalculator;
    }

    /**
     * Returns the shared EncounterFindingsModel, created on the first call.
     */
    public static EncounterFindingsModel getReportGenerator() {
        if (reportGenerator == null) {
            reportGenerator = new EncounterFindingsModel();
        }
        return reportGenerator;
    }

    /**
     * Returns the shared EncounterFoodsModel, created on the first call.
     */
    public static EncounterFoodsModel getSymptomMatcher() {
        if (symptomMatcher == null) {
            symptomMatcher = new EncounterFoodsModel();
        }
        return symptomMatcher;
    }

    /**
     * Returns the shared EncounterTopResultModel, created on the first call.
     */
    public static EncounterTopResultModel getFoodCatalog() {
        if (foodCatalog == null) {
            foodCatalog = new EncounterTopResultModel();
        }
        return foodCatalog;
    }

    /**
     * Returns the shared PersonAttributesModel, created on the first call.
     */
    public static PersonAttributesModel getPersonRepository() {
        if (personRepository == null) {
            personRepository = new PersonAttributesModel();
        }
        return personRepository;
    }

    /**
     * Returns the shared UserDetailsModel, created on the first call.
     */
    public static UserDetailsModel getPatientRepository() {
        if (patientRepository == null) {
            patientRepository = new UserDetailsModel();
        }
        return patientRepository;
    }

    /**
     * Returns the shared UserRecordsModel, created on the first call.
     */
    public static UserRecordsModel getCitizenRepository() {
        if (citizenRepository == null) {
            citizenRepository = new UserRecordsModel();
        }
        return citizenRepository;
    }

}
