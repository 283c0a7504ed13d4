/*
 * A thumbnail file path with a selection flag, made Parcelable so it can be passed between Android
 * components.
 */
package zalroria.com.model.upload

import android.os.Parcel
import android.os.Parcelable

class ThumbnailModel(val file: String, var isselected: Boolean) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; a null string throws at the !!.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(file)
        // The flag is written as one byte, 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte(if (isselected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThumbnailModel> {
        override fun createFromParcel(parcel: Parcel): ThumbnailModel {
            return ThumbnailModel(parcel)
        }

        override fun newArray(size: Int): Array<ThumbnailModel?> {
            return arrayOfNulls(size)
        }
    }
}
