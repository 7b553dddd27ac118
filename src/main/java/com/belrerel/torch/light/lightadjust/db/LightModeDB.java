/*
 * Declares the Room database for light modes, which exposes a single LightDao.
 */
package com.belrerel.torch.light.lightadjust.db;

import android.arch.persistence.room.RoomDatabase;

import unnamed.LightDao;

public abstract class LightModeDB extends RoomDatabase {
    public abstract LightDao lightModeDao();
}
