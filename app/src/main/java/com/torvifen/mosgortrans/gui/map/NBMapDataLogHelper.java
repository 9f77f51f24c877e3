/*
 * Writes diagnostic rows about map transport data through NBLogFile into semicolon-separated text
 * logs. There are four targets: a plain text log with a time prefix, a shared message log of
 * reported GeoObject records, a shared log of animated marker state, and one file per vehicle,
 * named by its dev_id, for movement figures. Each table has a header writer and a record writer,
 * built from a header string and a matching format string, so the columns in each pair must be
 * kept in step. The public static flag bDoLogMess switches the message and holder writers, and
 * bDoLogObj switches the per-vehicle writers; addLog is not gated by either.
 */
package com.torvifen.mosgortrans.gui.map;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.gui.map.transportanimation.SimpleCoords;
import com.torvifen.mosgortrans.util.NBLogFile;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Diagnostic Logging
 */

public class NBMapDataLogHelper
{
    /**
     * Separator used to build the header and format strings below. These are assembled once when
     * the class loads, so changing DEF_SEP later does not change them.
     */
    public static String DEF_SEP = ";";

    static final String ALL_LOG_NAME  = "AllMess.log";
    static final String OBJ_LOG_NAME  = "AllObj.log";
    static final String TEXT_LOG_NAME = "TextLog.log";

    public static boolean bDoLogMess = true;
    public static boolean bDoLogObj  = true;
    /**
     * Gives only the time of day, used as the readable part of each addLog line.
     */
    static SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

    /**
     * Header for the holder log: twenty columns ending in comment. objFmtString fills the first
     * nineteen, and the caller's comment text is appended after its trailing separator.
     */
    static String objHeadString = "logtime" + DEF_SEP + "name" +DEF_SEP + "dev_id" +DEF_SEP + "route_id" + DEF_SEP + "dir_id" + DEF_SEP + "type"
            + DEF_SEP + "anim_lat" + DEF_SEP + "anim_lon" + DEF_SEP + "curObjlat" + DEF_SEP + "curObjlon"
            + DEF_SEP + "speed" + DEF_SEP + "azimuth"
            + DEF_SEP + "datetime"
            + DEF_SEP + "curLinearPos" + DEF_SEP + "nextLinearPos" + DEF_SEP + "state" + DEF_SEP + "lastDuration"
            + DEF_SEP + "in_zone" + DEF_SEP + "status" + DEF_SEP + "comment";
    /**
     * Nineteen placeholders in header order, taking addHolderRecord's nineteen arguments. The four
     * coordinates use five decimals, and the linear positions and lastDuration use two.
     */
    static String objFmtString = "%d" + DEF_SEP + "%s" + DEF_SEP + "%d" + DEF_SEP + "%d" + DEF_SEP + "%d" + DEF_SEP + "%d"
                                 + DEF_SEP + "%.5f" + DEF_SEP + "%.5f" + DEF_SEP + "%.5f" + DEF_SEP + "%.5f"
                                 + DEF_SEP + "%d" + DEF_SEP + "%d"
                                 + DEF_SEP + "%d"
                                 + DEF_SEP + "%.2f" + DEF_SEP + "%.2f" + DEF_SEP + "%d"
                                 + DEF_SEP + "%.2f" + DEF_SEP + "%d" + DEF_SEP + "%d" + DEF_SEP;

                              /**
                               * Header for the message log: eighteen columns. datetime holds the
                               * raw seconds value and datetimetxt its readable form.
                               */
                              static String messHeadString = "logtime" + DEF_SEP + "name" +DEF_SEP + "dev_id" +DEF_SEP + "route_id" + DEF_SEP + "dir_id" + DEF_SEP + "type"
                                                             + DEF_SEP + "lat" + DEF_SEP + "lon"
                                                             + DEF_SEP + "speed" + DEF_SEP + "azimuth"
                                                             + DEF_SEP + "datetime" + DEF_SEP + "datetimetxt"
                                                             + DEF_SEP + "curLinPos" + DEF_SEP + "nextLinPos"
                                                             + DEF_SEP + "duration" + DEF_SEP + "in_zone"
                                                             + DEF_SEP + "state"
                                                             + DEF_SEP + "comment" + DEF_SEP;

