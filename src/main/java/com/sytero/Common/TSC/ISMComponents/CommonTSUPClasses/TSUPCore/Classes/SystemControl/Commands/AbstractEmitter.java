package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands;

import cdmw.common.Assert;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ControlOrderConfiguration;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.CoolDataToResetConfiguration;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.Utils;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.StartWarmth;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.IOConsoleOrderNotification;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;
import com.sytero.Common.TSC.ISMData.DPM.TECHSUPData.CoolDataCategoriesType;
import com.sytero.Common.TSC.ISMData.TECHSUP.CoolDataCategoriesData;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.ApplicationsHolder;
import eu.cardamom.CdmwPlatformMngt.ApplicationsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.ProcessesHolder;
import eu.cardamom.CdmwPlatformMngt.ProcessesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.ReadOnlyAttribute;
import eu.cardamom.CdmwPlatformMngt.RequestStatus;
import eu.cardamom.CdmwPlatformMngt.RestartWarmth;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.omg.CORBA.Any;
import org.omg.CORBA.SystemException;

/**
 * Common operations for the SystemControl commands.
 */
public class AbstractEmitter
{

	/**
	 * Separator between the Cool Data category names.
	 */
	private static final String COOL_DATA_CATEGORIES_SEPARATOR = ",";

	/**
	 * The logger for this class.
	 */
	private final ILogger m_logger = ConfigurationEntity.getLogger();

	protected ILogger getLogger()
	{
		return m_logger;
	}

	/**
	 * Notify the result of the orderType on the given target.
	 *
	 * @param p_targetID The target id on which the orderType is released.
	 * @param p_result The orderType result.
	 * @param p_message A message describing the result.
	 */
	protected void notifyOrder(final String p_targetID, final OrderResultType p_result, final String p_message)
	{
		// When the property is not set, nothing is built and nothing is sent.
		final boolean l_notifyOrder = ConfigurationEntity.getInstance().getTSupCoreConfiguration().isSetIOConsoleOrdersProperty();

		if (l_notifyOrder)
		{
			// Get the application name where the object belongs to and object name.
			final String l_objectApplicationName = Utils.getApplicationName(p_targetID);
			final String l_objectName = Utils.getLogicalName(p_targetID);

			// Build the notification.
			final IOConsoleOrderNotification l_notification = new IOConsoleOrderNotification();
			l_notification.setObjectID(p_targetID);
			l_notification.setObjectApplicationName(l_objectApplicationName);
			l_notification.setObjectName(l_objectName);
			l_notification.setResult(p_result);
			l_notification.setOrderMessage(p_message);

			// Get the local host name and set it in the IOConsoleOrderNotification. 
			// If it is not possible to get it, set the entity issuer as an empty string.
			String l_localHostName = "";
			// A failed host lookup does not stop the notification. It is sent with an empty
			// issuer.
			try
			{
				l_localHostName = InetAddress.getLocalHost().getHostName();
			}
			catch (final UnknownHostException l_e)
			{
				getLogger().logMessage("ERROR", "Unknown local hostname ", l_e);
			}
			l_notification.setIssuer(l_localHostName);

			// Go ahead serializing the notifcation.
			final String l_serializedObj = IOConsoleOrderNotification.serializeIOConsoleOrderNotification(l_notification);

			// An empty serialization is treated as a failure, and no attribute is written.
			if (!l_serializedObj.isEmpty())
			{
				// The string is ready, get the IOConsoleOrders property name from the configuration (contained in the TSUPCore section)
				final String l_orderProperty = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getIOConsoleOrdersPropertyName();

				// and create the related property value.
				final Any l_propertyValue = CdmwMDWAccessor.getInstance().getOrb().create_any();
				l_propertyValue.insert_string(l_serializedObj);

				// Failures are only logged, so a failed notification never changes the outcome of
				// the order itself.
				try
				{
					// Get the system from the CdmwMDWAccessor and send the set_attribute request.
					final eu.cardamom.CdmwPlatformMngt.System l_sys = CdmwMDWAccessor.getInstance().getSystem();
					// The whole serialized notification is written as one USER_DEFINED attribute
					// on the system.
					l_sys.set_attribute(l_orderProperty, l_propertyValue, Owner.USER_DEFINED);
				}
				catch (final AttributeNotFound | IncompatibleStatus | ReadOnlyAttribute | SystemException | MdwConnectionNotEstablished l_ex)
				{
					getLogger().logMessage("ERROR", "Set Attribute for IOConsoleOrderNotification on target: " + p_targetID, l_ex);
				}
			}
			else
			{
				// The message string is required to set the property.
				getLogger().logMessage("ERROR", "Cannot serialize IOConsoleOrderNotification on target: " + p_targetID);
			}

		}
	}

