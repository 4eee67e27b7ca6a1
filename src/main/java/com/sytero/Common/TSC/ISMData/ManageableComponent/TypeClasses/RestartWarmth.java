package com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses;

/**
 * Restart warmth for a process.
 *
 */
public enum RestartWarmth
{
    /**  hot restart. */
    HOT,
    /**  cool restart.  */
    COOL,
    /**  cold restart.  */
    COLD;
}
