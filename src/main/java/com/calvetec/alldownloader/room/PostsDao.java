/*
 * Room DAO for the posts table: getAll loads every saved post, and insert adds one whose id of 0
 * lets Room generate the key.
 */
package com.calvetec.alldownloader.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.calvetec.alldownloader.model.Post;

import java.util.List;

@Dao
public interface PostsDao {
    @Query("SELECT * FROM posts")
    List<Post> getAll();

    @Insert
    void insert(Post post);
}
