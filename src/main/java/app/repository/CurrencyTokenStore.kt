package app.repository

import com.velrelia.stickereditor.room.CurrencyTokenDatabase

/**
 * Repository giving access to the currency token database
 */
class CurrencyTokenStore(val db: CurrencyTokenDatabase) {

    suspend fun incrementTokens(tokenId: String, amount: Int) =
        CurrencyTokenIncrement(this, tokenId, amount).invokeSuspend()
}
