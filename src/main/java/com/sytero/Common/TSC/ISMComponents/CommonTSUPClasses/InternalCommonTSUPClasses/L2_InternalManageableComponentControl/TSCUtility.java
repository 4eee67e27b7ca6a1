package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RedundacyState;
import com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RestartWarmth;
import com.sytero.Common.TSC.ISMData.TECHSUP.CoolDataCategoriesData;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses.PhysicalCommunicationTechnicalStatusType;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.ATSUName;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

import eu.cardamom.CdmwPlatformMngt.RedundancyEltState;

/**
 * TSCUtility class mainly contains static or utility methods used to group some related treatments.
 * It provides methods to manage the java object, convert data from/to useful information, provide default common data
 */
public class TSCUtility {
    // Utility constants
    private static final String UNKNOWN = "UNKNOWN_VALUE";
    /**
     * Separator appended after the facet name and after every parameter.
     */
    private static final String BLANK_SPACE = " ";
    
    // Default value
    
    /**
     * getDefaultATSUName gets the default data value for the ATSU Name.
     *
     * @return The ATSU Name created.
     */
    protected static ATSUName getDefaultATSUName() {
        // Each call returns a new no-argument instance.
        ATSUName l_atsuName = new ATSUName();
        return l_atsuName;
    }
    
    /**
     * getDefaultCoolDataCategories creates a new CoolDataCategoriesData instance with default data.
     *
     * @return the Cool data categories data.
     */
    protected static CoolDataCategoriesData getDefaultCoolDataCategories() {
        return new CoolDataCategoriesData();
    }
    
    /**
     * Default redundancy state of the process
     *
     * @return the default redundancy state
     */
    protected static RedundacyState getDefaultRedundancyState() {
        return RedundacyState.PRIMARY;
    }
    
    /**
     * Default restart warmth state of the process
     *
     * @return the default restart warmth state
     */
    protected static RestartWarmth getDefaultRestartWarmth() {
        return RestartWarmth.COLD;
    }
    
    // Utility methods
    
    /**
     * getRedundancyEltState converts a {@link RedundancyEltState} into a {@link RedundacyState}.
     *
     * @param p_redundancyEltState The {@link RedundancyEltState} to be converted.
     *
     * @return The converted {@link RedundacyState}.
     */
    protected static RedundacyState getRedundancyEltState(RedundancyEltState p_redundancyEltState) {
        // Default value
        RedundacyState l_redundancyEltState = RedundacyState.PRIMARY;
        // NORG and PRIMARY both map to PRIMARY, and PASSIVE maps to BACKUP. ACTIVE and any other
        // value fall through to PRIMARY. A null argument throws NullPointerException.
        switch (p_redundancyEltState.value()) {
            case RedundancyEltState._REDSTATE_NORG:
                // No valid equivalence, the default value is used
                break;
            case RedundancyEltState._REDSTATE_PRIMARY:
                break;
            case RedundancyEltState._REDSTATE_PASSIVE:
                l_redundancyEltState = RedundacyState.BACKUP;
                break;
        }
        return l_redundancyEltState;
    }
    
    /**
     * getRestartWarmth converts a {@link eu.cardamom.CdmwPlatformMngt.RestartWarmth} into a {@link RestartWarmth}.
     *
     * @param p_restartWarmth The {@link eu.cardamom.CdmwPlatformMngt.RestartWarmth} to be converted.
     * @param p_coolDataCategoriesSet true if cool data categories are set, giving COOL instead of HOT
     *
     * @return The converted {@link RestartWarmth}.
     */
    protected static RestartWarmth getRestartWarmth(eu.cardamom.CdmwPlatformMngt.RestartWarmth p_restartWarmth, boolean p_coolDataCategoriesSet) {
        // Default value
        RestartWarmth l_restartWarmth = getDefaultRestartWarmth();
        // COLD_RESTART gives COLD. HOT_RESTART gives COOL when cool data categories are set, HOT
        // otherwise. Any other value keeps the default COLD.
        switch (p_restartWarmth.value()) {
            case eu.cardamom.CdmwPlatformMngt.RestartWarmth._COLD_RESTART:
                l_restartWarmth = RestartWarmth.COLD;
                break;
            case eu.cardamom.CdmwPlatformMngt.RestartWarmth._HOT_RESTART:
                if (p_coolDataCategoriesSet) {
                    l_restartWarmth = RestartWarmth.COOL;
                }
                else {
                    l_restartWarmth = RestartWarmth.HOT;
                }
                break;
        }
        return l_restartWarmth;
    }
    
