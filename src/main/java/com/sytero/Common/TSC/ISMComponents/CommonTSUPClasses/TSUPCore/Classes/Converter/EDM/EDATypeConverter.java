package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.EDM;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentGroupType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.NodeTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.StateInfoEnum;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SystemMissionType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ManagedObjectTechnicalStatusType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.MaskedStatusType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.NodeTechnicalStatusType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.StateInfoType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.SystemMission;

/**
 * This class is a converter class which will 
 * convert the types of EDA ISM Data to TSUP Types.
 */
public class EDATypeConverter {
    
    /**
     * Method to convert {@link StateInfoType} to {@link StateInfoEnum}
     * 
     * @param si    instance of {@link StateInfoType}
     * @return       instance of {@link StateInfoEnum}
     *               return {@link StateInfoEnum#Unknown} by default
     *               if can't convert the value.
     */
    public static  StateInfoEnum StateInfo(StateInfoType si){
        StateInfoEnum retn ;
        // A null argument makes this switch throw NullPointerException before any branch runs.
        switch(si){
            // The default branch maps any other StateInfoType constant to Unknown instead of
            // failing.
            case OPERATIVE:
                retn = StateInfoEnum.Operative;
                break;
            case TEST:
                retn = StateInfoEnum.Test;
                break;
            case TRAINING:
                retn = StateInfoEnum.Training;
                break;
            default:
                retn = StateInfoEnum.Unknown;
                break;
        }
        return retn;        
    }
    
    /**
     * Method to convert from {@link SystemMission} to {@link SystemMissionType}
     * @param p_si      instance of {@link SystemMission}
     * @return          instance of {@link SystemMissionType}
     *                  if can't convert the value then the value can be
     *                  {@link SystemMissionType#UNKNOWN}.
     */
    public static SystemMissionType  SystemMission(SystemMission p_si){
        SystemMissionType retn;
        // Any SystemMission constant other than CIV, MIL and CIV_MIL maps to UNKNOWN.
        switch(p_si){
            case CIV:
                retn = SystemMissionType.CIV;
                break;
            case MIL:
                retn = SystemMissionType.MIL;
                break;
            case CIV_MIL:
                retn = SystemMissionType.CIV_MIL;
                break;
            default:
                retn = SystemMissionType.UNKNOWN;
                break;
        }
        return retn;        
    }
     
    /**
     * Convert {@link ManagedObjectTechnicalStatusType} to {@link ManagedObjectTechnicalStatus}.
     * 
     * @param p_si      varible of type {@link ManagedObjectTechnicalStatusType}
     * @return          instance of {@link ManagedObjectTechnicalStatus}.
     */
    public static ManagedObjectTechnicalStatus ManagedObjectTechnicalStatusType(ManagedObjectTechnicalStatusType p_si){
        ManagedObjectTechnicalStatus retn;
        // A null argument throws NullPointerException here rather than mapping to UNKNOWN.
        switch(p_si){
            case MANAGED_OBJECT_TECHNICAL_STATUS_TYPE_CRITICAL:
                retn = ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_CRITICAL;
                break;
            case MANAGED_OBJECT_TECHNICAL_STATUS_TYPE_OK:
                retn = ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_OK;
                break;
            case MANAGED_OBJECT_TECHNICAL_STATUS_TYPE_UNKNOWN:
                retn = ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN;
                break;
            case MANAGED_OBJECT_TECHNICAL_STATUS_TYPE_WARNING:
                retn = ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_WARNING;
                break;
            // The explicit UNKNOWN case and any other constant both map to
            // MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN.
            default: 
                retn = ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN;
                break;
        }
        return retn;        
    }
    
