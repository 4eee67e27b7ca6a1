/*
 * Static helpers that derive names from managed objects or from slash-separated element paths
 * whose segments carry suffixes such as ".sys", ".appl" or ".proc". For the path
 * "P1.sys/App.appl/Proc.proc" they yield partition name "P1", partition ID "P1.sys", application
 * name "App" and logical name "Proc". Every helper returns "" when it finds no match.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects;

import java.util.StringTokenizer;

public class Utils
{
    public final static String SLASH = "/";
    public final static String POINT = ".";

    private static final int STR_NOT_FOUND_IDX = -1;
    public static final String SYS_SUFFIX = ".sys";
    public static final String APPL_SUFFIX = ".appl";
    public static final String HOST_SUFFIX = ".host";
    public static final String PROC_SUFFIX = ".proc";
    public static final String COMP_SUFFIX = ".comp";
    public static final String ENTITY_SUFFIX = ".ent";


    /**
     * Chooses by the object's type string and walks up the parent links to the owning
     * application's logical name: process to application, component through its process, and so
     * on. Any type not listed, such as "Node", gives "".
     */
    public static String getApplicationName( TSS_ManagedObject p_obj )
    {
        String l_applName = "";
        switch( p_obj.getType() )
        {
            case "Application":
            {
                TSS_Application l_realObj = (TSS_Application) p_obj;
                l_applName = l_realObj.getManagedObjectLogicalName();
                break;
            }
            case TSS_Process.TYPE:
            {
                TSS_Process l_realObj = (TSS_Process) p_obj;
                l_applName = l_realObj.getApplication().getManagedObjectLogicalName();
                break;
            }
            case "Component":
            {
                TSS_Component l_realObj = (TSS_Component) p_obj;
                l_applName = l_realObj.getProcess().getApplication().getManagedObjectLogicalName();
                break;
            }
            case "ComponentGroup":
            {
                TSS_ComponentGroup l_realObj = (TSS_ComponentGroup) p_obj;
                l_applName = l_realObj.getApplication().getManagedObjectLogicalName();
                break;
            }
            case "LogicalCommunication":
            {
                TSS_LogicalCommunication l_realObj = (TSS_LogicalCommunication) p_obj;
                l_applName = l_realObj.getApplication().getManagedObjectLogicalName();
                break;
            }
            // A physical communication may hang off a process or a component; the process is tried
            // first, then the component's process, and if both are null the name stays "".
            case "PhysicalCommunication":
            {
                TSS_PhysicalCommunication l_realObj = (TSS_PhysicalCommunication) p_obj;
                TSS_Process l_proc = l_realObj.getProcess();
                if( l_proc != null )
                {
                    l_applName = l_proc.getApplication().getManagedObjectLogicalName();
                }
                else
                {
                    TSS_Component l_comp = l_realObj.getComponent();
                    if( l_comp != null )
                        l_applName = l_comp.getProcess().getApplication().getManagedObjectLogicalName();
                }
                break;
            }
            default:
                break;
        }
        return l_applName;
    }

    /**
     * StringTokenizer skips empty tokens, so leading or doubled slashes are ignored. The first
     * token containing ".appl" anywhere, not only at its end, wins: "App.appl" gives "App", and
     * "X.application" would give "X".
     */
    public static String getApplicationName( String p_objElementPath )
    {
        StringTokenizer l_tokenizer = new StringTokenizer( p_objElementPath, SLASH );

        while( l_tokenizer.hasMoreTokens() )
        {
            String l_token = l_tokenizer.nextToken();
            int l_idx = l_token.indexOf( APPL_SUFFIX );
            if( l_idx != STR_NOT_FOUND_IDX )
            {
                String l_applName = l_token.substring( 0, l_idx);
                return  l_applName;
            }
        }

        return "";
    }

    public static String getPartitionName( String p_objElementPath )
    {
        // A path that itself ends in ".sys" is cut at the first ".sys", so "P1.sys" gives "P1";
        // otherwise the first segment containing ".sys" is cut the same way.
        if( p_objElementPath.endsWith(SYS_SUFFIX )){

            int l_idx = p_objElementPath.indexOf(SYS_SUFFIX );

            String l_partName = p_objElementPath.substring( 0, l_idx);
            return l_partName;

        }


        StringTokenizer l_tokenizer = new StringTokenizer( p_objElementPath, SLASH );

        while( l_tokenizer.hasMoreTokens() )
        {
            String l_token = l_tokenizer.nextToken();
            int l_idx = l_token.indexOf( SYS_SUFFIX );
            if( l_idx != STR_NOT_FOUND_IDX )
            {
                String l_partitionName = l_token.substring( 0, l_idx);
                return  l_partitionName;
            }
        }

        return "";
    }

    public static String getPartitionID( String p_objElementPath )
    {
        // Unlike getPartitionName, the suffix is kept: "P1.sys/App.appl" gives "P1.sys", since the
        // substring ends at the match index plus the four characters of ".sys".
        if( p_objElementPath.endsWith( SYS_SUFFIX ) ) {
            return p_objElementPath;
        }

        StringTokenizer l_tokenizer = new StringTokenizer( p_objElementPath, SLASH );

        while( l_tokenizer.hasMoreTokens() )
        {
            String l_token = l_tokenizer.nextToken();
            int l_idx = l_token.indexOf( SYS_SUFFIX );
            if( l_idx != STR_NOT_FOUND_IDX )
            {
                String l_partitionID = l_token.substring( 0, l_idx + SYS_SUFFIX.length());
                return  l_partitionID;
            }
        }

        return "";

    }

    public static String getLogicalName( String p_objElementPath )
    {
        // Only the last non-empty segment matters, cut at its first point: "A.sys/B.proc" gives
        // "B", "B.x.proc" gives "B", and a last segment with no point, or an empty path, gives "".
        StringTokenizer l_tokenizer = new StringTokenizer( p_objElementPath, SLASH );
        String l_lastToken = "";
        while( l_tokenizer.hasMoreTokens() )
        {
             l_lastToken = l_tokenizer.nextToken();
        }

        if( !l_lastToken.isEmpty() )
        {
            int l_idx = l_lastToken.indexOf( POINT );
            if( l_idx != STR_NOT_FOUND_IDX ){
                String l_theName = l_lastToken.substring( 0, l_idx);
                return  l_theName;
            }
        }

        return "";
    }
}
