package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.ReadOnlyAttribute;

import org.omg.CORBA.Any;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CosPropertyService.PropertiesHolder;
import org.omg.CosPropertyService.PropertiesIteratorHolder;
import org.omg.CosPropertyService.Property;

/**
 * This class allows to get properties values and change the physical comm
 * status.
 * 
 * 
 */
public class TSCEntity
{

	/** The Constant ERROR_MSG. */
	private static final String ERROR_MSG = "Error - ";

	/** The m_logger. */
	protected TSCLogger m_logger = TSCLogger.getInstance();
	/** The m_wrapped ent. */
	
	private Entity m_wrappedEnt;

	/**
	 * Gets the entity.
	 * 
	 * @return the entity
	 */
	public Entity getEntity()
	{
		return m_wrappedEnt;
	}

	/**
	 * Gets the property.
	 * 
	 * @param p_prop
	 *            the p_prop
	 * @return the property
	 */
	public String getProperty(String p_prop)
	{
		// Requires setEntity to have been called with a non-null entity.
		Entity l_entity = getEntity();

		PropertiesHolder l_propertiesHolder = new PropertiesHolder();
		PropertiesIteratorHolder l_itPropHolder = new PropertiesIteratorHolder();
		Property[] l_properties = null;

		
		// Get all the properties of the entity
		int l_numberOfEntityProperties = l_entity.get_number_of_properties();
		// Asking for as many properties as the entity reports places all of them in the holder, so
		// the iterator is never read.
		l_entity.get_all_properties(l_numberOfEntityProperties, l_propertiesHolder, l_itPropHolder);
		l_properties = l_propertiesHolder.value;

		// Returned unchanged when no property has this name, when its type is not handled below,
		// or when extraction fails.
		String l_value = "";

        // Look for the requested property

		for(Property l_property : l_properties)
		{
			String l_propertyName = l_property.property_name;

            // The first property with a matching name decides the result; later duplicates are
            // ignored.
            if (l_propertyName.equals(p_prop))
            {
                Any l_any = l_property.property_value;
                TypeCode l_type = l_any.type();

                try
                {
                    // Only long, short, float and string values are converted to text.
                    switch (l_type.kind().value())
                    {
                        case TCKind._tk_long:

                            l_value = String.valueOf(l_any.extract_long());
                            break;
                        case TCKind._tk_short:
                            l_value = String.valueOf(l_any.extract_short());
                            break;
                        case TCKind._tk_float:
                            l_value = String.valueOf(l_any.extract_float());
                            break;
                        case TCKind._tk_string:
                            l_value = l_any.extract_string();
                            break;
                        default: // Traitement par défaut si l'attribut n'est ni un short, ni un long, ni un float, ni un string
                            break;
                    }
                } 
                catch (SystemException l_systemException)
                    {
                        // Extraction errors are logged and not rethrown, so the caller gets the
                        // value l_value held before the error.
                        m_logger.log(TSCLogger.ERROR, ERROR_MSG + l_systemException.toString(), l_systemException);
                    }
                
                return l_value;
            }
        }

    
		return l_value;
	}

	/**
	 * Set a attribute to change the phycomm status.
	 * 
	 * @param p_any
	 *            the p_any
	 */
	public void setAttribute(Any p_any)
	{
		Any l_value = p_any;
		try
		{
			// Always writes the requestedState attribute with USER_DEFINED ownership; rejected
			// writes are logged, not rethrown.
			getEntity().set_attribute(TSCConstants.A_PROPERTY_REQUESTED_STATE, l_value, Owner.USER_DEFINED);
		}
		catch (IncompatibleStatus | AttributeNotFound | ReadOnlyAttribute l_e)
		{
			m_logger.log(TSCLogger.ERROR, ERROR_MSG + l_e.getClass().getName(), l_e);
		}
	}

	/**
	 * Sets the entity.
	 * 
	 * @param p_entity
	 *            the entity
	 */
	public void setEntity(Entity p_entity)
	{
		this.m_wrappedEnt = p_entity;
	}
}
