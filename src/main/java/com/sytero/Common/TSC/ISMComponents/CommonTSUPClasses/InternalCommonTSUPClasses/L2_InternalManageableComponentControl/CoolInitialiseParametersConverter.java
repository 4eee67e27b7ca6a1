/*
 * Turns user-defined attributes of a platform application into reset parameters.
 * convertCoolDataCategories takes the application from a managed element context, and
 * extractCoolDataCategories reads the comma-separated "dataToReset" string.
 * splitCoolDatacategories walks that string recursively and turns each piece into an enum value
 * through parseCoolDataCategory. Parsing sets m_oldiPresent when OLDI_MESSAGES appears, and only
 * then is the "oldiQueuesToReset" attribute read into the ATSU name. Results are held in fields
 * and read back through the getters, so a convert or extract method must run first; until then,
 * and whenever the attribute is absent, the defaults from TSCUtility are returned.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import com.sytero.Common.TSC.ISMData.DPM.TECHSUPData.CoolDataCategoriesType;
import com.sytero.Common.TSC.ISMData.TECHSUP.CoolDataCategoriesData;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.ATSUName;

import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.External.Application;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ManagedElementContext;
import eu.cardamom.CdmwPlatformMngt.Owner;

import org.omg.CORBA.Any;

/**
 * Reads the cool data categories to reset and, if OLDI messages are among them, the ATSU name from the
 * attributes of an application.
 */
public class CoolInitialiseParametersConverter
{
    private static final String COOL_DATA_CATEGORIES_PROPERTY  = "dataToReset";
    private static final String OLDI_QUEUES_TO_RESET  = "oldiQueuesToReset";
    /**
     * Length threshold for both attributes and for each remaining token: a value needs at least
     * two characters to be considered, so a one-character value is handled like no value.
     */
    private static final int    ONE                = 1;
    private static final String COOL_DATA_CATEGORIES_SEPARATOR = ",";
    private static final int    ZERO               = 0;
    private static final String EMPTY              = "";
    private static final String CATEGORY_AERODROMES                         = "AERODROMES";
    private static final String CATEGORY_AFTN_MESSAGES                      = "AFTN_MESSAGES";
    private static final String CATEGORY_CDR_ENVIRONMENT_DATA               = "CDR_ENVIRONMENT_DATA";
    private static final String CATEGORY_DISTRIBUTION_RULES                 = "DISTRIBUTION_RULES";
    private static final String CATEGORY_FDO_REFERRED_MESSAGES              = "FDO_REFERRED_MESSAGES";
    private static final String CATEGORY_FDO_SURV_MESSAGES                  = "FDO_SURV_MESSAGES";
    private static final String CATEGORY_MAPPING                            = "MAPPING";
    private static final String CATEGORY_OLDI_MESSAGES                      = "OLDI_MESSAGES";
    private static final String CATEGORY_RADIO_FREQUENCIES                  = "RADIO_FREQUENCIES";
    private static final String CATEGORY_SFPL                               = "SFPL";
    private static final String CATEGORY_TSA_ENVIRONMENT_DATA               = "TSA_ENVIRONMENT_DATA";
    private static final String CATEGORY_STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA = "STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA";
    private static final String CATEGORY_ALL_BUT_ENV                = "ALL_BUT_ENV";
    /**
     * Stays true until a "dataToReset" value longer than one character is read, and turns false
     * even when parsing stops early on an unknown category.
     */
    private boolean m_isDefault = true;
    /**
     * Set by splitCoolDatacategories and never cleared, so it must be filled before
     * extractAtsuName runs, which checks it again.
     */
    private boolean m_oldiPresent = false;
    private CoolDataCategoriesData m_coolDataCategories = TSCUtility.getDefaultCoolDataCategories();
    private ATSUName m_atsuName = TSCUtility.getDefaultATSUName();
    

    public CoolDataCategoriesData getCoolDataCategories()
    {
        return m_coolDataCategories;
    }
    
