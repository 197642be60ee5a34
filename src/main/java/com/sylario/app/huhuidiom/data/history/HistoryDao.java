/*
 * Keeps a history of stories in tb_history and reports each outcome through one optional callback
 * instead of through return values. Every operation takes the same lock, opens the database from
 * the helper, works inside a transaction, and then, in a finally block, ends the transaction,
 * closes the database and notifies the callback, so the callback fires even when the work throws.
 * Adding replaces any earlier row for the same story, and listing returns rows newest first, so
 * the list reads as most recently added first.
 */
package com.sylario.app.huhuidiom.data.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sylario.app.huhuidiom.base.BaseApplication;
import com.sylario.app.huhuidiom.data.IdiomDBHelper;
import com.sylario.app.huhuidiom.model.AlbumDetailList;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao implements IHistoryDao {
    private static final String TAG = "HistoryDao";
    /**
     * Null until setCallback runs; while it is null, every operation still does its work but its
     * result is dropped.
     */
    private IHistoryDaoCallback mCallback = null;
    /**
     * Serializes all four operations on this instance, so one never opens or closes the database
     * while another is in the middle of a transaction.
     */
    private Object mLock = new Object();
    private final IdiomDBHelper mDbHelper;

    public HistoryDao() {
        mDbHelper = new IdiomDBHelper(BaseApplication.getAppContext());
    }

    @Override
    public void setCallback(IHistoryDaoCallback callback) {
        mCallback = callback;
    }

    /**
     * 先删除已有的同一条记录，再添加
     * 保持历史记录中没有重复的
     */
    @Override
    public void addHistory(AlbumDetailList.MsgDTO.StoryDTO track) {
        synchronized (mLock) {
            SQLiteDatabase db = null;
            boolean isAddSuccess = false;
            try {
                db = mDbHelper.getWritableDatabase();
                // The delete and the insert share one transaction, so a failure between them rolls
                // back the delete and leaves the old row in place.
                db.beginTransaction();
                // 删除已有的同一条记录
                int delResult = db.delete("tb_history",
                        "historyStoryId=?",
                        new String[]{track.getId() + ""});
                Log.d(TAG, "delResult -- > " + delResult);
                ContentValues values = new ContentValues();
                values.put("historyStoryId", track.getId());
                values.put("historyTitle", track.getTitle());
                values.put("historyCateId", track.getCate_id());
                values.put("historyIntroduction", track.getIntroduction());
                values.put("historyVipType", track.getVip_type());
                values.put("historyIsTry", track.getIstry());
                values.put("historyFilename", track.getFilename());
                values.put("historyImage", track.getImage());
                values.put("historyIsLogin", track.getIslogin());
                // The new row gets a larger _id than every earlier row, which is what moves this
                // story to the front of listHistories. Example: adding stories 7, 9 and then 7
                // again leaves rows for 9 and 7, listed as 7, 9.
                db.insert("tb_history", null, values);

                db.setTransactionSuccessful();
                isAddSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }

                if (mCallback != null) {
                    // Called on the caller's thread while the lock is still held; because Java
                    // locks are reentrant, a callback that starts another operation on this DAO
                    // from the same thread does not block.
                    mCallback.onHistoryAdd(isAddSuccess);
                }

            }
        }
    }

    @Override
    public void delHistory(AlbumDetailList.MsgDTO.StoryDTO track) {
        synchronized (mLock) {
            SQLiteDatabase db = null;
            boolean isDelSuccess = false;
            try {
                db = mDbHelper.getWritableDatabase();
                db.beginTransaction();
                // Removes every row with this story id; a story that has no row still counts as
                // success, since only an exception leaves the flag false.
                int delete = db.delete("tb_history",
                        "historyStoryId=?",
                        new String[]{track.getId() + ""});
                Log.d(TAG, "delete -- > " + delete);
                db.setTransactionSuccessful();

                isDelSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (db != null) {
                    db.endTransaction();
                    db.close();
                }

                if (mCallback != null) {
                    mCallback.onHistoryDel(isDelSuccess);
                }
            }
        }
    }

    @Override
    public void clearHistory() {
        synchronized (mLock) {
            SQLiteDatabase db = null;
            boolean isClearSuccess = false;
            try {
                db = mDbHelper.getWritableDatabase();
                db.beginTransaction();
                // 全部清除数据
                db.delete("tb_history",
                        null,
                        null);
                db.setTransactionSuccessful();

                isClearSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (db != null) {
                    db.endTransaction();
                    db.close();
                }

                if (mCallback != null) {
                    mCallback.onHistoriesClean(isClearSuccess);
                }
            }
        }
    }

    @Override
    public void listHistories() {
        synchronized (mLock) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            List<AlbumDetailList.MsgDTO.StoryDTO> histories = new ArrayList<>();
            try {
                db = mDbHelper.getReadableDatabase();
                db.beginTransaction();
                // Ordering by _id descending returns the most recently added story first; a null
                // column list selects every column.
                cursor = db.query("tb_history",
                        null,
                        null,
                        null,
                        null,
                        null,
                        "_id desc");
                // 从游标中获取数据
                while (cursor.moveToNext()) {
                    AlbumDetailList.MsgDTO.StoryDTO storyDTO = new AlbumDetailList.MsgDTO.StoryDTO();
                    // 历史
                    int bid = cursor.getInt(cursor.getColumnIndex("historyStoryId"));
                    String btitle = cursor.getString(cursor.getColumnIndex("historyTitle"));
                    int bcate_id = cursor.getInt(cursor.getColumnIndex("historyCateId"));
                    int bvip_type = cursor.getInt(cursor.getColumnIndex("historyVipType"));
                    int bislogin = cursor.getInt(cursor.getColumnIndex("historyIsLogin"));
                    int bistry = cursor.getInt(cursor.getColumnIndex("historyIsTry"));
                    String bintroduction = cursor.getString(cursor.getColumnIndex("historyIntroduction"));
                    String bimage = cursor.getString(cursor.getColumnIndex("historyImage"));
                    String bfilename = cursor.getString(cursor.getColumnIndex("historyFilename"));

                    storyDTO.setId(bid);
                    storyDTO.setTitle(btitle);
                    storyDTO.setCate_id(bcate_id);
                    storyDTO.setVip_type(bvip_type);
                    storyDTO.setIslogin(bislogin);
                    storyDTO.setIstry(bistry);
                    storyDTO.setIntroduction(bintroduction);
                    storyDTO.setImage(bimage);
                    storyDTO.setFilename(bfilename);
                    histories.add(storyDTO);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }

                if (mCallback != null) {
                    // On failure the callback still receives the rows read before the exception,
                    // possibly an empty list, but never null.
                    mCallback.onHistoriesLoaded(histories);
                }
            }
        }


    }
}
