/*
 * Plain data holder for one contact group: a type name, a type id and the providers listed under
 * it. Contact$$Parcelable reads and writes these fields through the getters and setters.
 */
package com.fenrimex.android.network.models.response.contacts;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Contact
{
    private List<ProviderContact> providers;
    private int                   typeId;
    private String                typeName;

    public List<ProviderContact> getProviders()
    {
        return this.providers;
    }

    public int getTypeId()
    {
        return this.typeId;
    }

    public String getTypeName()
    {
        return this.typeName;
    }

    public void setProviders( List<ProviderContact> providers )
    {
        this.providers = providers;
    }

    public void setTypeId( int typeId )
    {
        this.typeId = typeId;
    }

    public void setTypeName( String typeName )
    {
        this.typeName = typeName;
    }
}
