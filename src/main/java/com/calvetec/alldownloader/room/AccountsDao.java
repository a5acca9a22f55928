/*
 * Room DAO that loads every row of the accounts table in PostsDb; Room generates its
 * implementation.
 */
package com.calvetec.alldownloader.room;

import androidx.room.Dao;
import androidx.room.Query;

import com.calvetec.alldownloader.model.Account;

import java.util.List;

@Dao
public interface AccountsDao {
    @Query("SELECT * FROM accounts")
    List<Account> getAll();
}
