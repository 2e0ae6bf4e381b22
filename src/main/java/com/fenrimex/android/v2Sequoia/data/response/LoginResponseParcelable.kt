/*
 * Wraps a LoginResponse for Android Parcels by flattening its fourteen fields into a fixed
 * sequence of ints and strings, then rebuilding them in the same sequence. Strings pass straight
 * through writeString and readString. Nullable booleans take one or two ints. The two nested
 * objects go through the CompanyDetails and UserDetails wrappers' static write and read. One
 * IdentityCollection spans the whole tree in each direction, so an instance met a second time is
 * stored as a bare id. read() must mirror write() field for field, because the Parcel carries no
 * names and one skipped or swapped value shifts every later read.
 */
package com.fenrimex.android.v2Sequoia.data.response

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LoginResponse$$Parcelable`(
    private var loginResponse: LoginResponse?
) : Parcelable, ParcelWrapper<LoginResponse> {

    override fun getParcel(): LoginResponse? {
        return loginResponse
    }

    /**
     * Zero, as no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A fresh IdentityCollection per top-level write, matched by the fresh IdentityCollection in createFromParcel, keeps ids
     * scoped to this one parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(loginResponse, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`LoginResponse$$Parcelable`?> = object :
            Parcelable.Creator<`LoginResponse$$Parcelable`?> {
            override fun createFromParcel(source: Parcel): `LoginResponse$$Parcelable` {
                return `LoginResponse$$Parcelable`(read(source, IdentityCollection()))
            }

            // The framework calls this when unparceling arrays. Every slot starts null.
            override fun newArray(size: Int): Array<`LoginResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: LoginResponse?, dest: Parcel, flags: Int,
                  identity: IdentityCollection) {
            // A value other than -1 means this response was already written under the current
            // identity, so its id alone stands for it.
            val __nextId = identity.getKey(`object`)
            if (__nextId != -1) {
                dest.writeInt(__nextId)
                return
            }
            // put assigns the id that read() will not yet find in its own collection, so read()
            // builds a new instance for it.
            val __parcelableId = identity.put(`object`)
            dest.writeInt(__parcelableId)
            // Fields are looked up by string, so renaming a LoginResponse property also requires
            // changing the matching name here.
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    LoginResponse::class.java,
                    `object`,
                    "signupToken"
                )
            )
            // javaObjectType requests the boxed java.lang.Boolean, which matches the nullable
            // property so that null can come through.
            val `isSignedUp$$1` = InjectionUtil.getField(
                Boolean::class.javaObjectType,
                LoginResponse::class.java,
                `object`,
                "isSignedUp"
            )
            // Nullable booleans: -1 marks null, otherwise 1 followed by the value
            if (`isSignedUp$$1` == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                // For example, false becomes the ints 1, 0 and true becomes 1, 1.
                dest.writeInt(if (`isSignedUp$$1`!!) 1 else 0)
            }
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    LoginResponse::class.java,
                    `object`,
                    "status"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    LoginResponse::class.java,
                    `object`,
                    "userId"
                )
            )
            val `isActivated$$1` = InjectionUtil.getField(
                Boolean::class.javaObjectType,
                LoginResponse::class.java,
                `object`,
                "isActivated"
            )
            if (`isActivated$$1` == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (`isActivated$$1`!!) 1 else 0)
            }
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    LoginResponse::class.java,
                    `object`,
                    "email"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    LoginResponse::class.java,
                    `object`,
                    "lob"
                )
            )
            // This identity is passed on rather than a new IdentityCollection, so nested ids stay consistent with
            // read(), which also passes its identity down.
            `CompanyDetails$$Parcelable`.write(
                InjectionUtil.getField(
                    CompanyDetails::class.java,
                    LoginResponse::class.java,
                    `object`,
                    "companyDetails"
                ), dest, flags, identity
            )
            // This call uses the same shared identity as the companyDetails write, and the
            // UserDetails record follows the CompanyDetails record directly in the stream.
            `UserDetails$$Parcelable`.write(
                InjectionUtil.getField(
                    UserDetails::class.java,
                    LoginResponse::class.java,
                    `object`,
                    "userDetails"
                ), dest, flags, identity
            )
            val `isTerminated$$1` = InjectionUtil.getField(
                Boolean::class.javaObjectType,
                LoginResponse::class.java,
                `object`,
                "isTerminated"
            )
            if (`isTerminated$$1` == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (`isTerminated$$1`!!) 1 else 0)
            }
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    LoginResponse::class.java,
                    `object`,
                    "userTypeval"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    LoginResponse::class.java,
                    `object`,
                    "firstName"
                )
            )
            dest.writeString(
                InjectionUtil.getField(
                    String::class.java,
                    LoginResponse::class.java,
                    `object`,
                    "lastName"
                )
            )
            val `showWelcome$$1` = InjectionUtil.getField(
                Boolean::class.javaObjectType,
                LoginResponse::class.java,
                `object`,
                "showWelcome"
            )
            if (`showWelcome$$1` == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                // showWelcome is the last value written, and read() reads it last, just before
                // constructing.
                dest.writeInt(if (`showWelcome$$1`!!) 1 else 0)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): LoginResponse? {
            val __parcelableId = source.readInt()
            // An id seen before refers to an instance that is already (being) built
            if (identity.containsKey(__parcelableId)) {
                if (identity.isReserved(__parcelableId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(__parcelableId) as LoginResponse?
            }
            // The reservation marks this entry as under construction until the two put calls at
            // the end fill it.
            val __nextId = identity.reserve()
            // Every local starts null and is assigned below in stream order.
            var `signupToken$$0`: String? = null
            var `isSignedUp$$0`: Boolean? = null
            var `status$$0`: String? = null
            var `userId$$0`: String? = null
            var `isActivated$$0`: Boolean? = null
            var `email$$0`: String? = null
            var `lob$$0`: String? = null
            var `companyDetails$$0`: CompanyDetails? = null
            var `userDetails$$0`: UserDetails? = null
            var `isTerminated$$0`: Boolean? = null
            var `userTypeval$$0`: String? = null
            var `firstName$$0`: String? = null
            var `lastName$$0`: String? = null
            var `showWelcome$$0`: Boolean? = null
            `signupToken$$0` = source.readString()
            // A negative marker means null, and no value int follows. Otherwise the next int is
            // the value, and only 1 counts as true. For example, -1 gives null and 1, 0 gives
            // false.
            if (source.readInt() < 0) {
                `isSignedUp$$0` = null
            } else {
                `isSignedUp$$0` = source.readInt() == 1
            }
            `status$$0` = source.readString()
            `userId$$0` = source.readString()
            if (source.readInt() < 0) {
                `isActivated$$0` = null
            } else {
                `isActivated$$0` = source.readInt() == 1
            }
            `email$$0` = source.readString()
            `lob$$0` = source.readString()

            // This reads exactly the record CompanyDetails' write produced: an id, then four
            // strings if the instance is new. The stream is then left at userDetails.
            `companyDetails$$0` =
                `CompanyDetails$$Parcelable`.read(
                    source,
                    identity,
                )

            // The UserDetails reader must consume exactly what its writer produced, or
            // isTerminated and every later field would read misaligned values.
            `userDetails$$0` =
                `UserDetails$$Parcelable`.read(
                    source,
                    identity,
                )

            if (source.readInt() < 0) {
                `isTerminated$$0` = null
            } else {
                `isTerminated$$0` = source.readInt() == 1
            }
            `userTypeval$$0` = source.readString()
            `firstName$$0` = source.readString()
            `lastName$$0` = source.readString()
            if (source.readInt() < 0) {
                `showWelcome$$0` = null
            } else {
                `showWelcome$$0` = source.readInt() == 1
            }
            // The constructor runs only after every field, nested ones included, has been read.
            val loginResponse =
                LoginResponse(
                    `signupToken$$0`,
                    `isSignedUp$$0`,
                    `status$$0`,
                    `userId$$0`,
                    `isActivated$$0`,
                    `email$$0`,
                    `lob$$0`,
                    `companyDetails$$0`,
                    `userDetails$$0`,
                    `isTerminated$$0`,
                    `userTypeval$$0`,
                    `firstName$$0`,
                    `lastName$$0`,
                    `showWelcome$$0`)

            // The first put fills the reserved slot. The second maps the id from the stream to the
            // same instance, so a later occurrence of that id returns it without reading fields
            // again.
            identity.put(__nextId, loginResponse)
            identity.put(__parcelableId, loginResponse)
            return loginResponse
        }
    }
}
