/*
 * Persists app state in the TinyDB store App.localStorage. Static lists of tags, genres, countries
 * and inappropriate-content entries are saved as strings built by Common.putInAppExtra. They are
 * read back through App.gson with the matching TypeToken, while the user's id and type are read by
 * key. A list getter only finds data after its put counterpart has stored it under the same key.
 */
package zalroria.com.repository.local

import com.example.kotlin.myapplication.utils.TinyDB

import zalroria.com.App
import zalroria.com.model.staticcontents.Countries
import zalroria.com.model.staticcontents.GenreList
import zalroria.com.model.staticcontents.InappropriateContentsList
import zalroria.com.model.staticcontents.Tags
import zalroria.com.utils.Common

object Local {
    fun storage(): TinyDB = App.localStorage
    private fun putString(key: String, value: String?) = storage().putString(key, value)
    private fun getString(key: String) = storage().getString(key)
    private fun getLong(key: String, ifnull: Long) = storage().getLong(key, ifnull)
    /**
     * Each list's put and get share one key here; changing a value leaves JSON saved under the old
     * key unreachable.
     */
    private object InAppExtraKey {
        const val contry_list = "contry_list"
        const val genre = "genre_key"
        const val tag = "tag_key"
        const val tag_inapropriate = "tag_inapropriate"
    }

    object UserExtokey {
        const val user_userId = "user_userId"
        const val user_type = "user_type"
    }

    fun gettag(): ArrayList<Tags> = App.gson.fromJson(getString(InAppExtraKey.tag), TagsTypeToken().type)

    fun putTag(list: ArrayList<Tags>) = putString(InAppExtraKey.tag, Common.putInAppExtra(list))

    fun putGenre(list: ArrayList<GenreList>) = putString(InAppExtraKey.genre, Common.putInAppExtra(list))

    /**
     * Passes default_one (2) to getLong as its fallback; toInt() keeps only the low 32 bits, so
     * 4294967297 becomes 1.
     */
    fun getUserID(): Int = getLong(UserExtokey.user_userId, default_one).toInt()
    val userID: Int @JvmName("userIDValue") get() = getUserID()

    const val default_one: Long = 2

    /**
     * The !! throws NullPointerException whenever getString yields null for this key.
     */
    fun getUserType(): String = getString(UserExtokey.user_type)!!
    val userType: String @JvmName("userTypeValue") get() = getUserType()

    fun getgnere(): ArrayList<GenreList> = App.gson.fromJson(getString(InAppExtraKey.genre), GenreTypeToken().type)

    fun getContry(): ArrayList<Countries> = App.gson.fromJson(getString(InAppExtraKey.contry_list), CountriesTypeToken().type)

    fun getInaPropriateContents(): ArrayList<InappropriateContentsList> = App.gson.fromJson(getString(InAppExtraKey.tag_inapropriate), InappropriateContentsTypeToken().type)

    fun putCountry(list: ArrayList<Countries>) = putString(InAppExtraKey.contry_list, Common.putInAppExtra(list))

    fun putInapropriate(list: ArrayList<InappropriateContentsList>) = putString(InAppExtraKey.tag_inapropriate, Common.putInAppExtra(list))

}
