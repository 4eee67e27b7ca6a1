package com.sytero.Common.TSC.ISMData.DPM.TECHSUPData;

/**
 * Definition of the possible ENUMs/types for the to-be-deleted data categories
 * of the cool-data spec operation.
 */

public enum CoolDataCategoriesType
{

    /** Category for Aerodromes */
    AERODROMES(0),

    /** Category for AFTN-MESSAGES */
    AFTN_MESSAGES(1),

    /** Category for CDR-ENVIRONMENT-DATA */
    CDR_ENVIRONMENT_DATA(2),

    /** Category for DISTRIBUTION-RULES */
    DISTRIBUTION_RULES(3),

    /** Category for FDO-REFERRED-MESSAGES */
    FDO_REFERRED_MESSAGES(4),

    /** Category for FDO-SURV-MESSAGES */
    FDO_SURV_MESSAGES(5),

    /** Category for MAPPING */
    MAPPING(6),

    /** Category for OLDI-MESSAGES */
    OLDI_MESSAGES(7),

    /** Category for RADIO-FREQUENCIES */
    RADIO_FREQUENCIES(8),

    /** Category for SFPL */
    SFPL(9),

    /** Category for TSA-ENVIRONMENT-DATA */
    TSA_ENVIRONMENT_DATA(10),

    /** Category for STRATEGIC-CONSTRAINT-ENVIRONMENT-DATA */
    STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA(11),

    /** Category for ALL-BUT-ENV (all but Environment Data). */
    ALL_BUT_ENV(12);


    /**
     * The argument is dropped, so the numbers 0 to 12 exist only in the source; ordinal() matches
     * them only while the declaration order is kept.
     */
    CoolDataCategoriesType(int p_int)
    {
        // the integer value is not stored
    }
}
