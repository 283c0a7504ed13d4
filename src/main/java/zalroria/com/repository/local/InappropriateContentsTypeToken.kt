/*
 * Captures ArrayList<InappropriateContentsList> as a full generic type so Gson can rebuild stored
 * lists.
 */
package zalroria.com.repository.local

import com.google.gson.reflect.TypeToken

import zalroria.com.model.staticcontents.InappropriateContentsList

class InappropriateContentsTypeToken : TypeToken<ArrayList<InappropriateContentsList>>()