    /**
     * getRedundancyEltStateString converts a {@link RedundancyEltState} into a {@link String}.
     *
     * @param p_redundancyEltState The {@link RedundancyEltState} to be converted.
     *
     * @return The string value of the {@link RedundancyEltState}.
     */
    protected static String getRedundancyEltStateString(RedundancyEltState p_redundancyEltState) {
        String l_redundancyEltStateString = "";
        // Unlike getRedundancyEltState, ACTIVE has its own text here; values outside the four give
        // UNKNOWN_VALUE.
        switch (p_redundancyEltState.value()) {
            case RedundancyEltState._REDSTATE_NORG:
                l_redundancyEltStateString = "REDSTATE_NORG";
                break;
            case RedundancyEltState._REDSTATE_PRIMARY:
                l_redundancyEltStateString = "REDSTATE_PRIMARY";
                break;
            case RedundancyEltState._REDSTATE_PASSIVE:
                l_redundancyEltStateString = "REDSTATE_PASSIVE";
                break;
            case RedundancyEltState._REDSTATE_ACTIVE:
                l_redundancyEltStateString = "REDSTATE_ACTIVE";
                break;
            default:
                l_redundancyEltStateString = UNKNOWN;
        }
        return l_redundancyEltStateString;
    }
    
    /**
     * getRestartWarmthString converts a {@link eu.cardamom.CdmwPlatformMngt.RestartWarmth} into a {@link String}.
     *
     * @param p_restartWarmth The {@link eu.cardamom.CdmwPlatformMngt.RestartWarmth} to be converted.
     *
     * @return The string value of the {@link eu.cardamom.CdmwPlatformMngt.RestartWarmth}.
     */
    protected static String getRestartWarmthString(eu.cardamom.CdmwPlatformMngt.RestartWarmth p_restartWarmth) {
        String l_restartWarmthString = "";
        // Values other than cold and hot restart give UNKNOWN_VALUE.
        switch (p_restartWarmth.value()) {
            case eu.cardamom.CdmwPlatformMngt.RestartWarmth._COLD_RESTART:
                l_restartWarmthString = "COLD_RESTART";
                break;
            case eu.cardamom.CdmwPlatformMngt.RestartWarmth._HOT_RESTART:
                l_restartWarmthString = "HOT_RESTART";
                break;
            default:
                l_restartWarmthString = UNKNOWN;
        }
        return l_restartWarmthString;
    }
    
    /**
     * Compose a log interface message.
     *
     * @param p_facetName facet name
     * @param p_params varargs object parameters
     *
     * @return String the composed message trace
     */
    public static String composeLogInterfaceMessage(String p_facetName, Object... p_params) {
        // The result always ends with a space: ("onRun") gives "onRun ", and ("x", HOT_RESTART)
        // gives "x HOT_RESTART ".
        StringBuilder l_result = new StringBuilder();
        l_result.append(p_facetName);
        l_result.append(BLANK_SPACE);
        // Null only when the caller passes an explicit null array; then just the facet name and
        // one space are returned.
        if (p_params != null) {
            // Parameters of other types and null elements add no text but still add a space: ("f",
            // "a", null) gives "f" followed by three spaces.
            for (int l_paramIndex = 0; l_paramIndex < p_params.length; l_paramIndex++) {
                if (p_params[l_paramIndex] instanceof eu.cardamom.CdmwPlatformMngt.RestartWarmth) {
                    eu.cardamom.CdmwPlatformMngt.RestartWarmth l_theRestartWarmth = (eu.cardamom.CdmwPlatformMngt.RestartWarmth) p_params[l_paramIndex];
                    l_result.append(getRestartWarmthString(l_theRestartWarmth));
                }
                else if (p_params[l_paramIndex] instanceof SupObject) {
                    SupObject l_theSupObject = (SupObject) p_params[l_paramIndex];
                    // A SupObject contributes its id and a
                    // PhysicalCommunicationTechnicalStatusType its enum name.
                    l_result.append(l_theSupObject.getId());
                }
                else if (p_params[l_paramIndex] instanceof RedundancyEltState) {
                    RedundancyEltState l_theRedundancyEltState = (RedundancyEltState) p_params[l_paramIndex];
                    l_result.append(getRedundancyEltStateString(l_theRedundancyEltState));
                }
                else if (p_params[l_paramIndex] instanceof PhysicalCommunicationTechnicalStatusType) {
                    PhysicalCommunicationTechnicalStatusType l_thePhysicalCommunicationTechnicalStatusType = (PhysicalCommunicationTechnicalStatusType) p_params[l_paramIndex];
                    l_result.append(l_thePhysicalCommunicationTechnicalStatusType.name());
                }
                l_result.append(BLANK_SPACE);
            }
        }
        return l_result.toString();
    }
}