	/**
	 * Set the requested start warmth for all the applications of the System.
	 *
	 * @param p_sys
	 * @param p_startWarmth
	 */
	protected void setSystemRequestedStartWarmth(final eu.cardamom.CdmwPlatformMngt.System p_sys, final StartWarmth p_startWarmth)
	{
		// Get accessor to the MDW.
		final CdmwMDWAccessor l_cdmwAcc = CdmwMDWAccessor.getInstance();
		// HOT and COOL both map to HOT_RESTART. Every other start warmth, including a null one,
		// maps to COLD_RESTART.
		final RestartWarmth l_restartWarmth = p_startWarmth == StartWarmth.HOT || p_startWarmth == StartWarmth.COOL ? RestartWarmth.HOT_RESTART
				: RestartWarmth.COLD_RESTART;

		String l_elementId = "";
		// A failure on the system attribute is only logged. The applications below are still
		// updated.
		try
		{
			l_elementId = p_sys.element_path();
			l_cdmwAcc.setRequestedRestartWarmth(p_sys, l_restartWarmth);
		}
		catch (final AttributeNotFound | IncompatibleStatus | ReadOnlyAttribute e)
		{
			getLogger().logMessage("ERROR", "Set Start Warmth " + l_elementId, e);
		}

		// Iterate on the applications.
		final int l_applNumber = p_sys.get_number_of_applications();
		final ApplicationsHolder l_applHolder = new ApplicationsHolder();
		final ApplicationsIteratorHolder l_applIterHolder = new ApplicationsIteratorHolder();
		// The count requested equals the number of applications, so all of them are expected in
		// the holder and the iterator holder is not used.
		p_sys.get_all_applications(l_applNumber, l_applHolder, l_applIterHolder);
		for (int l_appIndex = 0; l_appIndex < l_applHolder.value.length; ++l_appIndex)
		{
			final Application l_appl = l_applHolder.value[l_appIndex];
			// Each application handles its own failures, so one failing application does not stop
			// the others.
			setApplicationRequestedStartWarmth(l_appl, p_startWarmth);
		}
	}

	/**
	 * Set the restartWarmth of a specific application as specified by the parameter StartWarmth.
	 *
	 * @param p_appl
	 * @param p_startWarmth
	 */
	protected void setApplicationRequestedStartWarmth(final Application p_appl, final StartWarmth p_startWarmth)
	{
		// Get accessor to the MDW.
		final CdmwMDWAccessor l_cdmwAcc = CdmwMDWAccessor.getInstance();
		final RestartWarmth l_restartWarmth = p_startWarmth == StartWarmth.HOT || p_startWarmth == StartWarmth.COOL ? RestartWarmth.HOT_RESTART
				: RestartWarmth.COLD_RESTART;

		String l_elementId = "";

		// One try block covers the application and all its processes. The first failure stops the
		// remaining processes from being updated.
		try
		{
			// Set the OoR attribute requested_restart_warmth.
			l_elementId = p_appl.element_path();
			l_cdmwAcc.setRequestedRestartWarmth(p_appl, l_restartWarmth);

			// Get all the processes of the application and iterate
			// to set the requested restart warmth of each process.
			final int l_procNumber = p_appl.get_number_of_processes();
			final ProcessesHolder l_procHolder = new ProcessesHolder();
			final ProcessesIteratorHolder l_procIterHolder = new ProcessesIteratorHolder();
			p_appl.get_all_processes(l_procNumber, l_procHolder, l_procIterHolder);
			for (int l_procIndex = 0; l_procIndex < l_procHolder.value.length; ++l_procIndex)
			{
				final eu.cardamom.CdmwPlatformMngt.Process l_proc = l_procHolder.value[l_procIndex];
				l_elementId = l_proc.element_path();

				l_cdmwAcc.setRequestedRestartWarmth(l_proc, l_restartWarmth);
			}
		}
		catch (final AttributeNotFound | IncompatibleStatus | ReadOnlyAttribute e)
		{
			getLogger().logMessage("ERROR", "Set Start Warmth " + l_elementId, e);
		}
	}

