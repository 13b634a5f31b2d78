/*
 * Caches joke types in the local greenDAO JokeType table. Reads return every stored row, and a
 * write replaces the whole table with the given list.
 */
package com.melvabex.pidou.module.home.model;

import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.JokeType;

import common.utils.CollectionUtils;

import java.util.List;

public class JokeTypeStoreImpl  implements JokeTypeStore{

    @Override
    public List<JokeType> getJokeTypes() {
        return DbManager.getInstance().getDaoSession().loadAll(JokeType.class);

    }

    @Override
    public void setJokeTypes(List<JokeType> jokeTypes) {
        // Existing rows are deleted before the insert so old types do not linger; the delete is
        // skipped when the table is empty.
        List<JokeType> typesList = DbManager.getInstance().getDaoSession().getJokeTypeDao().queryBuilder().list();

        if (!CollectionUtils.isEmpty(typesList)) {
            DbManager.getInstance().getDaoSession().getJokeTypeDao().deleteInTx(typesList);
        }

        DbManager.getInstance().getDaoSession().getJokeTypeDao().insertInTx(jokeTypes);
    }

}
