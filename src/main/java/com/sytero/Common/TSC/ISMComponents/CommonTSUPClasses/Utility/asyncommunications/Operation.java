/*
 * Mutable carrier for one file-system operation: its type, directory path, TID, item count and
 * response text, which the watch-directory side writes into a file named after the TID and parses
 * back from such a file.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.asyncommunications;

public class Operation {


    private OperationType m_type = null;


    private String m_path;


    /**
     * Defaults to -2, below the -1 minimum the watch-directory notifier accepts, so an operation
     * whose count was never set is not written; the three-argument constructor keeps this default.
     */
    private int m_itemNnumbers = -2;


    /**
     * Written after the item-count line; when read back, the remaining lines are joined with
     * single spaces, so its line breaks come back as spaces.
     */
    private String m_response;


    private String m_tid;

    public Operation(){


    }

    public Operation(OperationType p_type, String p_path, int p_itemNnumbers, String p_response, String p_tid) {
        this.m_type = p_type;
        this.m_path = p_path;
        this.m_itemNnumbers = p_itemNnumbers;
        this.m_response = p_response;
        this.m_tid = p_tid;
    }

    public Operation(OperationType p_type, String p_path,  String p_tid){
        this.m_type = p_type;
        this.m_path = p_path;
        this.m_tid = p_tid;
    }

    public OperationType getType(){
        return m_type;
    }

    public String getPath(){
        return m_path;
    }

    public int getItemNnumbers(){
        return m_itemNnumbers;
    }

    public String getResponse(){
        return m_response;
    }


    public void setType(OperationType p_type){
        this.m_type = p_type;
    }


    public void setPath(String p_path){
        this.m_path = p_path;
    }


    public void setItemNnumbers(int p_itemNnumbers){
        this.m_itemNnumbers = p_itemNnumbers;
    }


    public void setResponse(String p_response){
        this.m_response = p_response;
    }

    public String getTid() {
        return m_tid;
    }

    public void setTid(String p_tid) {
        this.m_tid = p_tid;
    }

    @Override
    public String toString(){
        String l_op = "Operation type: " + this.m_type.getValue() + "\n"
                + " Operation path: " + m_path + "\n"
                + " Operation TID: " + m_tid + "\n"
                + " Operation item number involved: " + m_itemNnumbers + "\n"
                + " Operation response: " + m_response;

        return l_op;
    }
}