	/**
	 *
	 * @param p_process
	 * @param p_startWarmth
	 */
	protected void setProcessRequestedStartWarmth(final eu.cardamom.CdmwPlatformMngt.Process p_process, final StartWarmth p_startWarmth)
	{
		// Get accessor to the MDW.
		final CdmwMDWAccessor l_cdmwAcc = CdmwMDWAccessor.getInstance();
		// HOT and COOL map to HOT_RESTART, and every other start warmth maps to COLD_RESTART.
		final RestartWarmth l_restartWarmth = p_startWarmth == StartWarmth.HOT || p_startWarmth == StartWarmth.COOL ? RestartWarmth.HOT_RESTART
				: RestartWarmth.COLD_RESTART;

		String l_elementId = "";
		try
		{
			// Set the OoR attribute requested_restart_warmth.
			l_elementId = p_process.element_path();
			l_cdmwAcc.setRequestedRestartWarmth(p_process, l_restartWarmth);
		}
		catch (final AttributeNotFound | IncompatibleStatus | ReadOnlyAttribute e)
		{
			getLogger().logMessage("ERROR", "Set Start Warmth " + l_elementId, e);
		}
	}

	/**
	 * Resets the attributes dataToReset and oldiQueuesToReset
	 *
	 * @param p_appl the application for which we want to reset the Cool_Data_Categories
	 */
	protected void resetApplicationCoolDataCatAttributes(final Application p_appl)
	{
		final CdmwMDWAccessor l_cdmwAcc = CdmwMDWAccessor.getInstance();

		// Check if the attribute "dataToReset" is set in the application.
		if (CdmwMDWAccessor.hasAttribute(p_appl, "dataToReset", true))
		{
			// Reset the DATA_TO_RESET attribute, to specify nothing is to be reset
			// for all the processes of this application.
			final String l_coolDataKeys = "";
			final Any l_any = l_cdmwAcc.createAnyPropertyValueFromString(l_coolDataKeys);
			try
			{
				CdmwMDWAccessor.setAttributeOnElement(p_appl, "dataToReset", l_any, true);
			}
			catch (AttributeNotFound | IncompatibleStatus | ReadOnlyAttribute e)
			{
				getLogger().logMessage("ERROR", "Reset Application Attribute dataToReset " + p_appl.name(), e);
			}
		}

		// Check if the attribute "oldiQueuesToReset" is set in the application. 
		if (CdmwMDWAccessor.hasAttribute(p_appl, "oldiQueuesToReset", true))
		{
			try
			{
				// Reset the OLDI_QUEUES_TO_RESET attribute, to specify nothing is to be reset
				// for all the processes of this application.
				final String l_coolOldiQueues = "";
				final Any l_any = l_cdmwAcc.createAnyPropertyValueFromString(l_coolOldiQueues);
				CdmwMDWAccessor.setAttributeOnElement(p_appl, "oldiQueuesToReset", l_any, true);
			}
			catch (AttributeNotFound | IncompatibleStatus | ReadOnlyAttribute e)
			{
				getLogger().logMessage("ERROR", "Reset Application Attribute oldiQueuesToReset " + p_appl.name(), e);
			}
		}
	}

	/**
	 * Returns CoolDataCategories as a comma-separated String
	 *
	 * @param p_orderType An existing ControlOrderInfo as a PREPARE_COOL order
	 * @param p_applName Name of the application
	 * @return CoolDataCategories as a comma-separated String
	 */
	protected static String getCoolDataCategoriesStr(final ControlOrderInfo p_orderType, final String p_applName)
	{
		final CoolDataToResetConfiguration l_coolDataCatMapping = ConfigurationEntity.getInstance().getCoolDataCategoriesConfiguration();
		final ControlOrderConfiguration l_config = ConfigurationEntity.getInstance().getControlOrderConfiguration();
		final Map<CoolDataCategoriesType, String> l_coolDataCategoryNames = l_config.getCoolDataCategoryStringMap();

		final StringBuilder l_sb = new StringBuilder();
		final List<String> l_namesList = new ArrayList<String>();

		final CoolDataCategoriesData l_cd = p_orderType.getCoolDataCategoriesData();
		// Without category data the result is the empty string.
		if (l_cd != null)
		{
			final ListIterator<CoolDataCategoriesType> l_coolDataCat = l_cd.getCategories();
			while (l_coolDataCat.hasNext())
			{
				final CoolDataCategoriesType l_cat = l_coolDataCat.next();
				final String l_name = l_coolDataCategoryNames.get(l_cat);
				// A category with no name, or an empty name, in the configured map is skipped
				// rather than written as an empty entry.
				if ((l_name != null) && !l_name.isEmpty())
				{
					// Relevance is checked per application, so the same order can give different
					// strings for different applications.
					final boolean l_isRelevant = l_coolDataCatMapping.isCoolDataCategoryRelevant(l_cat, p_applName);
					if (l_isRelevant)
					{
						// Cat is chosen and some data shall be reset.
						l_namesList.add(l_name);
					}
				}
			}
		}

		// The separator goes only between names, so there is no trailing comma. For example, names
		// "A" and "B" give "A,B", one name gives "A", and none gives "".
		int l_c = 0;
		for (final String l_n : l_namesList)
		{
			l_sb.append(l_n);
			++l_c;
			if (l_c < l_namesList.size())
			{
				l_sb.append(COOL_DATA_CATEGORIES_SEPARATOR);
			}
		}

		return l_sb.toString();
	}

