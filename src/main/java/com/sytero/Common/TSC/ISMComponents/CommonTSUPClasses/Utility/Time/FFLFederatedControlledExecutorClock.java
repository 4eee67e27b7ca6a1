/*
 * Named controlled executor that only forwards its federation identifier to
 * DDSFederatedControlledExecutorImpl; CDMWClock creates and registers one when a requested name is
 * not catalogued.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import cdmw.clock.DDSFederatedControlledExecutorImpl;

/**
 * Class for customized FederatedControlledExecutorClock
 */
public class FFLFederatedControlledExecutorClock extends DDSFederatedControlledExecutorImpl{

	private static final long serialVersionUID = 3483776526322028307L;

	public FFLFederatedControlledExecutorClock(String p_federation_id) {
		super(p_federation_id);
	}

}
