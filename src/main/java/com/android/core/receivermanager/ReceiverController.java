/*
 * Base for the change controllers. It holds the observer list, created empty at construction, and
 * the context that subclasses register receivers with. Subclasses decide how adding and removing
 * observers start and stop listening.
 */
package com.android.core.receivermanager;

import android.content.Context;

import java.util.ArrayList;

import common.ChangeObserver;

/**
 * Description: 统一监听Recevier的变化<br/>
 */
public abstract class ReceiverController{
    protected ArrayList<ChangeObserver> listeners;
    protected Context context;

    public ReceiverController(Context context){
        super();
        this.listeners = new ArrayList<>();

        this.context = context;
    }

    /**
     * 添加监听<br/>
     */
    public abstract void addListener(ChangeObserver listener);

    /**
     * 移除监听<br/>
     */
    public abstract void removeListener(ChangeObserver listener);
}
