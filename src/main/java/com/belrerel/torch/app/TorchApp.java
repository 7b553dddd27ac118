/*
 * Stores the running application in a static field when the process starts, so static helpers can
 * reach a context without being passed one. It also builds the light-mode Room database once per
 * process and keeps its DAO for every screen that asks.
 */
package com.belrerel.torch.app;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.belrerel.torch.light.lightadjust.db.LightModeDB;

import unnamed.LightDao;

/**
 * The application. It opens the light-mode database and hands out its DAO.
 */
public class TorchApp extends Application {
    /**
     * Null until onCreate runs.
     */
    private static TorchApp instance;
    private LightDao lightDao;

    public static TorchApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The screens read and write the modes on the main thread.
        LightModeDB database = Room.databaseBuilder(this, LightModeDB.class, "light_mode.db")
                .allowMainThreadQueries()
                .build();
        lightDao = database.lightModeDao();
    }

    public LightDao getLightDao() {
        return lightDao;
    }
}
