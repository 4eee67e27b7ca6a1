/*
 * Lazily builds and caches one process-wide async communication: init records whether
 * watch-directory mode is on, and the first getASyncCommunication call picks the implementation
 * from that flag.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.asyncommunications;

public class ASyncCommunicationFactory {

    private static IASyncComunication sm_aSyncCommunication;

    /**
     * Null until init runs, which is how getASyncCommunication detects that init was never called.
     */
    private static Boolean sm_watchDirCommunicationEnabled = null;

    public static void init(boolean p_watchDirCommunicationEnabled){
        sm_watchDirCommunicationEnabled = new Boolean(p_watchDirCommunicationEnabled);
    }

    public static IASyncComunication getASyncCommunication(){

        // Once an instance exists it is returned as is, so calling init again afterwards does not
        // switch implementation.
        if(sm_aSyncCommunication != null){
            return sm_aSyncCommunication;
        }

        if(sm_watchDirCommunicationEnabled == null){
            throw new IllegalStateException("ASyncCommunicationFactory not initialized.");
        }

        if(sm_watchDirCommunicationEnabled){
            sm_aSyncCommunication = new WatchDirASyncCommunication();
        }
        else{

            sm_aSyncCommunication = new DDSASyncCommunication();
        }

        return sm_aSyncCommunication;
    }

}
