package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Definition of the time service.
 */
public interface ITimeServices {
	/**
	 * Get the SUT Current Time.
	 * 
	 * @return the Date
	 * @throws UnavailableTimeException
	 *             if time is not available
	 */
	Date getSUTCurrentTime() throws UnavailableTimeException;
	
	/**
	 * Get the SUT Current Time in UTC TimeT format. TimeT is, by convention with the EVOT DCE = EPOCH
	 * , the 100nS since the 15/10/1582
	 * 
	 * @return UTC format TimeT
	 * @throws UnavailableTimeException
	 */
	long getSUTCurrentTimeToLong() throws UnavailableTimeException;

	/**
	 * Get the OT Current Time.
	 * 
	 * @return OT the Date
	 * @throws UnavailableTimeException
	 *             TimeUnavailable if time is not available
	 */
	Date getOTCurrentTime() throws UnavailableTimeException;
	
	/**
	 * Get the OT Current Time.
	 * 
	 * @return the OT Time as Long
	 * @throws UnavailableTimeException
	 *             TimeUnavailable if time is not available
	 */
	long getOTCurrentTimeToLong() throws UnavailableTimeException;	

	/**
	 * The argument is milliseconds since 01/01/1970, not TimeT, so convert TimeT values first.
	 */
	Timestamp getTimestamp(long p_milliseconds);
	
	Date getDateFromLong(long p_milliseconds);
	
	/**
	 * In AbstractTimeService the input and the result are both hundreds of nanoseconds. The call
	 * only removes the 1582-to-1970 offset.
	 */
	long convertfromEvot2Epoch(long p_hundredsOfTimet);
	
	/**
	 * AbstractTimeService adds TIME_BASE, so the argument is taken in hundreds of nanoseconds
	 * since 01/01/1970.
	 */
	long convertfromEpoch2Evot(long p_hundredsOfNs);
	
	long convertFromHundredsOfNs2Milliseconds(long p_hundredsOfTimet);
	
	long convertFromMilliseconds2HundredsOfNs(long p_milliseconds);
}
