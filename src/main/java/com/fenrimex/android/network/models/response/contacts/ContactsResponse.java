/*
 * Top-level response model holding a list of contacts and a bookmark message. It converts to and
 * from JSON with Gson and to and from Parcels through ContactsResponse$$Parcelable.
 */
package com.fenrimex.android.network.models.response.contacts;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ContactsResponse
{
    /**
     * Returns null for null or empty input instead of calling Gson. Otherwise Gson fills the
     * private fields by matching JSON keys to field names.
     */
    public static ContactsResponse fromJsonString( String jsonString )
    {
        if( TextUtils.isEmpty( jsonString ) )
        {
            return null;
        }

        return new Gson().fromJson( jsonString, ContactsResponse.class );
    }

    private String        basicContactBookmarkMessage;
    private List<Contact> contactsList;

    public String getBasicContactBookmarkMessage()
    {
        return this.basicContactBookmarkMessage;
    }

    public List<Contact> getContactsList()
    {
        return this.contactsList;
    }

    public void setBasicContactBookmarkMessage( String basicContactBookmarkMessage )
    {
        this.basicContactBookmarkMessage = basicContactBookmarkMessage;
    }

    public void setContactsList( List<Contact> contactsList )
    {
        this.contactsList = contactsList;
    }

    /**
     * Serializes the current fields with Gson, using field names as keys, so the output can be
     * passed back into fromJsonString.
     */
    public String toJsonString()
    {
        return new Gson().toJson( this );
    }
}
