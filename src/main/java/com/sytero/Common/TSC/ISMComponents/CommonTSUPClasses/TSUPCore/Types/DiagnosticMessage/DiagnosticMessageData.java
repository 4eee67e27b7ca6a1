/*
 * Holds one diagnostic message about a managed object, with its id, level, text, timestamp,
 * logical name and application name, plus getters, setters and a multi-line text form. The
 * five-argument constructor fills every field except the application name, which only
 * setObjectApplicationName assigns. The default constructor leaves the strings empty and the level
 * and timestamp null.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticMessage;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class DiagnosticMessageData
{
   /****************************************************************
    *                       DEFINITIONS
    ****************************************************************/
   private static final String COMMA = ",";

   /****************************************************************
    *                       DATA MEMBERS
    ****************************************************************/

   private String m_objectId = "";
   /**
    * Null until the constructor or setDiagnosticLevel sets it; toString then prints it as "null".
    */
   private DiagnosticLevel m_diagnosticLevel;
   private String m_diagnosticMessageText = "";
   /**
    * Stays null after the default constructor until setTimeStamp is called.
    */
   private GregorianCalendar m_timeStamp = null;
   private String m_objLogicalName = "";
   /**
    * Not taken by the constructor, so it stays empty unless setObjectApplicationName is called.
    */
   private String m_objApplicationName = "";

   /****************************************************************
    *                         METHODS
    ****************************************************************/

   @Override
   public String toString()
   {
      String l_format = "yyyy-MM-dd HH:mm:ss";
      // A new formatter is built on each call because SimpleDateFormat keeps mutable state and is
      // not thread-safe; HH gives a 24-hour clock.
      SimpleDateFormat l_dateFormat = new SimpleDateFormat(l_format);
      // Throws NullPointerException if no timestamp was set. The calendar becomes a Date instant
      // and is printed in the JVM's default time zone, not the calendar's own zone, down to whole
      // seconds with milliseconds dropped.
      String l_timeStamp = l_dateFormat.format(this.m_timeStamp.getTime());
      // Most fields are written as name=value on their own line followed by a comma, between the
      // opening header and a closing brace.
      StringBuffer l_ret = new StringBuffer("DiagnosticMessageData {");
      l_ret.append(System.lineSeparator());
      l_ret.append("objectId=");
      l_ret.append(this.m_objectId);
      l_ret.append(COMMA).append(System.lineSeparator());
      l_ret.append("diagnosticLevel=");
      l_ret.append(this.m_diagnosticLevel);
      l_ret.append(COMMA).append(System.lineSeparator());
      l_ret.append("diagnosticMessageText=");
      l_ret.append(this.m_diagnosticMessageText);
      l_ret.append(COMMA).append(System.lineSeparator());
      l_ret.append("timeStamp=");
      l_ret.append(l_timeStamp);
      l_ret.append(COMMA).append(System.lineSeparator());
      l_ret.append("objLogicalName=");
      l_ret.append(this.m_objLogicalName);
      l_ret.append(System.lineSeparator());
      l_ret.append("objApplicationName=");
      l_ret.append(this.m_objApplicationName);
      l_ret.append(COMMA).append(System.lineSeparator());
      l_ret.append("}");

      return l_ret.toString();

   }

   /**
    * Default constructor
    */
   public DiagnosticMessageData()
   {
   }

   /**
    * @param p_supObjectId
    * @param p_diagnosticLevel
    * @param p_diagnosticMessageText
    * @param p_timeStamp
    * @param p_objLogicalName
    */
   public DiagnosticMessageData(String p_supObjectId, DiagnosticLevel p_diagnosticLevel,
                                String p_diagnosticMessageText, GregorianCalendar p_timeStamp, String p_objLogicalName)
   {
      super();
      this.m_objectId = p_supObjectId;
      this.m_diagnosticLevel = p_diagnosticLevel;
      this.m_diagnosticMessageText = p_diagnosticMessageText;
      // Keeps the caller's calendar reference itself, so later changes to that calendar also
      // change this message's timestamp.
      this.m_timeStamp = p_timeStamp;
      this.m_objLogicalName = p_objLogicalName;
   }

   public String getObjectId()
   {
      return m_objectId;
   }

   public DiagnosticLevel getDiagnosticLevel()
   {
      return m_diagnosticLevel;
   }

   public String getDiagnosticMessageText()
   {
      return m_diagnosticMessageText;
   }

   public GregorianCalendar getTimeStamp()
   {
      // Returns the stored calendar, not a copy, so changing it alters this message.
      return m_timeStamp;
   }

   public String getObjLogicalName()
   {
      return m_objLogicalName;
   }

   public String getObjectApplicationName()
   {
      return m_objApplicationName;
   }

   public void setObjectId(String p_id)
   {
      this.m_objectId = p_id;
   }

   public void setObjectApplicationName(String p_objectApplicationName)
   {
      this.m_objApplicationName = p_objectApplicationName;
   }

   public void setDiagnosticLevel(DiagnosticLevel p_lvl)
   {
      this.m_diagnosticLevel = p_lvl;
   }

   public void setDiagnosticMessageText(String p_msg)
   {
      this.m_diagnosticMessageText = p_msg;
   }

   public void setTimeStamp(GregorianCalendar p_time)
   {
      // Stores the reference as given; passing null makes toString fail again.
      this.m_timeStamp = p_time;
   }

   public void setObjLogicalName(String p_ln)
   {
      this.m_objLogicalName = p_ln;
   }

}