                                                         /**
                                                          * Seventeen placeholders matching addMessRecord's
                                                          * arguments, with the caller's comment appended
                                                          * last. in_zone uses %b, so it appears as true or
                                                          * false.
                                                          */
                                                         static String messFmtString = "%d" + DEF_SEP + "%s" + DEF_SEP + "%d" + DEF_SEP + "%d" + DEF_SEP + "%d" + DEF_SEP + "%d"
                                                                                        + DEF_SEP + "%.5f" + DEF_SEP + "%.5f"
                                                                                        + DEF_SEP + "%d" + DEF_SEP + "%d"
                                                                                        + DEF_SEP + "%d" + DEF_SEP + "%s"
                                                                                        + DEF_SEP + "%.2f" + DEF_SEP + "%.2f"
                                                                                        + DEF_SEP + "%d" + DEF_SEP + "%b"
                                                                                        + DEF_SEP + "%d"
                                                                                        + DEF_SEP;

                                                       public static String recHeadString = "dev_id,route_id,dir_id,";

    /**
     * add TXT record to log  with date/time prefix
     */
    public static void addLog(String text)
    {
        long curTick = System.currentTimeMillis();
        Date curDate = new Date();
        // Line layout is epoch milliseconds, then HH:mm:ss, then the text, for example
        // '<millis>;HH:mm:ss;text'.
        String str = String.format("%d;%s;%s", curTick, df.format(curDate), text);
        NBLogFile.addL(TEXT_LOG_NAME, str);
    }

    /**
     * add MESSAGE header for data record file
     */
    public static void addMessHeader()
    {
        if (bDoLogMess)
        {
            // The StringBuilder stays empty here and in the other header writers, so the line
            // written is exactly the header string.
            StringBuilder sb = new StringBuilder();
            // формируем заголовок таблицы
            String str = messHeadString + sb.toString();
            //Добавляем в общ файл сообщений
            NBLogFile.addL(ALL_LOG_NAME, str);
        }
    }
    /**
     * add HOLDER header for data record file
     */
    public static void addHolderHeader()
    {
        // Gated by bDoLogMess, not bDoLogObj, so the holder log follows the message log switch.
        if (bDoLogMess)
        {
            StringBuilder sb = new StringBuilder();
            // формируем заголовок таблицы
            String str = objHeadString + sb.toString();
            //Добавляем в общ файл сообщений
            NBLogFile.addL(OBJ_LOG_NAME, str);
        }
    }
    public static void addHolderRecord(GeoObjectMarkerHolder animation, String cmt_str)
    {
        // No row is written when the holder, its current geoObject or its animated position is
        // null.
        if(bDoLogMess && animation!=null){
            // Errors from formatting or writing are caught below and reported through Log.e
            // instead of reaching the caller.
            try
            {
                long timelps = System.currentTimeMillis();
                GeoObject obj     = animation.geoObject;
                GeoObject lastObj = animation.lastGeoObject;
                if(obj!=null)
                {
                    // The animated map position is written next to the object's reported pos, so
                    // both appear side by side in each row.
                    LatLng coord = animation.getActualLatLng(); // animated coord
                    if(coord!=null)
                    {
                        SimpleDateFormat dateFormat   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String           curtimestamp = dateFormat.format(new Date(obj.datetime() * 1000L));

                        int in_zone = 0;
                        // The holder log writes in_zone as 1 or 0, while addMessRecord writes it
                        // as true or false.
                        if(obj.in_zone()==true) in_zone=1;

                        String rec_str = String.format(objFmtString, timelps,
                                                       obj.name(),
                                                       obj.dev_id(), obj.route_id(), obj.dir_id(),
                                                       obj.transport_type().value, coord.latitude, coord.longitude,

                                                       obj.pos().lat(), obj.pos().lon(),
                                                       obj.speed(), obj.azimuth(),
                                                       obj.datetime(),
                                                       obj.curLinearPos(), obj.nextLinearPos(),
                                                       obj.state().value,
                                                       animation.lastDuration,
                                                       in_zone,
                                                       animation.curStatus);
                        // The comment follows the trailing separator and fills the comment column;
                        // null leaves that column empty.
                        if(cmt_str!=null)
                        {
                            rec_str = rec_str.concat(cmt_str);
                        }
                        //Добавляем в общ файл сообщений
                        NBLogFile.addL(OBJ_LOG_NAME, rec_str);
                    }
                }
            }
            catch (Exception e)
            {
                Log.e("LOG EXCEPTION", e.getMessage());
            }
        }
    }
    public static void addMessRecord(GeoObject obj, int recDelta, String cmt_str)
    {
        if(bDoLogMess && obj!=null){
            long timelps = System.currentTimeMillis();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // datetime is in seconds, hence the multiplication by 1000 for Date; for example, 60
            // becomes 60000 milliseconds before formatting into datetimetxt.
            String curtimestamp = dateFormat.format(new Date(obj.datetime()*1000L));

            // recDelta fills the duration column. No catch surrounds this call, so a null pos,
            // transport_type or state throws to the caller.
            String string = String.format(messFmtString,
                                          timelps,
                                          obj.name(),
                                          obj.dev_id(), obj.route_id(), obj.dir_id(),
                                          obj.transport_type().value,
                                          obj.pos().lat(), obj.pos().lon(),
                                          obj.speed(), obj.azimuth(),
                                          obj.datetime(), curtimestamp,
                                          obj.curLinearPos(), obj.nextLinearPos(),
                                          recDelta,
                                          obj.in_zone(),
                                          obj.state().value
            );
            if(cmt_str!=null) string=string.concat(cmt_str);
            //Добавляем в общ файл сообщений
            NBLogFile.addL(ALL_LOG_NAME, string);
            // Time spent formatting and writing this one row, reported to Logcat.
            timelps = System.currentTimeMillis() - timelps;
            Log.i("LOG TIMEOUT", "Timeout" + timelps);
        }
    }
    /**
     * Header for the per-vehicle files: sixteen columns, with dir_id before route_id, unlike the
     * other two tables.
     */
    static String objHeaderStr = "logtime"+DEF_SEP+"isStartup"+DEF_SEP+"dev_id" + DEF_SEP + "dir_id" +DEF_SEP+"route_id"+DEF_SEP
                                 +"updPos.lat" +DEF_SEP+"updPos.lon" +DEF_SEP
                                 +"prevPos.lat" +DEF_SEP+"prevPos.lon" +DEF_SEP
                                 +"prevLinearPos" +DEF_SEP+"curLinearPos"+DEF_SEP+"curFactPos"+DEF_SEP+"curLinearV"+DEF_SEP+"curWayLen"
                                 +DEF_SEP+"curPredictPos"+DEF_SEP+"data_delta_msec"
                                 +DEF_SEP;

