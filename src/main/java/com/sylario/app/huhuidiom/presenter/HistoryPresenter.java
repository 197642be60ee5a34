package com.sylario.app.huhuidiom.presenter;

import android.util.Log;

import com.sylario.app.huhuidiom.data.history.HistoryDao;
import com.sylario.app.huhuidiom.data.history.IHistoryDaoCallback;
import com.sylario.app.huhuidiom.interfaces.IHistoryCallback;
import com.sylario.app.huhuidiom.interfaces.IHistoryPresenter;
import com.sylario.app.huhuidiom.model.AlbumDetailList;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over HistoryDao. The dao runs on the caller's thread and answers through the inner
 * callback; after a successful add, delete or clear the list is read again so every registered
 * view gets the new list through onHistoriesLoaded. A failed delete or clear (asked for on the
 * history screen) is reported as onDataError; a failed add only logs, because it happens as a side
 * effect of playing and views such as the album page would otherwise show their data-error state.
 */
public class HistoryPresenter implements IHistoryPresenter {
    private static final String TAG = "HistoryPresenter";

    private static HistoryPresenter sHistoryPresenter = null;
    private final List<IHistoryCallback> mCallbacks = new ArrayList<>();
    private final HistoryDao mHistoryDao;

    private HistoryPresenter() {
        mHistoryDao = new HistoryDao();
        mHistoryDao.setCallback(mDaoCallback);
    }

    public static HistoryPresenter getInstance() {
        if (sHistoryPresenter == null) {
            synchronized (HistoryPresenter.class) {
                if (sHistoryPresenter == null) {
                    sHistoryPresenter = new HistoryPresenter();
                }
            }
        }
        return sHistoryPresenter;
    }

    @Override
    public void listHistories() {
        mHistoryDao.listHistories();
    }

    @Override
    public void addHistory(AlbumDetailList.MsgDTO.StoryDTO albumHistory) {
        mHistoryDao.addHistory(albumHistory);
    }

    @Override
    public void delHistory(AlbumDetailList.MsgDTO.StoryDTO albumHistory) {
        mHistoryDao.delHistory(albumHistory);
    }

    @Override
    public void clearHistories() {
        mHistoryDao.clearHistory();
    }

    private final IHistoryDaoCallback mDaoCallback = new IHistoryDaoCallback() {
        @Override
        public void onHistoryAdd(boolean isSuccess) {
            if (isSuccess) {
                listHistories();
            } else {
                Log.d(TAG, "addHistory failed");
            }
        }

        @Override
        public void onHistoryDel(boolean isSuccess) {
            handlerWriteResult(isSuccess);
        }

        @Override
        public void onHistoriesLoaded(List<AlbumDetailList.MsgDTO.StoryDTO> histories) {
            // 通知UI更新历史记录
            for (IHistoryCallback callback : mCallbacks) {
                callback.onHistoriesLoaded(histories);
            }
        }

        @Override
        public void onHistoriesClean(boolean isSuccess) {
            handlerWriteResult(isSuccess);
        }
    };

    /**
     * 删除/清除成功后重新读取列表，失败则通知数据错误
     */
    private void handlerWriteResult(boolean isSuccess) {
        if (isSuccess) {
            listHistories();
        } else {
            for (IHistoryCallback callback : mCallbacks) {
                callback.onDataError();
            }
        }
    }

    @Override
    public void registerViewCallback(IHistoryCallback callback) {
        // A repeat registration is ignored.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unRegisterViewCallback(IHistoryCallback callback) {
        // 反注册
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }
}
