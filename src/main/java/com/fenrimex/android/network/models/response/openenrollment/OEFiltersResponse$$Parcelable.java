/*
 * Wraps an OEFiltersResponse for Android parcelling in Parceler's identity-tracked format. write
 * emits a handle and then the four strings in the order EE, EF, ES, EC, and read consumes them in
 * that same order through the setters. The response is created and registered under a reserved
 * handle before its fields are read. A shared IdentityCollection turns a repeated instance within
 * one parcel into a bare handle.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OEFiltersResponse$$Parcelable implements Parcelable, ParcelWrapper<OEFiltersResponse> {

   public static final Creator<OEFiltersResponse$$Parcelable> CREATOR = new Creator<OEFiltersResponse$$Parcelable>() {
     @Override
     public OEFiltersResponse$$Parcelable createFromParcel(Parcel parcel) {
        return new OEFiltersResponse$$Parcelable(OEFiltersResponse$$Parcelable.read(parcel, new IdentityCollection()));
     }

     @Override
     public OEFiltersResponse$$Parcelable[] newArray(int size) {
        return new OEFiltersResponse$$Parcelable[size];
     }
   };
   private OEFiltersResponse oEFiltersResponse;


   public OEFiltersResponse$$Parcelable(OEFiltersResponse response) {
      this.oEFiltersResponse = response;
   }

   /**
    * Returns the earlier instance for a known handle, or builds and fills a new one.
    */
   public static OEFiltersResponse read(Parcel parcel, IdentityCollection identityMap) {
      int identity = parcel.readInt();
      OEFiltersResponse response;
      if(identityMap.containsKey(identity)) {
         if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         }

         response = (OEFiltersResponse)identityMap.get(identity);
      } else {
         int reservation = identityMap.reserve();
         // Created empty and registered before any field is read, because this type has a
         // no-argument constructor and setters.
         response = new OEFiltersResponse();
         identityMap.put(reservation, response);
         // Strings are read in the order EE, EF, ES, EC, which must stay in step with write; null
         // strings round-trip as null through writeString and readString.
         String value = parcel.readString();
         response.setEE(value);
         value = parcel.readString();
         response.setEF(value);
         value = parcel.readString();
         response.setES(value);
         value = parcel.readString();
         response.setEC(value);
         // The stream's own handle is mapped as well, so later references to it resolve to this
         // object.
         identityMap.put(identity, response);
      }

      return response;
   }

   /**
    * Writes only the handle for an object already written in this parcel; otherwise writes a new
    * handle and the four strings.
    */
   public static void write(OEFiltersResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
      int existingHandle = identityMap.getKey(response);
      if(existingHandle != -1) {
         parcel.writeInt(existingHandle);
      } else {
         int handle = identityMap.put(response);
         parcel.writeInt(handle);
         String employeeOnly = response.getEE();
         parcel.writeString(employeeOnly);
         String employeeFamily = response.getEF();
         parcel.writeString(employeeFamily);
         String employeeSpouse = response.getES();
         parcel.writeString(employeeSpouse);
         String employeeChild = response.getEC();
         parcel.writeString(employeeChild);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public OEFiltersResponse getParcel() {
      return this.oEFiltersResponse;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      write(this.oEFiltersResponse, parcel, flags, new IdentityCollection());
   }
}