    /**
     * Zero coordinates that stand in for a null current or previous position, so the row can still
     * be formatted.
     */
    static SimpleCoords lockCoords = new SimpleCoords(0.0,0.0);

    /**
     * Uses literal ';' instead of DEF_SEP. It has sixteen placeholders: five integers, four
     * coordinates with five decimals, six movement values with one decimal and the delta in
     * milliseconds.
     */
    static String objFormatStr   = "%d;%d;%d;%d;%d;%.5f;%.5f;%.5f;%.5f;%.1f;%.1f;%.1f;%.1f;%.1f;%.1f;%d;";
    public static void addObjRecord(int isStartup,
                                    Long dev_id, Integer dir_id, Integer route_id,
                                    Coords coord, Coords prevCoord,
                                    double prevLinPos, double curLinPos,
                                    double curPos, double vel,
                                    double wayLen, double predict,
                                    long d_delta
    )
    {
        if(bDoLogObj)
        {
            long timelps     = System.currentTimeMillis();
            // Each vehicle's file is named by the decimal text of dev_id, so a null dev_id throws
            // NullPointerException here.
            String objhndstr = dev_id.toString();
            if(coord == null) coord=lockCoords;
            if(prevCoord == null) prevCoord=lockCoords;
            // формируем строку данных ans
            String ans = String.format(objFormatStr,
                                       timelps, isStartup, dev_id, dir_id, route_id,
                                       coord.lat(), coord.lon(), prevCoord.lat(), prevCoord.lon(),
                                       prevLinPos,curLinPos,curPos,vel, wayLen,predict,
                                       d_delta
            );
            // добавляем запись в файл конкретного тс
            NBLogFile.addL(objhndstr, ans);
            timelps = System.currentTimeMillis() - timelps;
            Log.i("LOG TIMEOUT", "Timeout" + timelps);
        }
    }
    /**
     * add HEADER for data record file
     */
    public static void addObjHeader(Long dev_id)
    {
        // A vehicle's rows have a title line only if this runs for that dev_id before its first
        // addObjRecord.
        if (bDoLogObj)
        {
            StringBuilder sb = new StringBuilder();
            // формируем заголовок таблицы
            String str = objHeaderStr + sb.toString();
            //добавляем файл конкретного транспорта
            NBLogFile.addL(dev_id.toString(), str);
        }
    }
}
