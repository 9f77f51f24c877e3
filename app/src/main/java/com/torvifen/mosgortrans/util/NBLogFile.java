/*
 * Appends text lines to files under a per-session folder on external storage. startLogSession must
 * succeed first, because it sets the shared curWorkDir. addL or addNewLogFile then open each named
 * file once, keep it in logsHash and reuse it on later calls. Each instance owns one append-mode
 * stream, and closeLogSession closes every stream and empties the table.
 */
package com.torvifen.mosgortrans.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * @class NBLogFile class to save log to FileSystem
 *
 */

public class NBLogFile {

    public static String STR_END = "\n";

    /**
     * Shared by all callers for the whole process; a name maps to one open instance until
     * closeLogSession clears it.
     */
    static Hashtable<String, NBLogFile> logsHash = new Hashtable<String, NBLogFile>();
    static File curWorkDir = null;
    public static String DEF_ROOT_LOG_DIR = "NBLOGDIR";

    File curFile = null;
    FileOutputStream curStream = null;

    /**
     * Closes any stream this instance already holds, then opens the file in append mode, so
     * existing contents are kept. Returns false if creating or opening the file throws.
     */
    public boolean newFile( File workDir, String fileName){

        boolean bRet = true;

        if( curStream != null ){
            try {
                curStream.flush();
                curStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        curFile = new File( workDir, fileName);
        try {

            curFile.createNewFile();

            curStream = new FileOutputStream(curFile, true);

        } catch (IOException e) {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Writes the text and STR_END with the platform default charset and flushes after every entry.
     * An IOException or a missing stream returns false.
     */
    public boolean addLog( String str ){

        if( curStream != null ){
            try {
                curStream.write(str.getBytes());
                curStream.write(STR_END.getBytes());

                curStream.flush();
            } catch (IOException e) {
                str = null;
            }

            return (str!=null);
        }
        else return false;
    }

    public void closeFile(){
        if( curStream != null ){
            try {
                curStream.flush();
                curStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The root folder is created before the session folder because mkdir makes one level only.
     * Without killPrevSession, logs that are already open stay in logsHash, so a name used before
     * keeps writing to its old folder.
     */
    public static boolean startLogSession( String logDirName, boolean killPrevSession ){

        boolean bRet = false;

        if( killPrevSession ){
            closeLogSession();
        }

        try{
            File curRootDir = new File(Environment.getExternalStorageDirectory()+ File.separator+DEF_ROOT_LOG_DIR);
            if( !curRootDir.exists()){
                curRootDir.mkdir();
            }

            File workDir = new File(curRootDir + File.separator + logDirName ) ;
            if(!workDir.exists()){
                workDir.mkdir();
            }
            if( workDir.isDirectory() ){
                curWorkDir = workDir;
                bRet = true;
            }

        } catch(Exception e ){
            Log.i("NBLogFile", " Make dir " + logDirName + " exception " + e.getMessage());
        }

        return bRet;
    }

    public static NBLogFile addNewLogFile( String fileName ){
        NBLogFile newLog = null;

        if( logsHash.containsKey(fileName) ) newLog = logsHash.get(fileName);
        else if( curWorkDir!=null )
        {
            newLog = new NBLogFile();
            boolean bNewLog = newLog.newFile(curWorkDir, fileName);

            if(bNewLog ) logsHash.put(fileName, newLog);
            else newLog = null;
        }
        return newLog;
    }

    /**
     * curWorkDir is left as it is, so files opened afterwards still go to the last session folder.
     */
    public static void closeLogSession(){
        NBLogFile curLog;

        for( NBLogFile tmpLog : logsHash.values() ){
            curLog = tmpLog;
            curLog.closeFile();
        }
        logsHash.clear();
    }

    public static boolean addL(String logName, String str ){

        boolean bRet = false;
        NBLogFile curLog = null;

        if( !logsHash.containsKey(logName)) // log file isn't contained in hash then create new
            curLog = addNewLogFile(logName);
        else
        {
            curLog = logsHash.get(logName);
        }

        if( curLog != null ) bRet = curLog.addLog(str);

        return bRet;
    }
}
