package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * Auxiliary id related to the element technical status. This enumarator will has following values:
 * * OK
 * * Warning
 * * Critical
 * * Unknown
 **/
public enum ManagedObjectTechnicalStatus {
  /**
   * Codes run 0 to 3 in declaration order; value() returns the stored code, not ordinal(), so the
   * codes survive reordering.
   */
  MANAGED_OBJECT_TECHNICAL_STATUS_CRITICAL(0), MANAGED_OBJECT_TECHNICAL_STATUS_OK(1), MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN(2), MANAGED_OBJECT_TECHNICAL_STATUS_WARNING(3);
  
  private int m_val;
  
  private ManagedObjectTechnicalStatus(int p_value) {
    m_val = p_value;
  }
  
  public int value() {
    return m_val;
  }
}
