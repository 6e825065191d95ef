/*
 * Keeps the app's local SQLite store. It holds a per-language question bank with answer options,
 * saved answer sets, the SECC_MASTER register of people, and regular expressions keyed by state
 * code. insertQuestion writes each question and then its options, while insertSecc and
 * resetPatternData fill the other reference tables. Lookups walk questions by category and id, and
 * saveAnswers groups one finished list of answers under the next ANSWERSET_ID. getAnswerSets reads
 * those rows back per set, turning a stored image into Base64 text. Each query and insert method
 * opens the helper's database itself and closes it when done; clearTables instead closes the
 * handle it is given.
 */
package com.quateto.gsa2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.quateto.gsa2.model.AnswerSet;
import com.quateto.gsa2.model.LPGSurveyOptions;
import com.quateto.gsa2.model.LPGSurveyQuestions;
import com.quateto.gsa2.model.LpgSurveyAnswerDetails;
import com.quateto.gsa2.model.SECCData;

import org.apache.commons.codec.binary.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SurveyDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "LPGSURVEY";
    private static final String QUESTIONS_TABLE = "LPGSURVEY_QUESTIONS";
    private static final String OPTIONS_TABLE = "LPGSURVEY_OPTIONS";
    private static final String ANSWER_DETAILS_TABLE = "LPGSURVEY_ANSWERDETAILS";
    private static final String VILLAGE_MASTER_TABLE = "LPGSURVEY_VILLAGE_MASTER";
    /**
     * DISTRICT_CODE is an INTEGER column in the village master table but a TEXT column in the
     * answer details table.
     */
    private static final String DISTRICT_COLUMN = "DISTRICT_CODE";

    private static final String SECC_MASTER_TABLE = "SECC_MASTER";
    private static final String PATTERN_TABLE = "RC_PATTERNDATA ";

    private static final String QUESTION_ID_COLUMN = "QUESTION_ID";
    private static final String QUESTION_DESC_COLUMN = "QUESTION_DESC";
    private static final String TYPE_OF_QUESTION_COLUMN = "TYPE_OF_QUESTION";
    private static final String QUESTION_CATEGORY_COLUMN = "QUESTION_CATEGORY";
    private static final String LANGUAGE_COLUMN = "LANGUAGE";
    private static final String IS_MANDATORY_COLUMN = "IS_MANDATORY";
    private static final String MANDATORY_FOR_OPTION_COLUMN = "MANDATORY_FOR_OPTION";
    private static final String REGEXPRESSION_COLUMN = "REGEXPRESSION";

    private static final String OPTION_ID_COLUMN = "OPTION_ID";
    private static final String OPTION_DESC_COLUMN = "OPTION_DESC";
    private static final String NEXT_QUESTION_ID_COLUMN = "NEXT_QUESTION_ID";
    private static final String NEXT_CATEGORY_COLUMN = "NEXT_CATEGORY";

    private static final String ANSWERSET_ID_COLUMN = "ANSWERSET_ID";
    private static final String DEALER_CODE_COLUMN = "DEALER_CODE";
    private static final String CREATED_ON_COLUMN = "CREATEDON";
    private static final String CREATED_BY_COLUMN = "CREATEDBY";
    private static final String SURVEY_ID_COLUMN = "SURVEY_ID";
    private static final String IS_SYNCED_COLUMN = "IS_SYNCED";
    private static final String IMAGE_FILE_COLUMN = "IMAGE_FILE";
    private static final String OPTION_TYPE_COLUMN = "OPTION_TYPE";

    private static final String VILLAGE_CODE_COLUMN = "VILLAGE_CODE";
    private static final String VILLAGE_NAME_COLUMN = "VILLAGE_NAME";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which rebuilds every
     * table except the answer details table.
     */
    private static final int DB_VERSION = 1;

    private static final String STATE_CODE_COLUMN = "STATE_CODE";
    private static final String STATE_NAME_COLUMN = "STATE_NAME";
    private static final String PATTERN_TEXT_COLUMN = "PATTERN_TEXT";
    private static final String PATTERN_DESCRIPTION_COLUMN = "PATTERN_DESCRIPTION";
    private static final String IS_PATTERN_VALID_COLUMN = "IS_PATTERN_VALID";

    /**
     * SQLiteOpenHelper opens the file, and runs onCreate if it does not exist, only on the first
     * getWritableDatabase call, not in this constructor.
     */
    public SurveyDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs when the database file is first created, and again from onUpgrade after its drops.
     * Questions and options are keyed on id plus LANGUAGE, so one id can hold a row per language.
     * Because QUESTION_ID is not in the options key, an option id must be unique within a language
     * across all questions.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // QUESTION_ID has INTEGER affinity, so the numeric text that insertQuestion binds is
        // stored as a number and ordering by id is numeric.
        String CREATE_QUESTIONS_TABLE = "CREATE TABLE " + QUESTIONS_TABLE + "(" + QUESTION_ID_COLUMN +
                " INTEGER," + QUESTION_DESC_COLUMN + " TEXT," + TYPE_OF_QUESTION_COLUMN + " TEXT," + QUESTION_CATEGORY_COLUMN + " TEXT," +
                LANGUAGE_COLUMN + " TEXT," + IS_MANDATORY_COLUMN + " TEXT," + MANDATORY_FOR_OPTION_COLUMN + " TEXT,"
                + REGEXPRESSION_COLUMN + " TEXT, PRIMARY KEY (" +
                QUESTION_ID_COLUMN + ", " + LANGUAGE_COLUMN + "))";

        db.execSQL(CREATE_QUESTIONS_TABLE);

        // NEXT_QUESTION_ID and NEXT_CATEGORY are TEXT and hold whatever the option carries;
        // getOptions reads the next question id back.
        String CREATE_OPTIONS_TABLE = "CREATE TABLE " + OPTIONS_TABLE + "(" + QUESTION_ID_COLUMN +
                " INTEGER," + OPTION_ID_COLUMN + " INTEGER," + OPTION_DESC_COLUMN + " TEXT," +
                NEXT_QUESTION_ID_COLUMN + " TEXT," + NEXT_CATEGORY_COLUMN + " TEXT," +
                LANGUAGE_COLUMN + " TEXT, PRIMARY KEY (" +
                OPTION_ID_COLUMN + ", " + LANGUAGE_COLUMN + "))";

        db.execSQL(CREATE_OPTIONS_TABLE);

        // Only this CREATE is guarded. onUpgrade does not drop the answer table, so when onCreate
        // reruns there, the table-exists error is logged and the tables after it are still
        // created.
        try {
            // There is no primary key: each answer is its own row, and all rows of one set share
            // ANSWERSET_ID. OPTION_ID is TEXT, and IMAGE_FILE holds raw image bytes.
            db.execSQL("CREATE TABLE " + ANSWER_DETAILS_TABLE + "(" + ANSWERSET_ID_COLUMN + " INTEGER," +
                    QUESTION_ID_COLUMN + " INTEGER," + OPTION_ID_COLUMN + " TEXT," +
                    DEALER_CODE_COLUMN + " TEXT," + VILLAGE_CODE_COLUMN + " TEXT," + DISTRICT_COLUMN + " TEXT," +
                    CREATED_ON_COLUMN + " TEXT," + CREATED_BY_COLUMN + " TEXT," +
                    SURVEY_ID_COLUMN + " TEXT," + IS_SYNCED_COLUMN + " TEXT," + IMAGE_FILE_COLUMN + " BLOB," +
                    OPTION_TYPE_COLUMN + " TEXT" + ")");
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);

        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);

        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);

        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);

        }

        // Keyed by village code, so a village can appear only once.
        String CREATE_VILLAGE_MASTER_TABLE = "CREATE TABLE " + VILLAGE_MASTER_TABLE + "(" + VILLAGE_CODE_COLUMN +
                " INTEGER PRIMARY KEY, " + DISTRICT_COLUMN + " INTEGER, " + STATE_CODE_COLUMN + " INTEGER, " + VILLAGE_NAME_COLUMN + " TEXT )";

        db.execSQL(CREATE_VILLAGE_MASTER_TABLE);

        // AHL_TIN is the key, so insertSecc fails on a repeated value. getSeccMembers groups rows
        // by the first 26 characters of this column.
        String CREATE_SECC_MASTER_TABLE = "CREATE TABLE " + SECC_MASTER_TABLE + "(" + "AHL_TIN TEXT PRIMARY KEY, " + "NAME TEXT, " +
                "FATHERNAME TEXT , " + "MOTHERNAME TEXT, " + "GENDERID TEXT, " +
                "DOB TEXT , " + VILLAGE_CODE_COLUMN + " TEXT, " + VILLAGE_NAME_COLUMN + " TEXT" + ")";

        db.execSQL(CREATE_SECC_MASTER_TABLE);

        // One row per STATE_CODE; resetPatternData fills it, and getPatternMap, getStateNameMap
        // and getStateCodeByName read it.
        String CREATE_PATTERN_TABLE = "CREATE TABLE " + PATTERN_TABLE + "(" + STATE_CODE_COLUMN + " INTEGER PRIMARY KEY, "
                + STATE_NAME_COLUMN + " TEXT, " + PATTERN_TEXT_COLUMN + " TEXT, " + PATTERN_DESCRIPTION_COLUMN + " TEXT, " + IS_PATTERN_VALID_COLUMN + " TEXT )";
        db.execSQL(CREATE_PATTERN_TABLE);
    }

    /**
     * Drops and recreates the reference tables, so their rows are lost and must be loaded again.
     * The answer table stays in place, so saved answers survive a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + QUESTIONS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + OPTIONS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + VILLAGE_MASTER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SECC_MASTER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PATTERN_TABLE);

        onCreate(db);
    }

    /**
     * Writes one option row under the language passed in, which insertQuestion takes from its
     * question. SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so a
     * repeated OPTION_ID and LANGUAGE pair keeps the first row and this method still returns
     * normally.
     */
    public void insertOption(LPGSurveyOptions option, String language) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues optionValues = new ContentValues();
        optionValues.put(QUESTION_ID_COLUMN, option.getQuestionId());
        optionValues.put(OPTION_ID_COLUMN, option.getOptionId());
        optionValues.put(OPTION_DESC_COLUMN, option.getOptionDesc());
        optionValues.put(NEXT_QUESTION_ID_COLUMN, option.getNextQuestionId());
        optionValues.put(NEXT_CATEGORY_COLUMN, option.getNextCatg());
        optionValues.put(LANGUAGE_COLUMN, language);
        try {
            db.insert(OPTIONS_TABLE, null, optionValues);
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);

        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);

        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);

        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);

        } finally {
            // The helper shares one open database, so this close also closes the handle
            // insertQuestion obtained; the next getWritableDatabase call opens a new one.
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns true when the row is written, and false when execute throws. A repeated AHL_TIN is
     * one such case, since SQLite reports it as a constraint error.
     */
    public boolean insertSecc(SECCData seccData) {
        final SQLiteDatabase db = this.getWritableDatabase();
        // The compiled statement uses placeholders, so names containing quotes need no escaping.
        SQLiteStatement insert = db.compileStatement("insert into " + SECC_MASTER_TABLE + "("
                + "AHL_TIN, " +
                "NAME, " +
                "FATHERNAME," +
                "MOTHERNAME," +
                "GENDERID ," +
                "DOB, " +
                VILLAGE_CODE_COLUMN + ", " +
                VILLAGE_NAME_COLUMN + ") values(?,?,?,?,?,?,?,?)");

        String aHL_TIN, name, father, mother, gender, dob, villageCode, villageName;

        aHL_TIN = seccData.getaHL_TIN();
        name = seccData.getName();
        father = seccData.getFatherName();
        mother = seccData.getMotherName();
        dob = seccData.getDob();
        gender = seccData.getGenderId();
        villageCode = seccData.getVillageCode();
        villageName = seccData.getVillageName();

        // bindString rejects null, and these binds run before the try. Every SECCData field must
        // therefore be non-null, or the call throws to the caller instead of returning false.
        insert.bindString(1, aHL_TIN);
        insert.bindString(2, name);
        insert.bindString(3, father);
        insert.bindString(4, mother);
        insert.bindString(5, gender);
        insert.bindString(6, dob);
        insert.bindString(7, villageCode);
        insert.bindString(8, villageName);
        try {
            insert.execute();
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);

            return false;
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);

            return false;
        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);

            return false;
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);

            return false;
        } finally {
            db.close();
        }

        return true;
    }

    /**
     * Writes the question row and then each of its options under the same language, returning
     * false if the question insert throws. A repeated QUESTION_ID and LANGUAGE pair makes execute
     * throw, so none of that question's options are written.
     */
    public boolean insertQuestion(LPGSurveyQuestions question) {

        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement insert = db.compileStatement("insert into " + QUESTIONS_TABLE + "(" +
                QUESTION_ID_COLUMN + ", " +
                QUESTION_DESC_COLUMN + ", " +
                TYPE_OF_QUESTION_COLUMN + "," +
                QUESTION_CATEGORY_COLUMN + "," +
                LANGUAGE_COLUMN + "," +
                IS_MANDATORY_COLUMN + "," +
                MANDATORY_FOR_OPTION_COLUMN + "," +
                REGEXPRESSION_COLUMN +
                " ) values(?,?,?,?,?,?,?,?)");

        // A null field is stored as an empty string because bindString rejects null. A null
        // language is therefore stored as '', and its options are stored under '' as well.
        String questionId = question.getQuestionId() == null ? "" : question.getQuestionId();
        String questionDesc = question.getQuestionDesc() == null ? "" : question.getQuestionDesc();
        String questionType = question.getTypeOfQuestion() == null ? "" : question.getTypeOfQuestion();
        String questionCategory = question.getQuestionCategory() == null ? "" : question.getQuestionCategory();
        String language = question.getLanguage() == null ? "" : question.getLanguage();
        String isMandatory = question.getIsMandatory() == null ? "" : question.getIsMandatory();
        String isMandatoryForOption = question.getMandatoryForOption() == null ? "" : question.getMandatoryForOption();
        String regularExpression = question.getRegExpression() == null ? "" : question.getRegExpression();

        // The id is bound as text; the column's INTEGER affinity turns numeric text such as "12"
        // into the number 12.
        insert.bindString(1, questionId);
        insert.bindString(2, questionDesc);
        insert.bindString(3, questionType);
        insert.bindString(4, questionCategory);
        insert.bindString(5, language);
        insert.bindString(6, isMandatory);
        insert.bindString(7, isMandatoryForOption);
        insert.bindString(8, regularExpression);

        try {
            insert.execute();
            // Options are written only after the question row succeeds. Each insertOption call
            // absorbs its own insert failure, so a true result says only that the question row was
            // written.
            List<LPGSurveyOptions> optionsList = question.getQuestionOptions();
            if (optionsList != null) {
                for (int i = 0; i < optionsList.size(); i++) {
                    LPGSurveyOptions options = optionsList.get(i);
                    insertOption(options, language);
                }
            }
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);

            return false;
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);

            return false;
        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);

            return false;
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);

            return false;
        } finally {
            db.close();
        }
        return true;
    }

    /**
     * Removes every row that shares setId, which is all rows of one saveAnswers call; an unknown
     * id deletes nothing. setId is an int, so concatenating it places a plain number in the SQL.
     */
    public void deleteAnswerSet(int setId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "DELETE from " + ANSWER_DETAILS_TABLE + " where " + ANSWERSET_ID_COLUMN + " = " + setId;
        db.execSQL(delete);
        db.close();
    }

    /**
     * Returns options for the comma-separated ids in questionIds, or for every question when it is
     * empty, in the given language. Only option id, description and next question id are filled.
     * questionIds must not be null, because equals is called on it.
     */
    public List<LPGSurveyOptions> getOptions(String questionIds, String language) {

        List<LPGSurveyOptions> optionsList = new ArrayList<LPGSurveyOptions>();
        String selectQuery = "select a." + OPTION_ID_COLUMN + "," + "a." + OPTION_DESC_COLUMN + "," + "a."
                + NEXT_QUESTION_ID_COLUMN + " from " + OPTIONS_TABLE + " a ";

        List<String> args = new ArrayList<String>();
        // The id placeholders come before the language placeholder, so inPlaceholders adds the ids
        // to args before language is appended. For "3, 5" and "en", the SQL ends in in(?,?) and
        // args becomes ["3","5","en"].
        if (!questionIds.equals(""))
            selectQuery = selectQuery + " where a." + QUESTION_ID_COLUMN + " in(" + inPlaceholders(questionIds, args) + ") " + " and a." + LANGUAGE_COLUMN + " = ?";
        else
            selectQuery = selectQuery + " where a." + LANGUAGE_COLUMN + " = ?";
        args.add(language);

        // OPTION_ID is an INTEGER column, so options come back in numeric id order.
        selectQuery = selectQuery + " order by a." + OPTION_ID_COLUMN;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, args.toArray(new String[0]));
        if (cursor.moveToFirst()) {
            do {
                LPGSurveyOptions options = new LPGSurveyOptions();
                options.setOptionId(cursor.getString(0));
                options.setOptionDesc(cursor.getString(1));
                options.setNextQuestionId(cursor.getString(2));

                optionsList.add(options);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return optionsList;
    }

    /**
     * Applies the same filter as getOptions but to questions, in numeric QUESTION_ID order.
     * Category and mandatory-for-option are not selected, so those setters are never called on the
     * results.
     */
    public List<LPGSurveyQuestions> getQuestions(String questionIds, String language) {

        List<LPGSurveyQuestions> questionsList = new ArrayList<LPGSurveyQuestions>();
        String selectQuery = "select a." + QUESTION_ID_COLUMN + "," + "a." + QUESTION_DESC_COLUMN + "," + "a."
                + TYPE_OF_QUESTION_COLUMN + "," + "a." + IS_MANDATORY_COLUMN + "," + "a." +
                REGEXPRESSION_COLUMN + " from " + QUESTIONS_TABLE + " a ";
        List<String> args = new ArrayList<String>();
        if (!questionIds.equals(""))
            selectQuery = selectQuery + " where a." + QUESTION_ID_COLUMN + " in(" + inPlaceholders(questionIds, args) + ") "
                    + " and a." + LANGUAGE_COLUMN + " = ?";
        else
            selectQuery = selectQuery + " where a." + LANGUAGE_COLUMN + " = ?";
        // Appended after the ids so its position matches the final ? in the SQL.
        args.add(language);

        selectQuery = selectQuery + " order by a." + QUESTION_ID_COLUMN;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, args.toArray(new String[0]));
        if (cursor.moveToFirst()) {
            do {
                LPGSurveyQuestions question = new LPGSurveyQuestions();
                question.setQuestionId(cursor.getString(0));
                question.setQuestionDesc(cursor.getString(1));
                question.setTypeOfQuestion(cursor.getString(2));
                question.setIsMandatory(cursor.getString(3));
                question.setRegExpression(cursor.getString(4));
                questionsList.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return questionsList;
    }

    /**
     * Emits one ? per comma-separated id and adds each trimmed id to args in the same order, so
     * SQL and arguments line up. For "4, 7" it returns "?,?" and adds "4" and "7". String.split
     * drops trailing empty parts, so "4,7," gives the same result. "4,,7" gives three marks with
     * an empty middle argument.
     */
    private static String inPlaceholders(String ids, List<String> args) {
        StringBuilder marks = new StringBuilder();
        for (String id : ids.split(",")) {
            if (marks.length() > 0)
                marks.append(",");
            marks.append("?");
            args.add(id.trim());
        }
        return marks.toString();
    }

    /**
     * Maps each state code, as text, to its PATTERN_TEXT; rows with an empty pattern map to "". A
     * HashMap does not keep the query's order by code. STATE_CODE is the table key, so no entry
     * overwrites another.
     */
    public HashMap<String, String> getPatternMap() {
        HashMap<String, String> map = new HashMap<>();

        String selectQuery = "select a." + STATE_CODE_COLUMN + "," +
                "a." + PATTERN_TEXT_COLUMN + " from " + PATTERN_TABLE + " a " + " " + " order by a." + STATE_CODE_COLUMN;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // getString returns the integer code as text, so 9903 becomes the key "9903".
                map.put(cursor.getString(0), cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return map;
    }

    /**
     * The LinkedHashMap keeps the query's ascending STATE_CODE order, so after resetPatternData
     * the 'Select' row at 9900 comes first. Names may repeat, as Punjab does at 9925 and 9926, and
     * each copy stays under its own code.
     */
    public LinkedHashMap<Integer, String> getStateNameMap() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();

        String selectQuery = "select a." + STATE_CODE_COLUMN + "," +
                "a." + STATE_NAME_COLUMN + " from " + PATTERN_TABLE + " a " + " " + " order by a." + STATE_CODE_COLUMN;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                int col1 = cursor.getInt(0);
                String col2 = cursor.getString(1);
                map.put(col1, col2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return map;
    }

    /**
     * First collects the distinct set ids, then queries each set's rows on the same open database.
     * It builds one AnswerSet per id, holding that set's details. There is no order by, so set
     * order is whatever DISTINCT yields, and an empty table gives an empty list.
     */
    public List<AnswerSet> getAnswerSets() {
        // DISTINCT collapses the many answer rows of one set into a single id.
        String selectQuery = "Select distinct ANSWERSET_ID from " + ANSWER_DETAILS_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery(selectQuery, null);
        List<Integer> idList = new ArrayList<Integer>();

        if (cur.moveToFirst()) {
            do {
                idList.add(cur.getInt(0));
            } while (cur.moveToNext());
        }

        cur.close();
        Map<Integer, List<LpgSurveyAnswerDetails>> answerMap = new HashMap<Integer, List<LpgSurveyAnswerDetails>>();
        List<AnswerSet> answerSets = new ArrayList<AnswerSet>();
        for (int idCounter = 0; idCounter < idList.size(); idCounter++) {
            selectQuery = "select a." + ANSWERSET_ID_COLUMN + "," + "a." + QUESTION_ID_COLUMN + "," + "a."
                    + OPTION_ID_COLUMN + "," + "a." + DEALER_CODE_COLUMN + "," + "a." + CREATED_ON_COLUMN + ","
                    + "a." + CREATED_BY_COLUMN + "," + "a." + SURVEY_ID_COLUMN + "," + "a." + IMAGE_FILE_COLUMN + ","
                    + "a." + OPTION_TYPE_COLUMN + "," + "a." + VILLAGE_CODE_COLUMN + "," + "a." + DISTRICT_COLUMN + " from " + ANSWER_DETAILS_TABLE + " a " + " where a." + ANSWERSET_ID_COLUMN + " = " + idList.get(idCounter);

            // The id comes from the table as an int, so concatenating it keeps the SQL a plain
            // number; rows within a set have no guaranteed order.
            Cursor c = db.rawQuery(selectQuery, null);
            List<LpgSurveyAnswerDetails> surveyAnswerList = new ArrayList<LpgSurveyAnswerDetails>();
            if (c.moveToFirst()) {
                do {
                    LpgSurveyAnswerDetails surveyDetails = new LpgSurveyAnswerDetails();
                    surveyDetails.setAnswersetId(c.getString(0));
                    surveyDetails.setQuestionId(c.getString(1));

                    // A non-empty IMAGE_FILE replaces OPTION_ID in the result. A null or
                    // zero-length blob falls back to the stored OPTION_ID text.
                    String optionId = "";
                    byte[] blobData = c.getBlob(7);
                    if (blobData != null && blobData.length != 0) {
                        // An image answer is sent as the Base64 text of the stored bytes
                        String convertedString = new String(Base64.encodeBase64(blobData));
                        optionId = convertedString;
                    } else {
                        optionId = c.getString(2);
                    }
                    surveyDetails.setOptionId(optionId);

                    surveyDetails.setDealerCode(c.getString(3));
                    surveyDetails.setCreatedOn(c.getString(4));
                    surveyDetails.setCreatedBy(c.getString(5));
                    surveyDetails.setSurveyId(c.getString(6));

                    // Indexes follow the select list: 8 is the option type, 9 the village code and
                    // 10 the district code; index 7, the image, was read above.
                    surveyDetails.setOptionFieldType(c.getString(8));
                    surveyDetails.setVillageCode(c.getString(9));
                    surveyDetails.setDistrictCode(c.getString(10));

                    surveyAnswerList.add(surveyDetails);
                } while (c.moveToNext());
            }
            c.close();
            answerMap.put(idList.get(idCounter), surveyAnswerList);
            AnswerSet answerSet = new AnswerSet();
            answerSet.setSetId(idList.get(idCounter));
            answerSet.setAnswerDetailsList(surveyAnswerList);
            answerSets.add(answerSet);
        }
        // The database stays open across all the per-set queries and is closed once, after the
        // last set.
        db.close();
        return answerSets;
    }

    /**
     * Looks up one question by numeric id and language, filling only id, description and type. The
     * table key allows at most one row. With no match, the returned object is new and none of
     * these setters have been called on it.
     */
    public LPGSurveyQuestions getQuestion(int questionId, String language) {

        LPGSurveyQuestions question = new LPGSurveyQuestions();
        String selectQuery = "select a." + QUESTION_ID_COLUMN + "," + "a." + QUESTION_DESC_COLUMN + "," + "a."
                + TYPE_OF_QUESTION_COLUMN + " from " + QUESTIONS_TABLE + " a ";
        // questionId is an int and is concatenated as a number; only language is bound.
        selectQuery = selectQuery + " where a." + QUESTION_ID_COLUMN + " =("
                + questionId + ") " + "" + " and a." + LANGUAGE_COLUMN + " = ?"
                + " order by a." + QUESTION_ID_COLUMN;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{language});
        if (cursor.moveToFirst()) {
            do {
                question.setQuestionId(cursor.getString(0));
                question.setQuestionDesc(cursor.getString(1));
                question.setTypeOfQuestion(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return question;
    }

    /**
     * Returns the category of the question with that id and language, or "" when no row matches. A
     * NULL category comes back as null from getString.
     */
    public String getQuestionCategory(int QuestionId, String language) {

        String selectQuery = "select a." + QUESTION_CATEGORY_COLUMN + " from " + QUESTIONS_TABLE + " a ";
        selectQuery = selectQuery + " where a." + QUESTION_ID_COLUMN + " =("
                + QuestionId + ") " + "" + " and a." + LANGUAGE_COLUMN + " = ?";

        String category = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{language});
        if (cursor.moveToFirst()) {
            do {
                // The loop keeps the last row's value, though the id and language key allows only
                // one row.
                category = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return category;
    }

    /**
     * Joins the ids of one category's questions, ascending, into the comma-separated form that
     * getQuestions and getOptions accept. For ids 4 and 7, the loop builds "4,7," and the trim
     * below leaves "4,7".
     */
    public String getQuestionIdsByCategory(String category, String language) {

        List<String> questionIds = new ArrayList<String>();
        String selectQuery = "select a." + QUESTION_ID_COLUMN + " from " + QUESTIONS_TABLE + " a ";
        selectQuery = selectQuery + " where a." + QUESTION_CATEGORY_COLUMN + " = ?"
                + " and a." + LANGUAGE_COLUMN + " = ?" + " order by a." + QUESTION_ID_COLUMN;

        String questionIdsStr = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{category, language});
        if (cursor.moveToFirst()) {
            do {
                // Every id, including the last, is followed by a comma, which the step below
                // removes.
                questionIdsStr = questionIdsStr + cursor.getString(0) + ",";
            } while (cursor.moveToNext());
        }

        // The length check keeps an empty result as "". getQuestions and getOptions treat "" as
        // every question of the language, not as none.
        if (questionIdsStr.length() > 0)
            questionIdsStr = questionIdsStr.substring(0, questionIdsStr.length() - 1);

        cursor.close();
        db.close();
        return questionIdsStr;
    }

    /**
     * Selects the same columns as getQuestions but for one id bound as a string. At most one row
     * exists per id and language. With no match, a new object is returned with no setter called.
     */
    public LPGSurveyQuestions getQuestionById(String questionId, String language) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select a." + QUESTION_ID_COLUMN + "," + "a." + QUESTION_DESC_COLUMN
                + "," + "a." + TYPE_OF_QUESTION_COLUMN + "," + "a." + IS_MANDATORY_COLUMN + "," + "a."
                + REGEXPRESSION_COLUMN + " from " + QUESTIONS_TABLE + " a " + "where a." + QUESTION_ID_COLUMN +
                " = ? and a." + LANGUAGE_COLUMN +
                " = ? order by a." + QUESTION_ID_COLUMN;
        Cursor cursor = db.rawQuery(query, new String[]{questionId, language});
        LPGSurveyQuestions question = new LPGSurveyQuestions();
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
        db.close();
        return question;
    }

    /**
     * Finds people in one village whose name contains the given text, ignoring case, sorted by
     * name. Only rows whose GENDERID is 2, F or FEMALE in any case are kept. For name "ra", the
     * bound pattern is "%RA%", matched against upper(NAME).
     */
    public List<SECCData> searchSecc(String name, String villageCode) {
        String query = "select NAME,FATHERNAME,MOTHERNAME,GENDERID,AHL_TIN" +
                "  from SECC_MASTER where upper(NAME) like ? and VILLAGE_CODE = ? and upper(GENDERID) IN('2','F','FEMALE') order by NAME";

        SQLiteDatabase db = this.getWritableDatabase();
        // VILLAGE_CODE is a TEXT column in SECC_MASTER, so villageCode must equal the stored text
        // exactly; "0123" does not match "123".
        Cursor cursor = db.rawQuery(query, new String[]{"%" + name.toUpperCase() + "%", String.valueOf(villageCode)});
        List<SECCData> seccDataList = new ArrayList<SECCData>();

        if (cursor.moveToFirst()) {
            do {
                SECCData seccData = new SECCData();
                seccData.setName(cursor.getString(0));
                seccData.setFatherName(cursor.getString(1));
                seccData.setMotherName(cursor.getString(2));
                String genderId = cursor.getString(3);
                // Rows reaching this point already passed the SQL gender filter, so each of them
                // maps to "F" here.
                genderId = genderId == null ? "" : genderId.toUpperCase().trim();
                genderId = (genderId.equals("FEMALE") || genderId.equals("F") || genderId.equals("2")) ? "F" : "M";
                seccData.setGenderId(genderId);
                seccData.setaHL_TIN(cursor.getString(4));
                seccDataList.add(seccData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return seccDataList;
    }

    /**
     * Lists the other people in the same village whose AHL_TIN starts with the given aHL_TIN,
     * excluding the row whose AHL_TIN equals memberId. substr takes at most 26 characters, so a
     * match needs aHL_TIN to equal exactly the first 26 characters of the stored value.
     */
    public List<SECCData> getSeccMembers(String aHL_TIN, String villageCode, String memberId) {
        String query = "select NAME,FATHERNAME,MOTHERNAME,GENDERID,AHL_TIN" +
                "  from SECC_MASTER where substr(AHL_TIN,1,26) = ? and VILLAGE_CODE = ? and AHL_TIN!=?" +
                " " + " order by NAME";

        SQLiteDatabase db = this.getWritableDatabase();
        // All three values are compared as text, as the columns are TEXT.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(aHL_TIN), String.valueOf(villageCode), String.valueOf(memberId)});
        List<SECCData> seccDataList = new ArrayList<SECCData>();

        if (cursor.moveToFirst()) {
            do {
                SECCData seccData = new SECCData();
                seccData.setName(cursor.getString(0));
                seccData.setFatherName(cursor.getString(1));
                seccData.setMotherName(cursor.getString(2));
                String genderId = cursor.getString(3);
                // No gender filter applies here. Any value other than FEMALE, F or 2 after
                // trimming and upper-casing becomes "M", including null and empty.
                genderId = genderId == null ? "" : genderId.toUpperCase().trim();
                genderId = (genderId.equals("FEMALE") || genderId.equals("F") || genderId.equals("2")) ? "F" : "M";
                seccData.setGenderId(genderId);
                seccData.setaHL_TIN(cursor.getString(4));
                seccDataList.add(seccData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return seccDataList;
    }

    /**
     * Matches stateName anywhere within the state name. SQLite's LIKE ignores ASCII case by
     * default, so a mixed-case stateName still matches upper(STATE_NAME). The code is returned as
     * the text of an integer.
     */
    public String getStateCodeByName(String stateName) {
        String query = "select a." + STATE_CODE_COLUMN + " " +
                " from " + PATTERN_TABLE + " a where upper(" + STATE_NAME_COLUMN +
                ") like ? " +
                "   order by length(a." + PATTERN_TEXT_COLUMN + ") > 0, a." + STATE_CODE_COLUMN;

        int stateCode = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{"%" + stateName + "%"});
        if (cursor.moveToFirst()) {
            do {
                // The loop keeps the last match: the order by puts the rows with a pattern last,
                // so it is the highest code with a pattern (Punjab's 9925, not its empty 9926).
                // "PRADESH" matches several states and returns the highest of their codes.
                // Returns "0" when nothing matches.
                stateCode = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return String.valueOf(stateCode);
    }

    /**
     * Counts distinct ANSWERSET_ID values by stepping through the cursor, so it equals the size of
     * the list getAnswerSets builds; an empty table gives 0.
     */
    public int countAnswerSets() {
        String selectQuery = "Select distinct ANSWERSET_ID from " + ANSWER_DETAILS_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery(selectQuery, null);
        int count = 0;

        if (cur.moveToFirst()) {
            do {
                count++;
            } while (cur.moveToNext());
        }
        cur.close();
        db.close();
        return count;
    }

    /**
     * Replaces the whole pattern table with the fixed rows below, codes 9900 to 9934 in ascending
     * order. Each statement runs on its own, with no enclosing transaction.
     */
    public void resetPatternData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting every row first keeps the fixed codes from colliding with the STATE_CODE key on
        // a repeated reset.
        db.execSQL("delete from " + PATTERN_TABLE);

        // 9900 is the lowest code, so this row sorts first wherever the table is read in code
        // order; its pattern accepts 3 to 30 letters or digits.
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9900,'Select','[a-zA-Z0-9]{3,30}','Only Alphanumeric characters','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9901,'Andhra Pradesh','[A-Z]{3}[0-9]{7}[A-Z0-9]{1}[0-9]{4}','3 CHARACTER CARD TYPE +2 DIGIT DISTRICT+2 DIGIT MANDAL + 3 DIGIT VILLAGE + 5 DIGIT RUNNING NUMBER','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9902,'Arunachal Pradesh','','','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9903,'Assam','181[0-9]{9}','Starting with 181 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9904,'Bihar','10[0-9]{18}','2 DIGIT STATE CODE + 2 DIGIT DISTRICT + 3 DIGIT SUBDIVISION + 3 DIGIT BLOCK + 5 DIGIT VILLAGE + 5? DIGIT RUNNING NUMBER WITHIN VILLAGE','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9905,'Chandigarh U/T','044[0-9]{9}','Starting with 044 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9906,'Chhattisgarh','[0-9]{2}0[1-2]{1}[0-9]{10}','2 DIGIT DISTRICT+2 AREA TYPE (01-URBAN,02-RURAL) + 2 DIGIT BLOCK/NAGAR NIGAM + 4 DIGIT PANCHAYAT/WARD+ 4 DIGIT RUNNING NUMBER','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9907,'Daman and Diu U/T','252[0-9]{9}','Starting with 252 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9908,'Delhi','077[0-9]{9}','Starting with 077 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9909,'Dadra and Nagar Haveli U/T','262[0-9]{9}','Starting with 262 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9910,'Goa','30[0-9]{19}','2 DIGIT STATE (RGI) + 3 DIGIT DISTRICT (RGI) +5 DIGIT TAHSIL (RGI) + 6 DIGIT VILLAGE (RGI) + 5 DIGIT RUNNING NUMBER WITHIN VILLAGE','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9911,'Gujarat','[0-9]{15}','15 DIGIT? NUMERIC CARD NUMBER. IT IS NOT ALPHANUMERIC. 1st DIGIT IS CARD TYPE + 2 digits? DISTRICT Code + 3 DIGITS TAHSIL Code + REMANING 9 DIGITS IS A UNIQUE NUMBER ACROSS THE STATE.?? WHENEVER CARD IS TRANSFERED FROM ONE DISTRICT/TALUKA/AREA TO ANOTHER DISTRICT/TALUKA/AREA THEN CARD NUMBER WILL NOT CHANGE. WHENEVER CARD CATGORY IS CHANGED THEN FIRST DIGIT OF CARD NUMBER IS CHANGED ACCORDING TO CARD CATEGORY.','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9912,'Himachal Pradesh','HP[0-9]{13}','HP REEFERS TO HIMACHAL PRADESH ,201605 REEFERS TO YEAR AND MONTH OF GENERATION OF RATION CARD ,2108988 REEFERS TO CONTINUOUS RUNNING UNIQUE SERIAL NO','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9913,'Haryana','066[0-9]{9}','Starting with 066 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9914,'Jharkhand','202[0-9]{9}','Starting with 202 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9915,'Jammu and Kashmir','011[0-9]{9}','Starting with 011 then 9 digit number','N')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9916,'Karnataka','[0-9A-Z]{3,4}[0-9]{8}','4 DIGIT BLOCK CODE +8 DIGIT RUNNING NUMBER WITHIN BLOCK ,included old RC pattern','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9917,'Kerala','','','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9918,'Maharastra','272[0-9]{9}','Starting with 272 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9919,'Meghalaya','171[0-9]{9}','Starting with 171 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9920,'Manipur','141[0-9]{9}','Starting with 141 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9921,'Madhya Pradesh','[0-9]{8}','THEY ARE USING 8 DIGIT FAMILY ID OF SAMAGR(STATE LEVEL PROJECT) AS RATION CARD NUMBER','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9922,'Mizoram','MZ[0-9]{9}[NK]{1}[0-9]{6}','Two Letters State Code ??? MZ Two Digits DCSO Code ??? e.g. 08 Two digits Block/Taluka code ??? Taken from last two digits of Taluka code Five digits Village Code ??? Taken from the last 5 digits of PLC Code/ Village Code,? One Letter + 2 digits FPS Code ??? e.g. N01 or K01 (N for Normal FPS; K for Kerosene FPS) Four digits RC Number  e.g. 0126','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9923,'Nagaland','','','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9924,'Odisha','[0-9]{11}','2 DIGIT DISTRICT + 2 DIGIT BLOCK + 3 DIGIT REGD COMP. + FORM SERIAL NUMBER','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9925,'Punjab','[0-9]{7}','7 DIGIT RANDOM NUMBER BUT UNIQUE','Y')");

        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9926,'Punjab','','','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9927,'Rajasthan','[012]{1}[0-9]{11}','FIRST DIGIT IS 0/1/2 + 11 DIGIT RUNNING NUMBER WITHIN STATE','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9928,'Sikkim','111[0-9]{9}','Starting with 111 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9929,'Telangana','36[0-9]{10}','2 DIGIT STATE CODE (RGI) + 3 DIGIT DISTRICT CODE (RGI) +7 DIGIT RUNNING NUMBER','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9930,'Tamil Nadu','333[0-9]{9}','Starting with 333 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9931,'Tripura','161[0-9]{9}','Starting with 161 then 9 digit number','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9932,'Uttar Pradesh','[12]{1}[0-9]{3}[1234]{1}[0-9]{7}','First Digit -? 1 for Urban and 2 Rural Area, Second, Third and Fourth Digit - District code as per census 2011 , Fifth Digit - 1 for APL,2 for AAY, 3 for BPL, 4 for PHH. Six to 12 Digits - Ration card number (Running number)','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9933,'Uttaranchal','[ABSF]{1}[0-9]{9}','1 CHARACTER CARD TYPE(A,B,S,F) +3 DIGIT DISTRICT (RGI) +6 DIGIT RUNNING NUMBER','Y')");
        db.execSQL("Insert into " + PATTERN_TABLE + "  (STATE_CODE,STATE_NAME,PATTERN_TEXT,PATTERN_DESCRIPTION,IS_PATTERN_VALID) values (9934,'West Bengal','[A-Z]{3,7}[0-9]{10}','Ration Card number is 10 Digit Number. RC Category is? Seven Character Long (AAY, PHH,SPHH, RKSY-I, RKSY-II).,A combination of them are unique.','Y')");

        db.close();
    }

    /**
     * Empties every reference table but leaves saved answers untouched. It then closes the handle
     * it was given, so the caller must not use db afterwards.
     */
    public void clearTables(SQLiteDatabase db) {
        db.execSQL("delete from " + QUESTIONS_TABLE);
        db.execSQL("delete from " + OPTIONS_TABLE);
        db.execSQL("delete from " + VILLAGE_MASTER_TABLE);
        db.execSQL("delete from " + SECC_MASTER_TABLE);
        db.execSQL("delete from " + PATTERN_TABLE);

        db.close();
    }

    /**
     * Stores one answer list as a new set. Every row gets the same ANSWERSET_ID, one above the
     * current maximum, plus the given dealer, district and village codes and IS_SYNCED "N". The
     * MAX read and the inserts run in one transaction, so the id and its rows are committed
     * together.
     */
    public int saveAnswers(List<LpgSurveyAnswerDetails> answersList, String dealerCode, String districtCode, String villageCode) {

        SQLiteDatabase db = this.getWritableDatabase();
        long insertedRows = 0;
        db.beginTransaction();
        try {

            // MAX over an empty table still returns one row holding NULL, and getInt reads that as
            // 0, so the first set gets id 1. With a current maximum of 4, the new set gets 5.
            String selectQuery = "SELECT MAX(ANSWERSET_ID) FROM " + ANSWER_DETAILS_TABLE;

            Cursor c = db.rawQuery(selectQuery, null);
            int setId = 1;
            if (c.moveToFirst()) {
                setId = c.getInt(0);
                setId++;
            }
            c.close();

            LpgSurveyAnswerDetails answerDetails = null;

            // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, and each pass
            // overwrites insertedRows, so only the last row's result reaches the return. An empty
            // answersList runs no inserts but still commits.
            for (int i = 0; i < answersList.size(); i++) {
                answerDetails = answersList.get(i);

                ContentValues surveyAnswerDetailsValues = new ContentValues();
                // Every row of this call carries the same setId.
                surveyAnswerDetailsValues.put(ANSWERSET_ID_COLUMN, setId);
                surveyAnswerDetailsValues.put(QUESTION_ID_COLUMN, answerDetails.getQuestionId());
                surveyAnswerDetailsValues.put(OPTION_ID_COLUMN, answerDetails.getOptionId());
                surveyAnswerDetailsValues.put(DEALER_CODE_COLUMN, dealerCode);
                surveyAnswerDetailsValues.put(VILLAGE_CODE_COLUMN, villageCode);
                surveyAnswerDetailsValues.put(DISTRICT_COLUMN, districtCode);

                surveyAnswerDetailsValues.put(CREATED_BY_COLUMN, answerDetails.getCreatedBy());
                surveyAnswerDetailsValues.put(CREATED_ON_COLUMN, answerDetails.getCreatedOn());
                surveyAnswerDetailsValues.put(SURVEY_ID_COLUMN, answerDetails.getSurveyId());
                surveyAnswerDetailsValues.put(IS_SYNCED_COLUMN, "N");
                // A null image is stored as SQL NULL, and getAnswerSets then returns the row's
                // OPTION_ID instead.
                surveyAnswerDetailsValues.put(IMAGE_FILE_COLUMN, answerDetails.getImage());
                surveyAnswerDetailsValues.put(OPTION_TYPE_COLUMN, answerDetails.getOptionFieldType());


                // Inserting Row
                insertedRows = db.insert(ANSWER_DETAILS_TABLE, null,
                        surveyAnswerDetailsValues);

            }
            // Reached only when no exception was thrown. Without this call, endTransaction rolls
            // back every row of the set, as happens on the catch path.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
            insertedRows = -1;
        } finally {
            // endTransaction commits or rolls back before close, so the database is never closed
            // with the transaction still open.
            db.endTransaction();
            db.close();
        }
        // Returns 0 when the last insert returned -1 or the set was rolled back. An empty
        // answersList never inserts anything, so it returns 1.
        return insertedRows == -1 ? 0 : 1;
    }
}
