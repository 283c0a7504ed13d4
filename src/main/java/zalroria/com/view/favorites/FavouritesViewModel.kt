/*
 * Forwards favourites requests (listing, adding and removing) and a logout call to the data
 * repository, passing the caller's string map through unchanged. Each method returns the LiveData
 * the repository produces. Adding and removing store into one shared field, so it holds whichever
 * of the two ran last.
 */
package zalroria.com.view.favorites

import androidx.lifecycle.LiveData

import java.util.HashMap

import zalroria.com.App
import zalroria.com.model.EmptyData
import zalroria.com.model.account.logout.ResLogout
import zalroria.com.model.favourites.ResFavourites
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class FavouritesViewModel : BaseAndroidViewModel() {

    private var favList: LiveData<ResFavourites>? = null
    private var removFav: LiveData<EmptyData>? = null

    /**
     * Each call asks the repository afresh, so observers of an earlier list keep that LiveData and
     * are not moved to the new one.
     */
    fun getFavoritesList(hashMap: HashMap<String, String>): LiveData<ResFavourites> {
        favList = DataRepository.getInstance().favourites().getFavourites(hashMap)
        return favList!!
    }

    fun addToFav(hashMap: HashMap<String, String>): LiveData<EmptyData> {
        removFav = DataRepository.getInstance().favourites().addToFav(hashMap)
        return removFav!!
    }
    fun removeFav(hashMap: HashMap<String, String>): LiveData<EmptyData> {
        removFav = DataRepository.getInstance().favourites().removeFav(hashMap)
        return removFav!!
    }


    private var apiLogoutDevice: LiveData<ResLogout>? = null
    fun logOut(map: HashMap<String, String>): LiveData<ResLogout> {
        // As in the trending model, an empty string is passed to App.AUTHORIZATION before the
        // logout request is issued.
        App.AUTHORIZATION("")
        apiLogoutDevice = DataRepository.getInstance().account().logOut(map)
        return apiLogoutDevice!!
    }
}
