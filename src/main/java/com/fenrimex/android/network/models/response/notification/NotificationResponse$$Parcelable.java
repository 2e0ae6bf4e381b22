/*
 * Wraps a NotificationResponse so it can travel in an Android Parcel, using Parceler's
 * identity-tracked format. write emits a handle, then the unread count, the result list size (or
 * -1 for null) and each NotificationVo, then the page model, and read consumes the same sequence
 * in the same order. A shared IdentityCollection lets an object met twice in one parcel be written
 * once and later referenced by its handle. CREATOR and writeToParcel each start a fresh
 * IdentityCollection, so handles are only meaningful within a single parcel.
 */
package com.fenrimex.android.network.models.response.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.db.greendao.models.NotificationVo$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;

public class NotificationResponse$$Parcelable implements Parcelable, ParcelWrapper<NotificationResponse> {

   public static final Creator<NotificationResponse$$Parcelable> CREATOR = new Creator<NotificationResponse$$Parcelable>() {
     @Override
     public NotificationResponse$$Parcelable createFromParcel(Parcel parcel) {
        return new NotificationResponse$$Parcelable(NotificationResponse$$Parcelable.read(parcel, new IdentityCollection()));
     }
      @Override
      public NotificationResponse$$Parcelable[] newArray(int size) {
        return new NotificationResponse$$Parcelable[size];
     }
   };
   private NotificationResponse notificationResponse;


   public NotificationResponse$$Parcelable(NotificationResponse response) {
      this.notificationResponse = response;
   }

   /**
    * Rebuilds the response from the parcel, or returns the instance already built for this handle
    * earlier in the same read.
    */
   public static NotificationResponse read(Parcel parcel, IdentityCollection identityMap) {
      int identity = parcel.readInt();
      NotificationResponse result;
      if(identityMap.containsKey(identity)) {
         // A reserved handle means this object is still being built and a nested object points
         // back to it, which cannot be resolved because the response is only constructed after all
         // its parts are read.
         if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         }

         result = (NotificationResponse)identityMap.get(identity);
      } else {
         // The slot is reserved before the children are read so a back-reference to this object is
         // detected by the check above instead of recursing.
         int reservation = identityMap.reserve();
         int unread = parcel.readInt();
         int size = parcel.readInt();
         ArrayList<NotificationVo> results;
         // A size of -1 is written for a null list, so null comes back as null rather than as an
         // empty list.
         if(size < 0) {
            results = null;
         } else {
            results = new ArrayList<NotificationVo>(size);
            for(int index = 0; index < size; ++index) {
               results.add(NotificationVo$$Parcelable.read(parcel, identityMap));
            }
         }

         NotificationCountPageModel page = NotificationCountPageModel$$Parcelable.read(parcel, identityMap);
         NotificationResponse response = new NotificationResponse(unread, results, page);
         // The instance is stored under both the reservation and the handle from the stream, so
         // later references to either resolve to this same object.
         identityMap.put(reservation, response);
         identityMap.put(identity, response);
         result = response;
      }

      return result;
   }

   public static void write(NotificationResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
      // getKey returns -1 when this object has not yet been written in this parcel; otherwise only
      // its handle is written.
      int existingHandle = identityMap.getKey(response);
      if(existingHandle != -1) {
         parcel.writeInt(existingHandle);
      } else {
         int handle = identityMap.put(response);
         parcel.writeInt(handle);
         parcel.writeInt(response.getUnread());
         if(response.getResults() == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(response.getResults().size());
            Iterator<NotificationVo> iterator = response.getResults().iterator();

            while(iterator.hasNext()) {
               NotificationVo notification = iterator.next();
               NotificationVo$$Parcelable.write(notification, parcel, flags, identityMap);
            }
         }

         // The page goes last, matching the order in which read consumes it.
         NotificationCountPageModel$$Parcelable.write(response.getPage(), parcel, flags, identityMap);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public NotificationResponse getParcel() {
      return this.notificationResponse;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      write(this.notificationResponse, parcel, flags, new IdentityCollection());
   }
}
