/*
 * Data model for one provider under a contact group: phone, web address, name and services,
 * ordered by provider name. equals and hashCode fall back to Object identity. Two providers with
 * equal fields are therefore still different keys in sets and maps.
 */
package com.fenrimex.android.network.models.response.contacts;

import android.text.TextUtils;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ProviderContact implements Comparable<ProviderContact>
{
    private String         primaryPhone;
    private String         primaryWeb;
    private String         providerName;
    private List<Service>  services;

    @Override
    public boolean equals( Object o ) {
        return super.equals(o);
    }

    public String getPrimaryPhone()
    {
        return this.primaryPhone;
    }

    public String getPrimaryWeb()
    {
        return this.primaryWeb;
    }

    public String getProviderName()
    {
        return this.providerName;
    }

    public List<Service> getServices() { return this.services; }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setPrimaryPhone( String primaryPhone )
    {
        this.primaryPhone = primaryPhone;
    }

    public void setPrimaryWeb( String primaryWeb )
    {
        this.primaryWeb = primaryWeb;
    }

    public void setProviderName( String providerName )
    {
        this.providerName = providerName;
    }

    public void setServices( List<Service> services )
    {
        this.services = services;
    }

    /**
     * Null and empty names are both treated as "", which sorts before any non-empty name. For
     * example, a null name against "Acme" compares "" to "Acme" and returns a negative number, and
     * two blank names return 0. Otherwise plain case-sensitive String order applies.
     */
    @Override
    public int compareTo( ProviderContact providerContact )
    {
        if( TextUtils.isEmpty( this.providerName ) )
        {
            if( TextUtils.isEmpty( providerContact.getProviderName() ) )
            {
                return "".compareTo( "" );
            }
            else
            {
                return "".compareTo( providerContact.getProviderName() );
            }
        }
        else if( TextUtils.isEmpty( providerContact.getProviderName() ) )
        {
            return this.providerName.compareTo( "" );
        }
        else
        {
            return this.providerName.compareTo( providerContact.getProviderName() );
        }
    }
}
