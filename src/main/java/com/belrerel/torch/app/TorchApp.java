package com.belrerel.torch.app;

import android.app.Application;

import com.belrerel.torch.light.lightadjust.db.LightModeDB_Impl;

import unnamed.DbConfig;
import unnamed.LightDao;
import unnamed.SqliteOpenHelper;

/**
 * The application. It opens the light-mode database and hands out its DAO.
 */
public class TorchApp extends Application {
    private static TorchApp instance;
    private LightDao lightDao;

    public static TorchApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LightModeDB_Impl database = new LightModeDB_Impl();
        database.init(new DbConfig(this, "light_mode.db", new SqliteOpenHelper.Factory()));
        lightDao = database.lightModeDao();
    }

    public LightDao getLightDao() {
        return lightDao;
    }
}
