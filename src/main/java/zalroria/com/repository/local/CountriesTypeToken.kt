/*
 * Captures the full ArrayList<Countries> generic type so Gson can rebuild stored country lists.
 */
package zalroria.com.repository.local

import com.google.gson.reflect.TypeToken

import zalroria.com.model.staticcontents.Countries

class CountriesTypeToken : TypeToken<ArrayList<Countries>>()
