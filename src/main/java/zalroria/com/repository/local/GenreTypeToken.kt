/*
 * Captures the full ArrayList<GenreList> generic type so Gson can rebuild stored genre lists.
 */
package zalroria.com.repository.local

import com.google.gson.reflect.TypeToken

import zalroria.com.model.staticcontents.GenreList

class GenreTypeToken : TypeToken<ArrayList<GenreList>>()
