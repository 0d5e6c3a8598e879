package com.garsatix.manager.base;

/**
 * A manager of one part of the local database (and the data it keeps in memory): DBOprationManager
 * opens them after login (initData, then initDao) and closes them at logout (releaseDao, then
 * releaseData). It can make requests as a presenter without a view.
 */
public abstract class BaseDBManager extends BasePresenter {

    public abstract void initData();

    public abstract void initDao();

    public abstract void releaseData();

    public abstract void releaseDao();
}
