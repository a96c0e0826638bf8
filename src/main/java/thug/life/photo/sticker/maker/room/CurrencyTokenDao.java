/*
 * Declares the Room operations on the CurrencyToken table, which read every row, look up one row
 * by name, and insert, update or delete tokens.
 */
package thug.life.photo.sticker.maker.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CurrencyTokenDao {
    @Query("SELECT * FROM CurrencyToken")
    List<CurrencyToken> getAll();

    @Insert
    void insertAll(CurrencyToken... currencyTokens);

    /**
     * Unlike insertAll, a token whose id already exists is skipped instead of failing the call.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAllIfNull(CurrencyToken... ignoredCurrencyTokens);

    /**
     * LIKE ignores case for ASCII letters and treats % and _ in the argument as wildcards; the
     * result is null when no row matches.
     */
    @Query("SELECT * FROM CurrencyToken WHERE currencyName LIKE :currencyName LIMIT 1")
    CurrencyToken findByCurrencyName(String currencyName);

    @Update
    void update(CurrencyToken currencyTokens);

    @Delete
    void delete(CurrencyToken currencyTokens);

}