    public boolean isDefault()
    {
        return m_isDefault;
    }
    
    
    /**
     * Only a trimmed value of two or more characters replaces the defaults, and it does so by
     * filling a new CoolDataCategoriesData and swapping it in whole. A missing attribute is logged
     * at DEBUG_2 and leaves all defaults in place. Any other exception from the lookup or the
     * string extraction goes to the caller.
     */
    public void extractCoolDataCategories( Application p_application) throws Exception
    {
        try
        {
            Any l_anyValue = p_application.get_attribute(COOL_DATA_CATEGORIES_PROPERTY,
                                                        Owner.USER_DEFINED);
            String l_stringifiedValue = l_anyValue.extract_string();
            if (l_stringifiedValue.trim().length() > ONE)
            {
                CoolDataCategoriesData l_coolDataCategoriesData = new CoolDataCategoriesData();
                splitCoolDatacategories(l_coolDataCategoriesData, l_stringifiedValue.trim());
                m_coolDataCategories = l_coolDataCategoriesData;
                m_isDefault = false;
                // if present extract the atsu name property value
                if (m_oldiPresent)
                {
                    // The split above must run first, because it is what sets m_oldiPresent.
                    extractAtsuName(p_application);
                }
            }
            
        }
        catch (AttributeNotFound l_excAttributNotFound)
        {
            // no attribute means that there is no filter on cool datacategories
            // default value is taken
            TSCLogger.getInstance().log("DEBUG_2",
                                        getClass().getName()
                                            + " - attribute dataToReset not defined for this application");
        }
        
    }

    
    /**
     * Consumes the text up to the first comma, records its category, then recurses on the rest,
     * and stops when fewer than two characters remain. For example, "sfpl,OLDI_MESSAGES" yields
     * SFPL, then OLDI_MESSAGES with m_oldiPresent set, then an empty tail that stops. Pieces are
     * not trimmed, so "SFPL, MAPPING" stops at " MAPPING", logs an error and keeps only SFPL.
     */
    private void splitCoolDatacategories(CoolDataCategoriesData p_coolDataCategoriesData, String p_token)
    {
        if (p_token.length() > ONE)
        {
            int l_indexOfSeparator = p_token.indexOf(COOL_DATA_CATEGORIES_SEPARATOR);
            String l_extactedCoolDataCategory = p_token;
            boolean l_nextStepRequired = false;
            // A comma at index 0 is not taken as a separator, so ",SFPL" is parsed whole, fails to
            // match and ends parsing with an error.
            if (l_indexOfSeparator > ZERO)
            {
                l_extactedCoolDataCategory = p_token.substring(ZERO, l_indexOfSeparator);
                l_nextStepRequired = true;
            }
            // parse the extracted cool data category
            CoolDataCategoriesType l_category = parseCoolDataCategory(l_extactedCoolDataCategory);
            if (l_category != null)
            {
                if (l_category.compareTo(CoolDataCategoriesType.OLDI_MESSAGES) == 0)
                {
                    m_oldiPresent = true;
                }
                p_coolDataCategoriesData.setCategories(l_category);
                // A trailing comma, as in "SFPL,", leaves an empty tail that ends the recursion
                // without an error.
                splitCoolDatacategories(p_coolDataCategoriesData,
                                        l_nextStepRequired ? p_token.substring(l_indexOfSeparator + 1)
                                                          : EMPTY);
            }
            else
            {
                // Categories set before the unknown piece stay in the data; nothing after it is
                // read.
                TSCLogger.getInstance().log("ERROR",
                                            getClass().getName()
                                                + " splitCoolDatacategories cool data categories not completely parsed ");
            }
        }
    }


    /**
     * Matching ignores case but is otherwise exact, so surrounding spaces or partial names give
     * null, which the caller treats as a parse error.
     */
    private CoolDataCategoriesType parseCoolDataCategory(String p_stringifiedValue)
    {
        CoolDataCategoriesType l_parsed = null;
        if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_AERODROMES) == 0)
        {
            l_parsed = CoolDataCategoriesType.AERODROMES;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_AFTN_MESSAGES) == 0)
        {
            l_parsed = CoolDataCategoriesType.AFTN_MESSAGES;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_CDR_ENVIRONMENT_DATA) == 0)
        {
            l_parsed = CoolDataCategoriesType.CDR_ENVIRONMENT_DATA;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_DISTRIBUTION_RULES) == 0)
        {
            l_parsed = CoolDataCategoriesType.DISTRIBUTION_RULES;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_FDO_REFERRED_MESSAGES) == 0)
        {
            l_parsed = CoolDataCategoriesType.FDO_REFERRED_MESSAGES;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_FDO_SURV_MESSAGES) == 0)
        {
            l_parsed = CoolDataCategoriesType.FDO_SURV_MESSAGES;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_MAPPING) == 0)
        {
            l_parsed = CoolDataCategoriesType.MAPPING;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_OLDI_MESSAGES) == 0)
        {
            l_parsed = CoolDataCategoriesType.OLDI_MESSAGES;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_RADIO_FREQUENCIES) == 0)
        {
            l_parsed = CoolDataCategoriesType.RADIO_FREQUENCIES;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_SFPL) == 0)
        {
            l_parsed = CoolDataCategoriesType.SFPL;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_TSA_ENVIRONMENT_DATA) == 0)
        {
            l_parsed = CoolDataCategoriesType.TSA_ENVIRONMENT_DATA;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA) == 0)
        {
            l_parsed = CoolDataCategoriesType.STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA;
        }
        else if (p_stringifiedValue.toUpperCase().compareTo(CATEGORY_ALL_BUT_ENV) == 0)
        {
            l_parsed = CoolDataCategoriesType.ALL_BUT_ENV;
        }


        return l_parsed;
    }

    
    public ATSUName getATSUName()
    {
        return m_atsuName;
    }
    
    /**
     * A trimmed value of two or more characters replaces m_atsuName with a default ATSU name whose
     * id is that value. A missing attribute is logged and leaves the previous name.
     */
    private void extractAtsuName(Application p_application)
    {
        if (m_oldiPresent)
        {
            try
            {
                Any l_anyValue = p_application.get_attribute(OLDI_QUEUES_TO_RESET,
                                                            Owner.USER_DEFINED);
                String l_stringifiedValue = l_anyValue.extract_string();
                if (l_stringifiedValue.trim().length() > ONE)
                {
                    m_atsuName = TSCUtility.getDefaultATSUName();
                    m_atsuName.setId(l_stringifiedValue.trim());
                }
                
            }
            catch (AttributeNotFound l_excAttributNotFound)
            {
                // no attribute means that there is no filter on atsu name
                TSCLogger.getInstance().log("DEBUG_2",
                                            getClass().getName()
                                                + " - attribute oldiQueuesToReset not defined for this application");
            } 
        }
        
    }
    
    /**
     * Entry point that takes a managed element context and works on the application it belongs to,
     * with the same exceptions as extractCoolDataCategories.
     */
    public void convertCoolDataCategories(ManagedElementContext p_managedElementContext) throws Exception
    {
        Application l_application = p_managedElementContext.the_application();
        // read the cool data categories property
       extractCoolDataCategories(l_application);
    }
    
}
