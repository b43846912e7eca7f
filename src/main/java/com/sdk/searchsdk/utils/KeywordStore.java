/*
 * Reads and writes keyword rows in a local SQLite database through one shared
 * KeywordDatabaseHelper. Each operation opens the database with openDatabase and closes it with
 * closeDatabase, and a shared counter makes the first opener open the connection and the last
 * closer close it. Inserts and deletes run in transactions and report success as a boolean, while
 * queries return a list, or null when the query throws. The insert and delete methods are
 * synchronized on the store; the queries are not.
 */
package com.sdk.searchsdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.searchsdk.entity.KeyWordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public class KeywordStore {

    /**
     * The name and schema version are handed to the helper, which is a singleton, so they apply
     * only if this store creates it first.
     */
    private String databaseName = "dk_search.db";
    private int version = 2;

    private Semaphore writeLock;
    /**
     * Counts the operations currently using the database; see openDatabase.
     */
    private AtomicInteger openCount;

    private KeywordDatabaseHelper dbHelper;
    /**
     * This connection is shared by all operations and reassigned on each open, so it is valid only
     * while openCount is above zero.
     */
    private SQLiteDatabase database;
    private static KeywordStore instance;

    public KeywordStore(Context context) {
        super();

        this.writeLock = new Semaphore(1);
        this.openCount = new AtomicInteger();

        dbHelper = KeywordDatabaseHelper.getInstance(context,databaseName,version);
    }

    /**
     * Lazily creates the single store, and only the context from the first call is used.
     */
    public static synchronized KeywordStore getInstance(Context context){
        if(null == instance){
            instance = new KeywordStore(context);
        }
        return instance;
    }


    /**
     * Writes each entity as one app_keyword row inside a single transaction. insertOrThrow makes
     * any failed row throw, so the transaction ends without being marked successful, every row of
     * this call rolls back and the method returns false. A null or empty list returns false
     * without opening the database.
     */
    public synchronized boolean insertAppKeywords(List<KeyWordEntity> list){
        boolean success = false;
        if(null != list && list.size() != 0){
            database = openDatabase();
            try{

                writeLock.acquire();
                database.beginTransaction();
                for (KeyWordEntity entity : list){
                    ContentValues values = new ContentValues();
                    values.put("keyword",entity.text);
                    values.put("url",entity.url);
                    values.put("icon",entity.icon);
                    values.put("pr",entity.pr);
                    values.put("type",entity.type);
                    database.insertOrThrow("app_keyword", null, values);
                }
                database.setTransactionSuccessful();
                success = true;
            }catch (Exception e){
                success = false;
            }finally {
                database.endTransaction();
                writeLock.release();
                closeDatabase();
            }
        }
        return success;
    }

    /**
     * Works like insertAppKeywords but stores only keyword and type. It uses insert, which reports
     * a failed row by returning -1 instead of throwing, so such a row is skipped and the call
     * still commits and returns true.
     */
    public synchronized boolean insertSdkKeywords(List<KeyWordEntity> list){
        boolean success = false;
        if(null != list && list.size() != 0){
            database = openDatabase();
            try{

                writeLock.acquire();
                database.beginTransaction();
                for (KeyWordEntity entity : list){
                    ContentValues values = new ContentValues();
                    values.put("keyword",entity.text);
                    values.put("type",entity.type);
                    database.insert("sdk_keyword", null, values);
                }
                database.setTransactionSuccessful();
                success = true;
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                database.endTransaction();
                writeLock.release();
                closeDatabase();
            }
        }
        return success;
    }

    /**
     * Deletes every app_keyword row with the given type in a transaction and returns whether it
     * committed.
     */
    public synchronized boolean deleteAppKeywordsByType(int type){
        boolean success = false;
        database = openDatabase();
        try {
            database.beginTransaction();
        } catch (RuntimeException e) {
            closeDatabase();
            throw e;
        }
        try {
            database.execSQL("delete from app_keyword where type = ?",new Object[]{type});
            database.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }finally {
            database.endTransaction();
            closeDatabase();
        }
        return success;
    }

    /**
     * Empties sdk_keyword, with the same open and failure handling as deleteAppKeywordsByType.
     */
    public synchronized boolean deleteSdkKeywords(){
        boolean success = false;
        database = openDatabase();
        try {
            database.beginTransaction();
        } catch (RuntimeException e) {
            closeDatabase();
            throw e;
        }
        try {
            database.execSQL("delete from sdk_keyword");
            database.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }finally {
            database.endTransaction();
            closeDatabase();
        }
        return success;
    }

    /**
     * Returns up to num random app_keyword rows of the given type with all fields filled. If num
     * does not parse as an int, the caught exception yields null. For example, type "2" and num
     * "3" give at most three type-2 rows.
     */
    public List<KeyWordEntity> queryRandomAppKeywords(String type,String num){
        List<KeyWordEntity> list = null;
        database = openDatabase();
        try{
            String sql = "select * from app_keyword"
                    +" where type=?"
                    +" order by random() limit "+Integer.parseInt(num);
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(type)});
            // Returning here still runs the finally block, so the open count stays balanced.
            if(null == cursor){
                return list;
            }
            list = new ArrayList<KeyWordEntity>();
            while(cursor.moveToNext()){
                KeyWordEntity entity = new KeyWordEntity();
                entity.text = cursor.getString(cursor.getColumnIndex("keyword"));
                entity.url = cursor.getString(cursor.getColumnIndex("url"));
                entity.pr = cursor.getInt(cursor.getColumnIndex("pr"));
                entity.icon = cursor.getString(cursor.getColumnIndex("icon"));
                entity.type = cursor.getInt(cursor.getColumnIndex("type"));
                list.add(entity);
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
            list = null;
        }finally{
            closeDatabase();
        }
        return list;
    }

    /**
     * Combines up to num1 random type-0 rows with up to num2 random type-3 rows via UNION ALL, and
     * each entity receives only its text. With "4" and "1" and enough rows, five entities come
     * back; fewer stored rows give fewer entities.
     */
    public List<KeyWordEntity> queryRandomSdkKeywords(String num1 , String num2){
        List<KeyWordEntity> list = null;
        database = openDatabase();
        try{
            String sql = "select * from ( select * from sdk_keyword"
                    +" where type = 0"
                    +" order by random() limit "+Integer.parseInt(num1) +") t1 " +
                    "UNION ALL " +
                    " select * from ( select  * from sdk_keyword" +
                    " where type = 3" +
                    " order by random() limit "+Integer.parseInt(num2) +") t2";
            Cursor cursor = database.rawQuery(sql, null);
            if(null == cursor){
                return list;
            }
            list = new ArrayList<KeyWordEntity>();
            while(cursor.moveToNext()){
                KeyWordEntity entity = new KeyWordEntity();
                entity.text = cursor.getString(cursor.getColumnIndex("keyword"));
                cursor.getString(cursor.getColumnIndex("type"));
                list.add(entity);
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
            list = null;
        }finally{
            closeDatabase();
        }
        return list;
    }

    public List<KeyWordEntity> queryAppKeywordsByKeyword(String keyword){
        List<KeyWordEntity> list = null;
        database = openDatabase();
        try{
            // Matches the keyword exactly and only among type-2 rows; a null keyword is bound as
            // the string "null" by String.valueOf.
            String sql = "select * from app_keyword where keyword=? and type = ?";
            Cursor cursor = database.rawQuery(sql, new String[]{
                    String.valueOf(keyword),String.valueOf(2)
            });
            if(null == cursor){
                return list;
            }
            list = new ArrayList<KeyWordEntity>();
            while(cursor.moveToNext()){
                KeyWordEntity entity = new KeyWordEntity();
                entity.text = cursor.getString(cursor.getColumnIndex("keyword"));
                entity.url = cursor.getString(cursor.getColumnIndex("url"));
                entity.pr = cursor.getInt(cursor.getColumnIndex("pr"));
                entity.icon = cursor.getString(cursor.getColumnIndex("icon"));
                entity.type = cursor.getInt(cursor.getColumnIndex("type"));
                list.add(entity);
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
            list = null;
        }finally{
            closeDatabase();
        }
        return list;
    }

    // reference-counted open: only the first user opens the database
    private synchronized SQLiteDatabase openDatabase(){
        // Example: a query opens (count 1, database opened), then an overlapping insert opens
        // (count 2, same connection reused). Each close decrements, and only the second close,
        // reaching 0, closes the connection. Each open must be matched by exactly one
        // closeDatabase call.
        if(openCount.incrementAndGet() == 1){
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    // the last user closes the database
    private synchronized void closeDatabase(){
        // Closing at zero makes the next openDatabase fetch a connection from the helper again.
        if(openCount.decrementAndGet() == 0){
            database.close();
        }
    }
}
