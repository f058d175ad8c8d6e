/*
 * Lets a connector's id and icon URL travel in a Parcel, as two strings written and read in one
 * fixed order.
 */
package com.oblalin.aurora.commons.model.home.model.app_tiles

import android.os.Parcel
import android.os.Parcelable

/** A custom connector of the tenant: its id and icon. */
class ConnectData(val id: String?, val iconUrl: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(iconUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ConnectData> {
        /**
         * Reads id, then iconUrl, the order writeToParcel wrote them; any other order would swap
         * the fields.
         */
        override fun createFromParcel(parcel: Parcel) = ConnectData(parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<ConnectData>(size)
    }
}
