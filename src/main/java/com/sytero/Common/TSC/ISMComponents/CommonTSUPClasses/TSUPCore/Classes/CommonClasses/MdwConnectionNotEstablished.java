package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses;

/**
 * Functional wrapper for any MDW exception.
 */

public class MdwConnectionNotEstablished extends java.lang.Exception {
   public static final long serialVersionUID = 1L;
	/**
	 *
	 * @param e    the wrapped Exception
	 */
	public MdwConnectionNotEstablished (Exception e)
    {
		super(e);
    }

	/**
	 *
	 * @param error    the error message, wrapped in a new Exception
	 */
	public MdwConnectionNotEstablished (String error)
    {
		// The text is held by the nested Exception, so getMessage() returns that cause's
		// toString(), not the bare text.
		super(new Exception(error));
    }
}
