/*
 * Keeps one shared MyPresenter, created on the first getInstance call, which holds a list of
 * IMyCallback views that register and unregister with it.
 */
package com.sylario.app.huhuidiom.presenter;

import com.sylario.app.huhuidiom.interfaces.IMyCallback;
import com.sylario.app.huhuidiom.interfaces.IMyPresenter;
import com.sylario.app.huhuidiom.utils.WXLoginUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPresenter implements IMyPresenter {
    private static final String TAG = "MyPresenter";
    private static MyPresenter sMyPresenter;
    List<IMyCallback> mList=new ArrayList<>();
    private WXLoginUtil mWxLoginUtil;

    private MyPresenter() {

    }
    /**
     * Double-checked lazy creation, so every caller gets the same instance and the same callback
     * list.
     */
    public static MyPresenter getInstance() {
        if (sMyPresenter==null){
            synchronized (MyPresenter.class){
                if (sMyPresenter==null){
                    sMyPresenter=new MyPresenter();
                }
            }
        }
        return sMyPresenter;
    }
    @Override
    public void registerViewCallback(IMyCallback callback) {
        // 注册
        if (mList!=null){
            // Duplicate registrations are ignored, and removing an unregistered callback does
            // nothing.
            if (!mList.contains(callback)){
                mList.add(callback);
            }
        }
    }
    @Override
    public void unRegisterViewCallback(IMyCallback callback) {
        // 反注册
        if (mList!=null){
            if (mList.contains(callback)){
                mList.remove(callback);
            }
        }
    }
}
