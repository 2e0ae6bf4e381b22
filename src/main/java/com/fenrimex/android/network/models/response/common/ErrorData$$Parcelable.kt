/*
 * Writes an ErrorData into an Android Parcel and rebuilds it, wrapped as a Parcelable for Android
 * APIs. After the int id, the record holds a null marker and optional error code, the message,
 * then the nested LogFailureRequest and EmpEmailErrorResponse records handled by their own
 * wrappers with the same identity map. Passing that map down means an object reachable twice is
 * stored once and read back as one instance. Field order in read must stay identical to write.
 */
package com.fenrimex.android.network.models.response.common

import android.os.Parcel
import android.os.Parcelable
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.failurelogger.`LogFailureRequest$$Parcelable`
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.network.models.response.verifyemail.`EmpEmailErrorResponse$$Parcelable`
import org.parceler.InjectionUtil
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `ErrorData$$Parcelable`(errorData : ErrorData?) : Parcelable, ParcelWrapper<ErrorData> {

    private val `errorData$$0` : ErrorData?

    init {
        this.`errorData$$0` = errorData
    }

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(parcel : Parcel, flags : Int) {
        // Each top-level write starts its own identity map, so ids never carry over between
        // parcels.
        write(`errorData$$0`, parcel, flags, IdentityCollection())
    }

    override fun getParcel() : ErrorData? {
        return `errorData$$0`
    }

    companion object {

        /**
         * Static CREATOR field Android uses to recreate the wrapper from a parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<`ErrorData$$Parcelable`> = object : Parcelable.Creator<`ErrorData$$Parcelable`> {

            override fun createFromParcel(parcel : Parcel) : `ErrorData$$Parcelable` {
                return `ErrorData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size : Int) : Array<`ErrorData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap : IdentityCollection) : ErrorData? {
            val identity : Int = parcel.readInt()
            var result : ErrorData?
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // An id already built earlier in this parcel yields the existing ErrorData without
                // reading fields.
                result = identityMap.get(identity) as ErrorData?
            } else {
                // Reserve an id first so a nested read that refers back to this instance is detected as a loop
                val reservedId : Int = identityMap.reserve()
                var errorData : ErrorData
                // A boxed Int cannot be written directly, so a marker precedes it: -1 means null,
                // and any non-negative marker (write uses 1) means an int follows.
                var nullMarker : Int = parcel.readInt()
                var errorCode : Int?
                if (nullMarker < 0) {
                    errorCode = null
                } else {
                    errorCode = parcel.readInt()
                }
                var message : String? = parcel.readString()
                // Nested reads share identityMap, so ids met inside them count toward the same
                // back-reference table.
                var logFailureRequest : LogFailureRequest? = `LogFailureRequest$$Parcelable`.read(parcel, identityMap)
                var empEmailErrorResponse : EmpEmailErrorResponse? = `EmpEmailErrorResponse$$Parcelable`.read(parcel, identityMap)
                errorData = ErrorData(
                        errorCode,
                        message,
                        logFailureRequest,
                        empEmailErrorResponse)
                identityMap.put(reservedId, errorData)
                // Registering the parcel id lets later back-references in this parcel resolve to
                // this instance.
                identityMap.put(identity, errorData)
                result = errorData
            }
            return result
        }

        @JvmStatic
        fun write(errorData : ErrorData?, parcel: Parcel, flags : Int, identityMap : IdentityCollection) {
            val identity : Int = identityMap.getKey(errorData)
            // A known instance is written as its id alone; -1 means not yet seen.
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(errorData))
                if (InjectionUtil.getField(Int::class.javaObjectType, ErrorData::class.java, errorData, "errorCode") == null) {
                    parcel.writeInt(-1)
                } else {
                    // For example errorCode 404 is written as 1 then 404, while a null errorCode
                    // is the single int -1.
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, ErrorData::class.java, errorData, "errorCode")!!)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, ErrorData::class.java, errorData, "message"))
                // Fields are fetched by name, so renaming an ErrorData property needs the matching
                // string changed here.
                `LogFailureRequest$$Parcelable`.write(InjectionUtil.getField(LogFailureRequest::class.java, ErrorData::class.java, errorData, "logFailureRequest"), parcel, flags, identityMap)
                `EmpEmailErrorResponse$$Parcelable`.write(InjectionUtil.getField(EmpEmailErrorResponse::class.java, ErrorData::class.java, errorData, "empEmailErrorResponse"), parcel, flags, identityMap)
            }
        }
    }
}
