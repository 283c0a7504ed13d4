/*
 * Captures the full ArrayList<Tags> generic type so Gson can rebuild stored tag lists.
 */
package zalroria.com.repository.local

import com.google.gson.reflect.TypeToken

import zalroria.com.model.staticcontents.Tags

class TagsTypeToken : TypeToken<ArrayList<Tags>>()
