package app.repository

/**
 * Adds [amount] to the stored currency token [tokenId].
 */
class CurrencyTokenIncrement constructor(
    val store: CurrencyTokenStore,
    val tokenId: String,
    val amount: Int,
) {

    /**
     * Reads the token, adds amount to its sortOrder, then passes that same object to insert.
     */
    suspend fun invokeSuspend() {
        store.db.currencyTokenDao().findAsset(tokenId).apply {
            this.sortOrder += amount
        }.also {
            store.db.currencyTokenDao().insert(it)
        }
    }

}
