/*
 * Keeps the offline data of a survey app in one SQLite database. That data is survey questions and
 * their options in several languages, a village master, SECC household records, a per-state table
 * of ration card number patterns, and the answers collected in the field. onCreate builds the
 * schema the first time the helper opens the database; master data then arrives through the add
 * methods and insetIntoRCPattern, and the lookup methods read it back by language, district,
 * village or category. saveAnwers stores each completed survey as rows sharing a new ANSWERSET_ID,
 * getAnswersForSync regroups those rows per set with images turned into Base64 text, and
 * deleteAnswer removes a set by id. Most methods open the helper's database themselves and close
 * it before returning.
 */
package com.quateto.gsa2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.quateto.gsa2.model.AnswerSet;
import com.quateto.gsa2.model.LPGSurveyOptions;
import com.quateto.gsa2.model.LPGSurveyQuestions;
import com.quateto.gsa2.model.LPGVillageMaster;
import com.quateto.gsa2.model.LpgSurveyAnswerDetails;
import com.quateto.gsa2.model.SECCData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class DBHandler extends SQLiteOpenHelper {
    /**
     * Raising this above the version stored on the device makes the helper call onUpgrade on the
     * next open; a fresh install calls onCreate instead.
     */
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "LPGSURVEY";
    /**
     * These names are spliced into the SQL text below, but insetIntoRCPattern and getSeccCount
     * spell their table names literally, so a rename has to be made there as well.
     */
    private static final String TABLE_VILLAGES = "LPGSURVEY_VILLAGE_MASTER";
    private static final String TABLE_QUESTIONS = "LPGSURVEY_QUESTIONS";
    private static final String TABLE_OPTIONS ="LPGSURVEY_OPTIONS";
    private static final String TABLE_ANSWERS = "LPGSURVEY_ANSWERDETAILS";
    private static final String TABLE_SECC = "SECC_MASTER";
    /**
     * The trailing space only separates tokens in the SQL built from it, so it names the same
     * table as the literal RC_PATTERNDATA used in insetIntoRCPattern.
     */
    private static final String TABLE_RCPATTERN = "RC_PATTERNDATA " ;
    /**
     * Column names are shared between tables: QUESTION_ID and LANGUAGE appear in both the question
     * and option tables, and VILLAGE_CODE in the village, SECC and answer tables.
     */
    private static final String QUESTION_ID = "QUESTION_ID";
    private static final String QUESTION_DESC = "QUESTION_DESC";
    private static final String TYPE_OF_QUESTION = "TYPE_OF_QUESTION";
    private static final String QUESTION_CATEGORY = "QUESTION_CATEGORY";
    private static final String LANGUAGE = "LANGUAGE";
    private static final String IS_MANDATORY = "IS_MANDATORY";
    private static final String REGEXPRESSION = "REGEXPRESSION";
    private static final String MANDATORY_FOR_OPTION = "MANDATORY_FOR_OPTION";
    private static final String OPTION_ID = "OPTION_ID";
    private static final String OPTION_DESC = "OPTION_DESC";
    private static final String NEXT_QUESTION_ID = "NEXT_QUESTION_ID";
    private static final String NEXT_CATEGORY = "NEXT_CATEGORY";
    private static final String ANSWERSET_ID = "ANSWERSET_ID";
    private static final String DEALER_CODE = "DEALER_CODE";
    private static final String VILLAGE_CODE = "VILLAGE_CODE";
    private static final String DISTRICT_CODE = "DISTRICT_CODE";
    private static final String CREATEDON ="CREATEDON" ;
    private static final String CREATEDBY ="CREATEDBY" ;
    private static final String SURVEY_ID ="SURVEY_ID" ;
    private static final String IS_SYNCED ="IS_SYNCED" ;
    private static final String IMAGE_FILE ="IMAGE_FILE" ;
    private static final String  OPTION_TYPE ="OPTION_TYPE";
    private static final String VILLAGE_NAME = "VILLAGE_NAME";
    private static final String STATE_CODE = "STATE_CODE";
    //RATION CARD PATTERN
    private static final String STATE_NAME = "STATE_NAME";
    /**
     * Regular expression text per state, returned unchanged by getAllRCPatterns; several seeded
     * rows hold an empty string here.
     */
    private static final String PATTERN_TEXT = "PATTERN_TEXT";
    private static final String PATTERN_DESCRIPTION = "PATTERN_DESCRIPTION";
    /**
     * Seeded as 'Y' for every state except code 9915, which is stored with 'N'; none of the
     * queries in this class read the column.
     */
    private static final String IS_PATTERN_VALID = "IS_PATTERN_VALID";


    /**
     * Passing a null cursor factory selects the default cursors; the file is not opened here but
     * on the first getWritableDatabase or getReadableDatabase call, which is when onCreate or
     * onUpgrade run.
     */
    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);


    }

    /**
     * Runs inside the framework's transaction when the database file does not exist yet, and again
     * from onUpgrade after the drops. None of the six CREATE statements use IF NOT EXISTS, so each
     * fails if its table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The key is (QUESTION_ID, LANGUAGE), so a question id holds one row per language;
        // inserting the same pair twice violates the key, which addQuestion reports as false.
        String CREATE_QUESTIONS_TABLE = "CREATE TABLE " + TABLE_QUESTIONS + "("
                + QUESTION_ID + " INTEGER,"
                + QUESTION_DESC + " TEXT," + TYPE_OF_QUESTION + " TEXT,"
                + QUESTION_CATEGORY + " TEXT," + LANGUAGE + " TEXT,"
                + IS_MANDATORY + " TEXT," + MANDATORY_FOR_OPTION + " TEXT,"
                +REGEXPRESSION+" TEXT, "
                + " PRIMARY KEY (" +QUESTION_ID +", "+LANGUAGE + ")" +")";
        db.execSQL(CREATE_QUESTIONS_TABLE);

        // Options are keyed by OPTION_ID and LANGUAGE without QUESTION_ID, so an option id must be
        // unique across all questions of one language; NEXT_QUESTION_ID and NEXT_CATEGORY are free
        // text.
        String CREATE_OPTIONS_TABLE = "CREATE TABLE " + TABLE_OPTIONS + "("
                + QUESTION_ID + " INTEGER,"
                + OPTION_ID + " INTEGER," + OPTION_DESC + " TEXT,"
                + NEXT_QUESTION_ID + " TEXT," + NEXT_CATEGORY + " TEXT,"
                + LANGUAGE + " TEXT, "
                + " PRIMARY KEY (" +OPTION_ID +", "+LANGUAGE + ")" + ")";
        db.execSQL(CREATE_OPTIONS_TABLE);

        // A failure creating the answer table is swallowed, and the remaining tables are still
        // created. onUpgrade does not drop this table, so on an upgrade this CREATE fails on the
        // existing table, the catch absorbs it, and stored answers survive.
        try {
            // No key here: each answer is one row, and the rows of one completed survey share an
            // ANSWERSET_ID chosen by saveAnwers. IMAGE_FILE is the only BLOB column in the schema.
            String CREATE_ANSWERS_TABLE = "CREATE TABLE " + TABLE_ANSWERS + "("
                    + ANSWERSET_ID + " INTEGER,"
                    + QUESTION_ID + " INTEGER," + OPTION_ID + " TEXT,"
                    + DEALER_CODE + " TEXT," + VILLAGE_CODE + " TEXT,"
                    +DISTRICT_CODE + " TEXT,"+CREATEDON + " TEXT,"
                    +CREATEDBY + " TEXT,"+SURVEY_ID + " TEXT,"
                    +IS_SYNCED + " TEXT,"+IMAGE_FILE + " BLOB," +OPTION_TYPE +" TEXT"
                    + ")";
            db.execSQL(CREATE_ANSWERS_TABLE);
        }catch (Exception e){}

        // An INTEGER PRIMARY KEY is the rowid alias in SQLite, so village codes must be whole
        // numbers and a repeated code is rejected; addVillageMasters then gets -1 from insert and
        // returns false.
        String CREATE_VILLAGEMASTERS_TABLE = "CREATE TABLE " + TABLE_VILLAGES + "("
                + VILLAGE_CODE + " INTEGER PRIMARY KEY, "
                + DISTRICT_CODE + " INTEGER,"
                + STATE_CODE + " INTEGER,"
                + VILLAGE_NAME + " TEXT "
                + ")";
        db.execSQL(CREATE_VILLAGEMASTERS_TABLE);

        // AHL_TIN is the text key; getSeccCount and getSeccDataByTin compare only its first 26
        // characters, so several rows can share that prefix while their full values stay distinct.
        // Village code is TEXT here, unlike in the village table.
        String CREATE_SECC_TABLE = "CREATE TABLE " + TABLE_SECC + "("
                + "AHL_TIN" + " TEXT PRIMARY KEY, "
                + "NAME" + " TEXT,"
                + "FATHERNAME" + " TEXT ,"
                + "MOTHERNAME" + " TEXT,"
                + "GENDERID" + " TEXT,"
                + "DOB" + " TEXT ,"
                + VILLAGE_CODE + " TEXT,"
                + VILLAGE_NAME + " TEXT"
                + ")";

        db.execSQL(CREATE_SECC_TABLE);
        // One row per STATE_CODE; insetIntoRCPattern fills it with codes 9900 to 9934.
        String CREATE_NRESENTCONTACTS_TABLE = "CREATE TABLE " + TABLE_RCPATTERN + "("
                + STATE_CODE + " INTEGER PRIMARY KEY,"
                + STATE_NAME + " TEXT," + PATTERN_TEXT + " TEXT,"
                + PATTERN_DESCRIPTION + " TEXT," + IS_PATTERN_VALID + " TEXT"
                + ")";
        db.execSQL(CREATE_NRESENTCONTACTS_TABLE);

    }
    /**
     * Replaces the whole pattern table: the delete empties it first, so repeated calls leave the
     * same 35 rows instead of failing on the STATE_CODE key. The statements run without a
     * surrounding transaction, so each commits on its own and a failure partway leaves the rows
     * inserted so far.
     */
    public void insetIntoRCPattern(){
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from RC_PATTERNDATA ");
        // Values are SQL literals inside the statement text, so a single quote in a name or
        // description would have to be doubled. Code 9900 sorts first in getAllStates and carries
        // a general alphanumeric pattern of 3 to 30 characters.
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9900,'Select','[a-zA-Z0-9]{3,30}','Only Alphanumeric characters','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9901,'Andhra Pradesh','[A-Z]{3}[0-9]{7}[A-Z0-9]{1}[0-9]{4}','3 CHARACTER CARD TYPE +2 DIGIT DISTRICT+2 DIGIT MANDAL + 3 DIGIT VILLAGE + 5 DIGIT RUNNING NUMBER','Y')");
        // Rows 9902, 9917, 9923 and 9926 store an empty pattern and description; getStateCode
        // ranks such rows below rows that have a pattern.
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9902,'Arunachal Pradesh','','','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9903,'Assam','181[0-9]{9}','Starting with 181 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9904,'Bihar','10[0-9]{18}','2 DIGIT STATE CODE + 2 DIGIT DISTRICT + 3 DIGIT SUBDIVISION + 3 DIGIT BLOCK + 5 DIGIT VILLAGE + 5? DIGIT RUNNING NUMBER WITHIN VILLAGE','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9905,'Chandigarh U/T','044[0-9]{9}','Starting with 044 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9906,'Chhattisgarh','[0-9]{2}0[1-2]{1}[0-9]{10}','2 DIGIT DISTRICT+2 AREA TYPE (01-URBAN,02-RURAL) + 2 DIGIT BLOCK/NAGAR NIGAM + 4 DIGIT PANCHAYAT/WARD+ 4 DIGIT RUNNING NUMBER','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9907,'Daman and Diu U/T','252[0-9]{9}','Starting with 252 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9908,'Delhi','077[0-9]{9}','Starting with 077 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9909,'Dadra and Nagar Haveli U/T','262[0-9]{9}','Starting with 262 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9910,'Goa','30[0-9]{19}','2 DIGIT STATE (RGI) + 3 DIGIT DISTRICT (RGI) +5 DIGIT TAHSIL (RGI) + 6 DIGIT VILLAGE (RGI) + 5 DIGIT RUNNING NUMBER WITHIN VILLAGE','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9911,'Gujarat','[0-9]{15}','15 DIGIT? NUMERIC CARD NUMBER. IT IS NOT ALPHANUMERIC. 1st DIGIT IS CARD TYPE + 2 digits? DISTRICT Code + 3 DIGITS TAHSIL Code + REMANING 9 DIGITS IS A UNIQUE NUMBER ACROSS THE STATE.?? WHENEVER CARD IS TRANSFERED FROM ONE DISTRICT/TALUKA/AREA TO ANOTHER DISTRICT/TALUKA/AREA THEN CARD NUMBER WILL NOT CHANGE. WHENEVER CARD CATGORY IS CHANGED THEN FIRST DIGIT OF CARD NUMBER IS CHANGED ACCORDING TO CARD CATEGORY.','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9912,'Himachal Pradesh','HP[0-9]{13}','HP REEFERS TO HIMACHAL PRADESH ,201605 REEFERS TO YEAR AND MONTH OF GENERATION OF RATION CARD ,2108988 REEFERS TO CONTINUOUS RUNNING UNIQUE SERIAL NO','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9913,'Haryana','066[0-9]{9}','Starting with 066 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9914,'Jharkhand','202[0-9]{9}','Starting with 202 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9915,'Jammu and Kashmir','011[0-9]{9}','Starting with 011 then 9 digit number','N')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9916,'Karnataka','[0-9A-Z]{3,4}[0-9]{8}','4 DIGIT BLOCK CODE +8 DIGIT RUNNING NUMBER WITHIN BLOCK ,included old RC pattern','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9917,'Kerala','','','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9918,'Maharastra','272[0-9]{9}','Starting with 272 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9919,'Meghalaya','171[0-9]{9}','Starting with 171 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9920,'Manipur','141[0-9]{9}','Starting with 141 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9921,'Madhya Pradesh','[0-9]{8}','THEY ARE USING 8 DIGIT FAMILY ID OF SAMAGR(STATE LEVEL PROJECT) AS RATION CARD NUMBER','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9922,'Mizoram','MZ[0-9]{9}[NK]{1}[0-9]{6}','Two Letters State Code ??? MZ Two Digits DCSO Code ??? e.g. 08 Two digits Block/Taluka code ??? Taken from last two digits of Taluka code Five digits Village Code ??? Taken from the last 5 digits of PLC Code/ Village Code,? One Letter + 2 digits FPS Code ??? e.g. N01 or K01 (N for Normal FPS; K for Kerosene FPS) Four digits RC Number  e.g. 0126','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9923,'Nagaland','','','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9924,'Odisha','[0-9]{11}','2 DIGIT DISTRICT + 2 DIGIT BLOCK + 3 DIGIT REGD COMP. + FORM SERIAL NUMBER','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9925,'Punjab','[0-9]{7}','7 DIGIT RANDOM NUMBER BUT UNIQUE','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9926,'Punjab','','','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9927,'Rajasthan','[012]{1}[0-9]{11}','FIRST DIGIT IS 0/1/2 + 11 DIGIT RUNNING NUMBER WITHIN STATE','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9928,'Sikkim','111[0-9]{9}','Starting with 111 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9929,'Telangana','36[0-9]{10}','2 DIGIT STATE CODE (RGI) + 3 DIGIT DISTRICT CODE (RGI) +7 DIGIT RUNNING NUMBER','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9930,'Tamil Nadu','333[0-9]{9}','Starting with 333 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9931,'Tripura','161[0-9]{9}','Starting with 161 then 9 digit number','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9932,'Uttar Pradesh','[12]{1}[0-9]{3}[1234]{1}[0-9]{7}','First Digit -? 1 for Urban and 2 Rural Area, Second, Third and Fourth Digit - District code as per census 2011 , Fifth Digit - 1 for APL,2 for AAY, 3 for BPL, 4 for PHH. Six to 12 Digits - Ration card number (Running number)','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9933,'Uttaranchal','[ABSF]{1}[0-9]{9}','1 CHARACTER CARD TYPE(A,B,S,F) +3 DIGIT DISTRICT (RGI) +6 DIGIT RUNNING NUMBER','Y')");
        db.execSQL("Insert into RC_PATTERNDATA  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9934,'West Bengal','[A-Z]{3,7}[0-9]{10}','Ration Card number is 10 Digit Number. RC Category is? Seven Character Long (AAY, PHH,SPHH, RKSY-I, RKSY-II).,A combination of them are unique.','Y')");


        if (db != null) {
            db.close();
        }


    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
        // Five of the six tables are dropped and rebuilt through onCreate, so master data has to
        // be loaded again afterwards; the answer table is not dropped and keeps its rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VILLAGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SECC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RCPATTERN);

        // Create tables again
        onCreate(db);
    }
    /**
     * Empties the same five tables as onUpgrade without dropping them, leaving stored answers in
     * place. It closes the handle it was given, so the caller must not use that handle afterwards.
     */
    public void removeAllTables(SQLiteDatabase db){
        db.execSQL("delete from "+TABLE_QUESTIONS);
        db.execSQL("delete from "+TABLE_OPTIONS);
        db.execSQL("delete from "+TABLE_VILLAGES);
        db.execSQL("delete from "+TABLE_SECC);
        db.execSQL("delete from "+TABLE_RCPATTERN);

        if (db != null) {
            db.close();
        }
    }
    /**
     * The name is spliced into the SQL text as given, so it must be one of the table names above;
     * an unknown name makes execSQL throw. The handle passed in is closed as well.
     */
    public void removeTableByName(SQLiteDatabase db,String tableName){
        db.execSQL("delete from "+tableName);

        if (db != null) {
            db.close();
        }
    }

    /**
     * Counts distinct 26-character AHL_TIN prefixes per village name, so three rows whose values
     * share one prefix count once. Entries are keyed by village name rather than code, and rows
     * with a null VILLAGE_NAME form one group stored under a null key.
     */
    public HashMap<String,Integer> getSeccCount(){
        HashMap<String,Integer> secccountlist =new HashMap<String,Integer>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select count(distinct substr(AHL_TIN,1,26)), VILLAGE_NAME from SECC_MASTER group by VILLAGE_NAME";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                int seccCount = cursor.getInt(0);
                String villageName = cursor.getString(1);
                secccountlist.put(villageName,seccCount);
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (db != null) {
            db.close();
        }
        return secccountlist;
    }
    /**
     * Keys are the state codes read as text, so "9903" maps to "181[0-9]{9}". The HashMap drops
     * the ORDER BY order, and states seeded without a pattern map to an empty string.
     */
    public HashMap<String,String> getAllRCPatterns(){
        HashMap<String,String> statelist =new HashMap<String,String>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select a.STATE_CODE,a.PATTERN_TEXT " +
                " from "+TABLE_RCPATTERN+" a " +
                " order by a.STATE_CODE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String stateCode = cursor.getString(0);
                String patterntext = cursor.getString(1);
                statelist.put(stateCode,patterntext);
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (db != null) {
            db.close();
        }
        return statelist;
    }
    /**
     * Returns the code of the matching state as text, or "0" when nothing matches. With several
     * matches the last row wins; rows with a pattern sort last, so the highest code with a pattern
     * is returned. For example, "PRADESH" gives 9932 rather than 9901, and "Punjab" 9925 rather
     * than its empty 9926.
     */
    public String getStateCode(String statename){
        // Stays 0 when no name matches, and is then returned as "0".
        int statecode=0;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select a.STATE_CODE " +
                " from "+TABLE_RCPATTERN+" a where upper(STATE_NAME) like ?  " +
                " order by length(a.PATTERN_TEXT) > 0, a.STATE_CODE";
        // The name is bound inside % wildcards, so any substring matches, and % or _ typed into
        // the name act as wildcards too. An empty name matches every row, and with the ordering
        // below the result is 9934, the highest code that has a pattern.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%"+statename+"%" });
        if (cursor.moveToFirst()) {
            do {
                // Each row overwrites the previous value, so only the last row of the ORDER BY
                // counts.
                statecode = cursor.getInt(0);

            } while (cursor.moveToNext());
        }
        cursor.close();

        if (db != null) {
            db.close();
        }

        return String.valueOf(statecode);
    }

    /**
     * The LinkedHashMap keeps the ascending code order of the query, so iteration starts at 9900
     * ('Select') and ends at 9934.
     */
    public LinkedHashMap<Integer,String> getAllStates(){
        LinkedHashMap<Integer,String> statelist =new LinkedHashMap<Integer,String>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select a.STATE_CODE,a.STATE_NAME " +
                " from "+TABLE_RCPATTERN+" a " +
                " order by a.STATE_CODE";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                int stateCode = cursor.getInt(0);
                String statename = cursor.getString(1);
                statelist.put(stateCode,statename);
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (db != null) {
            db.close();
        }
        return statelist;
    }

    /**
     * Finds women in one village whose upper-cased name contains the search text; GENDERID must
     * read 2, F or FEMALE after SQL upper(). A null search text throws NullPointerException at
     * toUpperCase, and a null village code is bound as the text "null". Results are sorted by
     * name.
     */
    public List<SECCData> getSeccDataByName(String searchTxt,String villageCode){
        String selectQuery = "select NAME,FATHERNAME,MOTHERNAME,GENDERID,AHL_TIN  " +
                " from "+TABLE_SECC+ " where upper(NAME) like ? and VILLAGE_CODE = ? and upper(GENDERID) IN('2','F','FEMALE')" +
                "  order by NAME";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%"+searchTxt.toUpperCase()+"%", String.valueOf(villageCode) });
        List<SECCData> seccBeneficiaryDataList = new ArrayList<SECCData>();
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SECCData seccData = new SECCData();
                seccData.setName(cursor.getString(0));
                seccData.setFatherName(cursor.getString(1));
                seccData.setMotherName(cursor.getString(2));
                // The trimmed, upper-cased GENDERID becomes F for FEMALE, F or 2, and M for
                // anything else, including null; every row that passes the SQL filter here comes
                // out as F.
                String genderId = cursor.getString(3)==null?"":cursor.getString(3).toUpperCase().trim();
                genderId = genderId.equals("FEMALE")?"F":genderId.equals("F")?"F":genderId.equals("2")?"F":"M";
                seccData.setGenderId(genderId);
                seccData.setaHL_TIN(cursor.getString(4));

                seccBeneficiaryDataList.add(seccData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return seccBeneficiaryDataList;

    }
    /**
     * Returns the records of one village whose AHL_TIN shares its first 26 characters with
     * searchTin, leaving out the row whose full AHL_TIN equals searchTin29. Gender is not filtered
     * here, so both F and M can appear.
     */
    public List<SECCData> getSeccDataByTin(String searchTin,String villageCode,String searchTin29){
        String selectQuery = "select NAME,FATHERNAME,MOTHERNAME,GENDERID,AHL_TIN  " +
                " from "+TABLE_SECC+ " where substr(AHL_TIN,1,26) = ? and VILLAGE_CODE = ? and AHL_TIN!= ?  order by NAME";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(searchTin), String.valueOf(villageCode), String.valueOf(searchTin29) });
        List<SECCData> seccBeneficiaryDataList = new ArrayList<SECCData>();
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SECCData seccData = new SECCData();
                seccData.setName(cursor.getString(0));
                seccData.setFatherName(cursor.getString(1));
                seccData.setMotherName(cursor.getString(2));
                String genderId = cursor.getString(3)==null?"":cursor.getString(3).toUpperCase().trim();
                genderId = genderId.equals("FEMALE")?"F":genderId.equals("F")?"F":genderId.equals("2")?"F":"M";
                seccData.setGenderId(genderId);
                seccData.setaHL_TIN(cursor.getString(4));

                seccBeneficiaryDataList.add(seccData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return seccBeneficiaryDataList;

    }
    public boolean addVillageMasters(LPGVillageMaster villageMaster)
    {
        long id =0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VILLAGE_CODE,villageMaster.getVillageCode());
        values.put(DISTRICT_CODE,villageMaster.getDistrictCode());
        values.put(STATE_CODE,villageMaster.getStateCode());
        values.put(VILLAGE_NAME,villageMaster.getVillageName());

        try {
            // SQLiteDatabase.insert returns -1 for a row it rejects, such as a repeated village
            // code, and the new row id otherwise.
            id = db.insert(TABLE_VILLAGES, null, values);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        if (db != null) {
            db.close(); // Closing database connection
        }
        return  id != -1;

    }

    /**
     * Splits a comma list into bind values, trimming each part and stripping one pair of
     * surrounding single quotes, so "1, '2',3" becomes 1, 2 and 3. Callers build their placeholder
     * count from the same split, so both must come from the same string.
     */
    private static String[] splitIdList(String ids) {
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() > 1 && part.startsWith("'") && part.endsWith("'")) {
                part = part.substring(1, part.length() - 1);
            }
            parts[i] = part;
        }
        return parts;
    }

    /**
     * Builds the comma-separated ? list for an IN clause; a count of 3 gives "?,?,?".
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Puts the language last because each query using it has the IN list before "LANGUAGE = ?".
     * "4,7" with "en" gives 4, 7, en, and an empty id string gives only the language.
     */
    private static String[] idListWithLanguage(String qIds, String userLang) {
        String[] idArgs = !qIds.equals("") ? splitIdList(qIds) : new String[0];
        String[] args = new String[idArgs.length + 1];
        System.arraycopy(idArgs, 0, args, 0, idArgs.length);
        args[idArgs.length] = userLang;
        return args;
    }

    /**
     * A null district list drops the WHERE clause and returns every village; otherwise the comma
     * list is split into one bound value per code. Only village code, name and state code are read
     * back.
     */
    public List<LPGVillageMaster> getAllVillages(String disCodes) {
        String[] districtArgs = disCodes != null ? splitIdList(disCodes) : null;
        String selectQuery = "select a.VILLAGE_CODE,a.VILLAGE_NAME,a.STATE_CODE " +
                " from "+TABLE_VILLAGES+" a "+(districtArgs != null ? " where a.DISTRICT_CODE in("+placeholders(districtArgs.length)+")": "")+" order by a.VILLAGE_NAME";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, districtArgs);
        List<LPGVillageMaster> villagesList = new ArrayList<LPGVillageMaster>();
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                LPGVillageMaster lpgVillagesMasters = new LPGVillageMaster();
                lpgVillagesMasters.setVillageCode(cursor.getString(0));
                lpgVillagesMasters.setVillageName(cursor.getString(1));
                lpgVillagesMasters.setStateCode(cursor.getString(2));
                villagesList.add(lpgVillagesMasters);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return villagesList;
    }


    /**
     * Stores one SECC record with a precompiled statement. A repeated AHL_TIN makes execute throw,
     * and the method then returns false; the finally block closes the database on both paths.
     */
    public boolean addSeccData(SECCData seccData){


        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement insertStmt = db.compileStatement("insert into "+TABLE_SECC+
                "(AHL_TIN, NAME, FATHERNAME,MOTHERNAME,GENDERID ,DOB, VILLAGE_CODE, VILLAGE_NAME) " +
                "values(?,?,?,?,?,?,?,?)");

        String aHL_TIN = seccData.getaHL_TIN();
        String name = seccData.getName();
        String fatherName = seccData.getFatherName();
        String motherName = seccData.getMotherName();
        String dob = seccData.getDob();
        String genderId = seccData.getGenderId();

        String villageCode = seccData.getVillageCode();
        String villageName = seccData.getVillageName();



            // Every field must be non-null, because bindString rejects null.
            insertStmt.bindString(1, aHL_TIN);
            insertStmt.bindString(2, name);
            insertStmt.bindString(3, fatherName);
            insertStmt.bindString(4, motherName);
            insertStmt.bindString(5, genderId);
            insertStmt.bindString(6, dob);
            insertStmt.bindString(7, villageCode);
            insertStmt.bindString(8, villageName);

        try{
            insertStmt.execute();
        } catch (Exception e) {

            return false;

        } finally {
            if (db != null) {
                db.close(); // Closing database connection
            }
        }



        return  true;

    }

    public boolean addQuestion(LPGSurveyQuestions question){


        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement insertStmt = db.compileStatement("insert into "+TABLE_QUESTIONS+
                "(QUESTION_ID, QUESTION_DESC, TYPE_OF_QUESTION,QUESTION_CATEGORY,LANGUAGE,IS_MANDATORY,MANDATORY_FOR_OPTION,REGEXPRESSION ) " +
                "values(?,?,?,?,?,?,?,?)");
        // Null fields become empty strings so that bindString, which rejects null, always receives
        // a value.
        String questionId = question.getQuestionId()==null?"":question.getQuestionId();
        String questionDesc = question.getQuestionDesc()==null?"":question.getQuestionDesc();
        String typeOfQuestion = question.getTypeOfQuestion()==null?"":question.getTypeOfQuestion();
        String questionCatg = question.getQuestionCategory()==null?"":question.getQuestionCategory();
        String language = question.getLanguage()==null?"":question.getLanguage();
        String isMandatory = question.getIsMandatory()==null?"":question.getIsMandatory();
        String mandatoryForOption = question.getMandatoryForOption()==null?"":question.getMandatoryForOption();
        String regExpression = question.getRegExpression()==null?"":question.getRegExpression();



        insertStmt.bindString(1, questionId);
        insertStmt.bindString(2, questionDesc);
        insertStmt.bindString(3, typeOfQuestion);
        insertStmt.bindString(4, questionCatg);
        insertStmt.bindString(5, language);
        insertStmt.bindString(6, isMandatory);
        insertStmt.bindString(7, mandatoryForOption);
        insertStmt.bindString(8, regExpression);

        // Options are stored only after the question row is accepted, each under the question's
        // language. addOption swallows its own failures, so true means the question row was stored
        // but not that every option was.
        try{
            insertStmt.execute();
            System.out.println(insertStmt.toString());
            List<LPGSurveyOptions> lpgSurveyOptionsList = question.getQuestionOptions();
            if(lpgSurveyOptionsList != null){
                for(int i=0;i<lpgSurveyOptionsList.size();i++){
                    addOption(lpgSurveyOptionsList.get(i),language);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());

            return false;

        } finally {
            if (db != null) {
                db.close(); // Closing database connection
            }
        }



        return  true;

    }

    /**
     * The language comes from the parameter, not from the option. A repeated (OPTION_ID, LANGUAGE)
     * pair makes insert return -1, which is ignored, and any exception is swallowed, so callers
     * get no failure signal.
     */
    public void addOption(LPGSurveyOptions option, String language)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(QUESTION_ID,option.getQuestionId());
        values.put(OPTION_ID,option.getOptionId());
        values.put(OPTION_DESC,option.getOptionDesc());
        values.put(NEXT_QUESTION_ID,option.getNextQuestionId());
        values.put(NEXT_CATEGORY,option.getNextCatg());
        values.put(LANGUAGE,language);

        try {
            db.insert(TABLE_OPTIONS, null, values);
        }
        catch (Exception e){

        }
        finally {
            if (db != null) {
                db.close(); // Closing database connection
            }
        }


    }


    /**
     * qId is an int, so it is spliced into the SQL text while the language is bound. The composite
     * key allows at most one matching row; with none, the returned object has no fields set. Only
     * id, description and type are filled.
     */
    public LPGSurveyQuestions getQuestion(int qId,String userLang) {

        LPGSurveyQuestions question = new LPGSurveyQuestions();
        String selectQuery = "select a.QUESTION_ID,a.QUESTION_DESC,a.TYPE_OF_QUESTION" +
                " from "+TABLE_QUESTIONS+" a " +
                " where a.QUESTION_ID =("+qId+") and a.LANGUAGE = ? order by a.QUESTION_ID";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[] { userLang });
        if (cursor.moveToFirst()) {
            do {


                question.setQuestionId(cursor.getString(0));
                question.setQuestionDesc(cursor.getString(1));
                question.setTypeOfQuestion(cursor.getString(2));

            } while (cursor.moveToNext());
        }
        cursor.close();
        // closing connection
        db.close();

        return question;
    }

    /**
     * Returns the category of one question in one language, or an empty string when there is no
     * such row.
     */
    public String getQuestionCategory(int qId,String userLang) {

        LPGSurveyQuestions question = new LPGSurveyQuestions();
        String selectQuery = "select a.QUESTION_CATEGORY" +
                " from "+TABLE_QUESTIONS+" a " +
                " where a.QUESTION_ID =("+qId+") and a.LANGUAGE = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[] { userLang });
        String catg = "";
        if (cursor.moveToFirst()) {
            do {


                catg = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // closing connection
        db.close();

        return catg;
    }

    /**
     * An empty id list returns every question in the language; otherwise there is one placeholder
     * per id. QUESTION_ID has INTEGER affinity, so numeric ids sort numerically. The mandatory
     * flag and regular expression are read here, unlike in getQuestion.
     */
    public List<LPGSurveyQuestions> getAllQuestionsById(String qIds,String userLang) {
        String selectQuery = "select a.QUESTION_ID,a.QUESTION_DESC,a.TYPE_OF_QUESTION,a.IS_MANDATORY,a.REGEXPRESSION " +
                " from "+TABLE_QUESTIONS+" a " +
                ( !qIds.equals("") ? " where a.QUESTION_ID in("+placeholders(splitIdList(qIds).length)+") and a.LANGUAGE = ?" : " where a.LANGUAGE = ?")+" order by a.QUESTION_ID";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, idListWithLanguage(qIds, userLang));
        List<LPGSurveyQuestions> questionList = new ArrayList<LPGSurveyQuestions>();
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                LPGSurveyQuestions question = new LPGSurveyQuestions();
                question.setQuestionId(cursor.getString(0));
                question.setQuestionDesc(cursor.getString(1));
                question.setTypeOfQuestion(cursor.getString(2));
                question.setIsMandatory(cursor.getString(3));
                question.setRegExpression(cursor.getString(4));
                questionList.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return questionList;
    }
    /**
     * Reads the same columns as getAllQuestionsById for one id bound as text, and returns an empty
     * object when no row matches.
     */
    public LPGSurveyQuestions getQuestionsById(String qId,String userLang) {
        List<LPGSurveyQuestions> questionList = new ArrayList<LPGSurveyQuestions>();
        String selectQuery = "select a.QUESTION_ID,a.QUESTION_DESC,a.TYPE_OF_QUESTION,a.IS_MANDATORY,a.REGEXPRESSION " +
                " from "+TABLE_QUESTIONS+" a where a.QUESTION_ID = ? and a.LANGUAGE = ? order by a.QUESTION_ID";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[] { qId ,userLang});

        LPGSurveyQuestions question  = new LPGSurveyQuestions();


        if (cursor.moveToFirst()) {
            do {

                question.setQuestionId(cursor.getString(0));
                question.setQuestionDesc(cursor.getString(1));
                question.setTypeOfQuestion(cursor.getString(2));
                question.setIsMandatory(cursor.getString(3));
                question.setRegExpression(cursor.getString(4));

            } while (cursor.moveToNext());
        }
        cursor.close();
        if (db != null) {
            db.close();
        }

        return question;
    }



    /**
     * Returns the ids of one category as a comma list in ascending order, such as "3,5,9", the
     * format getAllQuestionsById and getAllOptions accept. An unknown category gives an empty
     * string, which those methods treat as no id filter and so return the whole language.
     */
    public String getQuestionIdsByCategory(String category,String userLang) {
        List<String> questionList = new ArrayList<String>();
        String selectQuery = "select a.QUESTION_ID from "+TABLE_QUESTIONS+" a where a.QUESTION_CATEGORY = ? and a.LANGUAGE = ? order by a.QUESTION_ID";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[] { category, userLang });

        String qIds = "";
        // collecting the ids as a comma separated list
        if (cursor.moveToFirst()) {
            do {
                qIds += cursor.getString(0)+",";
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Drops the comma added after the last id; an empty result is left as it is.
        qIds = qIds.length()>0 ? qIds.substring(0, qIds.length()-1):qIds;

        db.close();


        return qIds;
    }

    /**
     * Returns the options of the listed questions, or of all questions in the language when the
     * list is empty, ordered by OPTION_ID. The question id is not copied into the objects, so
     * options of several questions come back mixed in one list.
     */
    public List<LPGSurveyOptions> getAllOptions(String qIds,String userLang) {
        String selectQuery = "select a.OPTION_ID,a.OPTION_DESC,a.NEXT_QUESTION_ID " +
                " from "+TABLE_OPTIONS+" a "+(!qIds.equals("") ? " where a.QUESTION_ID in("+placeholders(splitIdList(qIds).length)+") " +
                " and a.LANGUAGE = ?" : "  where a.LANGUAGE = ?")+" order by a.OPTION_ID";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, idListWithLanguage(qIds, userLang));
        List<LPGSurveyOptions> optionsList = new ArrayList<LPGSurveyOptions>();
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ArrayList<String> odList = new ArrayList<String>();
                LPGSurveyOptions option = new LPGSurveyOptions();
                option.setOptionId(cursor.getString(0));
                option.setOptionDesc(cursor.getString(1));
                option.setNextQuestionId(cursor.getString(2));
                optionsList.add(option);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return optionsList;
    }

    /**
     * Writes all answers in one transaction under a single new ANSWERSET_ID. On an empty table MAX
     * gives NULL, getInt reads it as 0 and the set id becomes 1; with sets 1 to 4 stored the next
     * is 5, and after the highest set is deleted its id is used again. If an exception is caught,
     * endTransaction rolls every row back and 0 is returned; otherwise the result is 1, also for
     * an empty list, which stores nothing.
     */
    public int saveAnwers(List<LpgSurveyAnswerDetails> lstSurveyAnswerDetails,String dealerCode,String districtCode,String villageCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        int answerSetId=0;
        long insertSuccessful =0;
        db.beginTransaction();
        int i = 0;
        int maxsize = lstSurveyAnswerDetails.size();


        try {
            String selQuery = "SELECT MAX(ANSWERSET_ID) FROM "+TABLE_ANSWERS;
            Cursor cursor = db.rawQuery(selQuery, null);
            if(cursor.moveToFirst()){
                answerSetId = cursor.getInt(0)+1;
            }
            else { answerSetId = 1; }
            cursor.close();
            for (;i<maxsize;i++) {
                LpgSurveyAnswerDetails surveyAnswerDetails = lstSurveyAnswerDetails.get(i);
                ContentValues values = new ContentValues();
                values.put(ANSWERSET_ID, answerSetId);
                values.put(QUESTION_ID, surveyAnswerDetails.getQuestionId());
                values.put(OPTION_ID, surveyAnswerDetails.getOptionId());
                values.put(DEALER_CODE, dealerCode);
                values.put(VILLAGE_CODE, villageCode);
                values.put(DISTRICT_CODE, districtCode);
                values.put(CREATEDBY, surveyAnswerDetails.getCreatedBy());
                values.put(CREATEDON, surveyAnswerDetails.getCreatedOn());
                values.put(SURVEY_ID, surveyAnswerDetails.getSurveyId());
                // Each new row starts as not synced, and no method here changes the flag.
                values.put(IS_SYNCED, "N");
                values.put(IMAGE_FILE, surveyAnswerDetails.getImage());
                values.put(OPTION_TYPE, surveyAnswerDetails.getOptionFieldType());
                // Inserting Row
                insertSuccessful = db.insert(TABLE_ANSWERS, null, values);
            }

            // Marks the transaction for commit; without this call endTransaction would roll back
            // every inserted row.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            System.out.println(e.getMessage());
            insertSuccessful = -1;
        }
        finally {
            db.endTransaction();
            db.close();
        }

        return  (insertSuccessful != -1 ? 1 : 0);



    }
    /**
     * Reads every stored answer set, whatever its IS_SYNCED value, and returns one AnswerSet per
     * distinct ANSWERSET_ID holding that set's rows, in the order the DISTINCT query yields the
     * ids.
     */
    public List<AnswerSet> getAnswersForSync() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<Integer> answerSetsIdsList = new ArrayList<Integer>();
        HashMap<Integer, List<LpgSurveyAnswerDetails>> answerSetsMap = new HashMap<Integer, List<LpgSurveyAnswerDetails>>();
        String selQuery = "Select distinct ANSWERSET_ID from "+TABLE_ANSWERS;
        Cursor cursor = db.rawQuery(selQuery, null);
        if(cursor.moveToFirst()) {
            do {

                answerSetsIdsList.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        List<AnswerSet> answerSetList = new ArrayList<AnswerSet>();
        for(int i=0;i<answerSetsIdsList.size();i++){
            String selQuery1 = "select ANSWERSET_ID ,QUESTION_ID ,OPTION_ID ,DEALER_CODE , CREATEDON ,CREATEDBY ,SURVEY_ID ,IMAGE_FILE ,OPTION_TYPE,VILLAGE_CODE, DISTRICT_CODE from " +
                    TABLE_ANSWERS+" where ANSWERSET_ID = "+answerSetsIdsList.get(i);
            Cursor cursor1 = db.rawQuery(selQuery1, null);
            List<LpgSurveyAnswerDetails> lpgSurveyAnswerDetailsList = new ArrayList<LpgSurveyAnswerDetails>();
            if(cursor1.moveToFirst()) {
                do {
                    LpgSurveyAnswerDetails answerDetailsObject = new LpgSurveyAnswerDetails();
                    answerDetailsObject.setAnswersetId(cursor1.getString(0));
                    answerDetailsObject.setQuestionId(cursor1.getString(1));
                    // getBlob gives null for a NULL column; an empty blob is treated like no
                    // image, so the stored option id is sent instead.
                    byte[] imageByte = cursor1.getBlob(7);
                    String response = cursor1.getString(2);
                    response = (response!=null ? cursor1.getString(2) : "" );
                    // an image answer is sent as its Base64 text instead of the option id
                    if(imageByte!=null && imageByte.length!=0 ){
                        answerDetailsObject.setOptionId(new String(Base64.encodeBase64(imageByte )));
                    }
                    else {
                        answerDetailsObject.setOptionId(cursor1.getString(2));
                    }
                    answerDetailsObject.setDealerCode(cursor1.getString(3));
                    answerDetailsObject.setCreatedOn(cursor1.getString(4));
                    answerDetailsObject.setCreatedBy(cursor1.getString(5));
                    answerDetailsObject.setSurveyId(cursor1.getString(6));
                    answerDetailsObject.setOptionFieldType(cursor1.getString(8));
                    answerDetailsObject.setVillageCode(cursor1.getString(9));
                    answerDetailsObject.setDistrictCode(cursor1.getString(10));
                    lpgSurveyAnswerDetailsList.add(answerDetailsObject);
                }while (cursor1.moveToNext());

            }
            cursor1.close();
            answerSetsMap.put(answerSetsIdsList.get(i),lpgSurveyAnswerDetailsList);
            AnswerSet answerSetObject = new AnswerSet();
            answerSetObject.setSetId(answerSetsIdsList.get(i));
            answerSetObject.setAnswerDetailsList(lpgSurveyAnswerDetailsList);
            answerSetList.add(answerSetObject);
        }
        db.close();

        return answerSetList;
    }
    /**
     * Counts distinct set ids by stepping through the cursor, so the result equals the number of
     * sets getAnswersForSync returns.
     */
    public int getTotalAnswerSetCount() {
        int totSets = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "Select distinct ANSWERSET_ID from " + TABLE_ANSWERS;
        Cursor cursor = db.rawQuery(selectQuery, null);


        // counting the rows
        if (cursor.moveToFirst()) {
            do {
                totSets++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return totSets;
    }
    /**
     * Removes every row of one answer set; the id is an int spliced into the SQL text.
     */
    public void deleteAnswer(int answerId){

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE from "+TABLE_ANSWERS+" where ANSWERSET_ID = "+answerId);
        db.close();

    }
    /**
     * Counts rows across all languages, so a question stored in two languages counts twice; the
     * rows are read through getReadableDatabase.
     */
    public int getQuestionsCount(){
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM " + TABLE_QUESTIONS;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
