package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import eu.cardamom.CdmwPlatformMngt.Entity;

/**
 * This class represents a logicomm entity and it's peculiarities.
 * 
 * 
 */
public class LogiComm extends TSCEntity
{

    public LogiComm()
    {
    }

    public LogiComm(Entity p_entity)
    {
        this();
        setEntity(p_entity);
    }

    /**
     * Only the exact string "1" counts as true; any other value means false.
     */
    public boolean isAuthorized()
    {
        String l_auth = getProperty("isAuthorized");
        return l_auth.equals("1"); // TODO: Must be defined in constants
    }

    /**
     * Only the exact string "1" counts as true.
     */
    public boolean isAutoEstablish()
    {
        String l_autoest = getProperty("autoEstablish");
        return l_autoest.equals("1"); // TODO: Must be defined in constants
    }
}