	/**
	 * Performs all updates to an Application's attributes necessary for a Cool restart:
	 * Sets the DATA_TO_RESET attribute to indicate the categories of data cool-restart was expecting to reset
	 * Sets the OLDI_QUEUES_TO_RESET attribute, to indicate that cool-restart was expecting to reset OLDI messages for the application queues
	 * Note: when the application supports it, the DATA_TO_RESET attribute is always written, so any previous value is overwritten.
	 *
	 * @param p_appl
	 * @param p_orderType
	 * @return true if restart preparation was successful, false if not.
	 */
	protected boolean prepareApplicationCoolStart(final Application p_appl, final ControlOrderInfo p_orderType)
	{
		boolean l_isSuccessful = false;
		final CdmwMDWAccessor l_cdmwAcc = CdmwMDWAccessor.getInstance();

		// Check if the attribute "dataToReset" is set (supported) in the application.
		if (CdmwMDWAccessor.hasAttribute(p_appl, "dataToReset", true))
		{
			// Set the DATA_TO_RESET attribute, to specify which categories of data cool-restart was expecting
			// to reset for all the processes of this application.
			String l_coolDataKeys = "";

			final String l_applName = p_appl.name();
			// This may be an empty string when no selected category is relevant to this
			// application. It is still written, so it replaces any earlier value.
			l_coolDataKeys = getCoolDataCategoriesStr(p_orderType, l_applName);
			final Any l_any = l_cdmwAcc.createAnyPropertyValueFromString(l_coolDataKeys);
			try
			{
				CdmwMDWAccessor.setAttributeOnElement(p_appl, "dataToReset", l_any, true);
				l_isSuccessful = true;
			}
			catch (AttributeNotFound | IncompatibleStatus | ReadOnlyAttribute e)
			{
				// The attribute must exists on the application.
				getLogger().logMessage("ERROR",
						"Could not write the attribute \"DATA_TO_RESET\" for application " + p_appl.element_path(), e);
				l_isSuccessful = false;
			}

			// OLDI_QUEUES_TO_RESET is written only after DATA_TO_RESET was written. If this second
			// write fails the method returns false, but DATA_TO_RESET keeps its new value.
			if (l_isSuccessful)
			{
				// The following behavior MUST be an atomic operation.
				// That is, we shall not anticipate the case where we couldn't set the Cool restart related attributes. It is not an acceptable state! 
				if (p_orderType.isCoolDataCategorySelected(CoolDataCategoriesType.OLDI_MESSAGES) && (p_orderType.getCoolOldiAtsuNames() != null)
						&& CdmwMDWAccessor.hasAttribute(p_appl, "oldiQueuesToReset", true))
				{
					// Set the OLDI_QUEUES_TO_RESET attribute, to indicate that cool-restart was expecting to reset OLDI messages
					// for the application queues for all the processes of this application.
					final String l_coolOldiAtsuNames = p_orderType.getCoolOldiAtsuNames().toString();
					final Any l_anyVal = l_cdmwAcc.createAnyPropertyValueFromString(l_coolOldiAtsuNames);
					try
					{
						CdmwMDWAccessor.setAttributeOnElement(p_appl, "oldiQueuesToReset", l_anyVal, true);
					}
					catch (AttributeNotFound | IncompatibleStatus | ReadOnlyAttribute e)
					{
						getLogger().logMessage("ERROR",
								"Could not write the attribute \"OLDI_QUEUES_TO_RESET\" for application "
										+ p_appl.element_path(), e);
						// The OLDI queues could not be marked for reset.
						l_isSuccessful = false;
					}
				}
				else
				{
					getLogger().logMessage("DEBUG_1", "No need to changed the \"OLDI_QUEUES_TO_RESET\" attribute. Application: "
							+ p_appl.element_path());
				}
			}
		}
		else
		{
			// Applications without attribute "dataToReset" don't support Cool Restart.
			getLogger().logMessage("INFO", "Application has no data to reset. Cool selection ignored. Application: " + p_appl.element_path());
			// An application without the attribute counts as prepared, so the order is not failed
			// because of it.
			l_isSuccessful = true;
		}

		return l_isSuccessful;
	}