    /**
     * Convert {@link NodeTechnicalStatusType} to {@link NodeTechnicalStatus}.
     * 
     * @param p_si  enumeration value of type {@link NodeTechnicalStatusType}
     * @return      result instnace {@link NodeTechnicalStatus}
     */
    public static NodeTechnicalStatus NodeTechnicalStatusType(NodeTechnicalStatusType p_si){
        NodeTechnicalStatus retn;
        switch(p_si){
            case NODE_TECHNICAL_STATUS_TYPE_DOWN:
                retn = NodeTechnicalStatus.NODE_TECHNICAL_STATUS_DOWN;
                break;
            case NODE_TECHNICAL_STATUS_TYPE_UNREACHABLE:
                retn = NodeTechnicalStatus.NODE_TECHNICAL_STATUS_UNREACHABLE;
                break;
            case NODE_TECHNICAL_STATUS_TYPE_UP:
                retn = NodeTechnicalStatus.NODE_TECHNICAL_STATUS_UP;
                break;
            // An unrecognised node status is reported as unreachable, because there is no unknown
            // value here, and it is never guessed as up or down.
            default:
                retn = NodeTechnicalStatus.NODE_TECHNICAL_STATUS_UNREACHABLE;
                break;
        }
        return retn;
    }
    
    /**
     * Convert {@link MaskedStatusType} to {@link ManagedElementMaskedStatusType}.
     *  
     * @param ms    variable of Type {@link MaskedStatusType}
     * @return      instance of {@link ManagedElementMaskedStatusType}
     */
    public static ManagedElementMaskedStatusType MaskedStatus(MaskedStatusType ms){
        ManagedElementMaskedStatusType retn;
        switch(ms){
            case MASKED_STATUS_TYPE_MASKED:
                retn = ManagedElementMaskedStatusType.MASKED;
                break;
            case MASKED_STATUS_TYPE_UNMASKED:
                retn = ManagedElementMaskedStatusType.UNMASKED;
                break;
            // An unrecognised masked status falls back to MASKED, not UNMASKED.
            default:
                retn = ManagedElementMaskedStatusType.MASKED;
                break;
        }
        return retn;
    }
    
    /**
     * Convert {@link com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.RestartPolicyType} to 
     * {@link RestartPolicyType}
     * 
     * @param rpt   instance of {@link com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.RestartPolicyType}
     * @return      instance of {@link RestartPolicyType} 
     *              Default value is {@link RestartPolicyType#AUTOMATIC_RESTART} 
     */
    public static RestartPolicyType RestartPolicyType (com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.RestartPolicyType rpt){
        // Inside this class the simple name RestartPolicyType means the imported TSUP type. The
        // EDA type of the same name is only reached by its fully qualified name, as in the
        // parameter.
        RestartPolicyType retn;
        switch(rpt){
            // The EDA names speak of automatic start, while the TSUP values speak of automatic
            // restart. The mapping pairs them one to one.
            case RESTART_POLICY_TYPE_AUTOMATIC_START:
                retn = RestartPolicyType.AUTOMATIC_RESTART;
                break;
            case RESTART_POLICY_TYPE_NO_AUTOMATIC_START:
                retn = RestartPolicyType.NO_AUTOMATIC_RESTART;
                break;
            // Any other policy constant falls back to automatic restart.
            default:
                retn = RestartPolicyType.AUTOMATIC_RESTART;
                break;
        }
        return retn;
    }
    
    /**
     * Convert {@link com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ComponentGroupType} to
     * {@link ComponentGroupType}
     * 
     * @param p_grt variable of Type {@link com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ComponentGroupType}
     * @return      instance of {@link ComponentGroupType}
     *              Default value is {@link ComponentGroupType#FAULT_TOLERANT}
     */
    public static ComponentGroupType ComponentGroupType (com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ComponentGroupType p_grt){
        // As with RestartPolicyType, the simple name ComponentGroupType here is the TSUP type, and
        // the EDA parameter type is fully qualified.
        ComponentGroupType retn;
        switch(p_grt){
            case FAULT_TOLERANT:
                retn = ComponentGroupType.FAULT_TOLERANT;
                break;
            case LOAD_BALANCED:
                retn = ComponentGroupType.LOAD_BALANCED;
                break;
            // Any group type other than FAULT_TOLERANT and LOAD_BALANCED is treated as fault
            // tolerant.
            default:
                retn = ComponentGroupType.FAULT_TOLERANT;
                break;
        }
        return retn;
    }
}
