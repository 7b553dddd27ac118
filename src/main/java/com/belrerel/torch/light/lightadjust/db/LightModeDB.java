package com.belrerel.torch.light.lightadjust.db;

import unnamed.BaseDatabase;
import unnamed.LightDao;

/**
 * Database for the t_light table. LightModeDB_Impl supplies the DAO.
 */
public abstract class LightModeDB extends BaseDatabase {
    public abstract LightDao lightModeDao();
}