	protected static String convertRequestStatusToString(final RequestStatus p_requestStatus)
	{
		// Only success and error are matched, so every other value is reported as
		// REQUEST_TIMEOUT.
		return (p_requestStatus.value() == RequestStatus._REQUEST_SUCCEED) ? "REQUEST_SUCCEED"
				: ((p_requestStatus.value() == RequestStatus._REQUEST_ERROR) ? "REQUEST_ERROR" : "REQUEST_TIMEOUT");
	}

	protected static OrderResultType extractOverallResultFromRequestStatus(final ArrayList<RequestStatus> p_results,
			final StringBuilder p_StringBuilder)
	{
		OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
		int l_requestsSucceded = 0;
		int l_requestsTimedout = 0;
		int l_requestsError = 0;
		final int l_commandCalls = p_results.size();
		// The summary is appended to the caller's builder as " Called N operations: S succeded, T
		// failed timeout, E failed ".
		p_StringBuilder.append(" Called ");
		p_StringBuilder.append(l_commandCalls);
		p_StringBuilder.append(" operations: ");
		for (final RequestStatus l_requestStatus : p_results)
		{
			// 0: succeeded, 1: timed out, 2: error.
			switch (l_requestStatus.value())
			{
				case RequestStatus._REQUEST_SUCCEED:
					l_requestsSucceded++;
					break;
				case RequestStatus._REQUEST_TIMEOUT:
					l_requestsTimedout++;
					break;
				case RequestStatus._REQUEST_ERROR:
					l_requestsError++;
					break;
				default:
					Assert.check(false);
					break;
			}
		}

		p_StringBuilder.append(l_requestsSucceded);
		p_StringBuilder.append(" succeded, ");
		p_StringBuilder.append(l_requestsTimedout);
		p_StringBuilder.append(" failed timeout, ");
		p_StringBuilder.append(l_requestsError);
		p_StringBuilder.append(" failed ");

		// The result stays REQUEST_ERROR only when every call timed out or failed. An empty list
		// gives REQUEST_SUCCEED, and REQUEST_TIMEOUT is never returned. For example, 3 calls with
		// 1 timeout gives 1 < 3, so the result is REQUEST_SUCCEED_BUT.
		if ((l_requestsTimedout + l_requestsError) == 0)
		{
			l_erroKind = OrderResultType.REQUEST_SUCCEED;
		}
		else if ((l_requestsTimedout + l_requestsError) < l_commandCalls)
		{
			l_erroKind = OrderResultType.REQUEST_SUCCEED_BUT;
		}

		return l_erroKind;
	}

	public static OrderResultType extractOverallResult(final ArrayList<OrderResultType> p_resultsList,
			final StringBuilder p_descriptionBuilder)
	{
		OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
		int l_requestsOk = 0;
		int l_requestsOkBut = 0;
		int l_requestsError = 0;
		final int l_commandCalls = p_resultsList.size();
		for (final OrderResultType l_res : p_resultsList)
		{
			switch (l_res)
			{
				case REQUEST_SUCCEED:
					l_requestsOk++;
					break;
				case REQUEST_SUCCEED_BUT:
					l_requestsOkBut++;
					break;
				case REQUEST_ERROR:
				// A timeout is counted as NOK together with an error, so the caller never gets
				// REQUEST_TIMEOUT back.
				case REQUEST_TIMEOUT:
					l_requestsError++;
					break;
				default:
					Assert.check(false);
					break;
			}
		}
		// The text is appended, not replacing the builder's content. For example, 3 calls give "
		// Called 3 operations: 1 are OK, 1 are OK BUT, 1 are NOK".
		final String l_format = " Called {0,number,integer} operations: {1,number,integer} are OK, {2,number,integer} are OK BUT, {3,number,integer} are NOK";
		p_descriptionBuilder.append(MessageFormat.format(l_format, l_commandCalls, l_requestsOk, l_requestsOkBut, l_requestsError));

		// An empty list gives 0 + 0 == 0, so it counts as REQUEST_SUCCEED.
		if ((l_requestsOkBut + l_requestsError) == 0)
		{
			l_erroKind = OrderResultType.REQUEST_SUCCEED;
		}
		else if (l_requestsError == l_commandCalls)
		{
			l_erroKind = OrderResultType.REQUEST_ERROR;
		}
		else
		{
			l_erroKind = OrderResultType.REQUEST_SUCCEED_BUT;
		}

		return l_erroKind;
	}

}
