package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * ManagedObjectStatus --- Class related to an element status. It holds two values:
 * * m_tech - the element technical status
 * * m_raw - the element raw status
 **/

public class ManagedObjectStatus<R, T> {
	/**
	 * Both parts are final, so an instance never changes after construction.
	 */
	final R m_raw;
	final T m_tech;
	
	public ManagedObjectStatus ( R p_raw, T p_tech) {
		m_raw = p_raw;
		m_tech = p_tech;
	}
	/**
	 * Return raw status
	 */
	public R getRawStatus() {
		return m_raw;
	}
	/**
	 * Return technical status.
	 */
	public T getTechStatus() {
		return m_tech;
	}	
	@Override
	public boolean equals ( Object p_obj ) {
		if ( p_obj == null ) {
			return false;
		}
		if ( p_obj instanceof ManagedObjectStatus ) {
			ManagedObjectStatus<?, ?> l_obj = (ManagedObjectStatus<?, ?>)p_obj;
			// Equal only when both the tech and raw statuses match; the generic type arguments
			// themselves are not compared.
			return m_tech.equals( l_obj.getTechStatus() ) && m_raw.equals( l_obj.getRawStatus() );
		}
		return false;
	}
}
