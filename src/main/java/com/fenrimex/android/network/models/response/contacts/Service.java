/*
 * Data model for one service entry listed under a provider contact: titles, category, type,
 * contact details and three display flags. It holds state only. Service$$Parcelable moves every
 * field through a Parcel, and ProviderContact keeps a list of these entries.
 */
package com.fenrimex.android.network.models.response.contacts;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Service
{
    private String      categoryName;
    private String      infoType;
    /**
     * Starts at -1 rather than 0, so an instance that never had setOrder called reports -1. Gson
     * builds objects through the no-argument constructor, so a JSON entry without this key also
     * leaves -1.
     */
    private int         order = -1;
    private String      phone;
    private String      primaryPhone;
    private String      primaryWeb;
    private String      providerName;
    private String      serviceTitle;
    private String      serviceType;
    private int         serviceTypeId;
    private boolean     showCategoryName;
    private boolean     showDivider;
    private boolean     showProviderName;
    /**
     * May be null. The parcel format keeps null distinct from an empty list.
     */
    private List<String> titles;
    private String      web;

    public String getCategoryName()
    {
        return this.categoryName;
    }
    
    public String getInfoType()
    {
        return this.infoType;
    }

    public int getOrder() { return this.order; }

    public String getPhone()
    {
        return this.phone;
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
    
    public String getServiceTitle()
    {
        return this.serviceTitle;
    }
    
    public String getServiceType()
    {
        return this.serviceType;
    }
    
    public int getServiceTypeId() { return this.serviceTypeId; }

    /**
     * Returns the same list reference as getTitles, so changes made through either getter are
     * visible through both.
     */
    public List<String> getTitle()
    {
        return this.titles;
    }

    public List<String> getTitles() { return this.titles; }

    public String getWeb()
    {
        return this.web;
    }
    
    public boolean isShowCategoryName()
    {
        return this.showCategoryName;
    }
    
    public boolean isShowDivider()
    {
        return this.showDivider;
    }
    
    public boolean isShowProviderName()
    {
        return this.showProviderName;
    }

    public void setCategoryName( String categoryName )
    {
        this.categoryName = categoryName;
    }
    
    public void setInfoType( String infoType )
    {
        this.infoType = infoType;
    }

    public void setOrder( int order )
    {
        this.order = order;
    }
    
    public void setPhone( String phone )
    {
        this.phone = phone;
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
    
    public void setServiceTitle( String serviceTitle )
    {
        this.serviceTitle = serviceTitle;
    }
    
    public void setServiceType( String serviceType )
    {
        this.serviceType = serviceType;
    }
    
    public void setServiceTypeId( int serviceTypeId )
    {
        this.serviceTypeId = serviceTypeId;
    }
    
    public void setShowCategoryName( boolean showCategoryName )
    {
        this.showCategoryName = showCategoryName;
    }
    
    public void setShowDivider( boolean showDivider )
    {
        this.showDivider = showDivider;
    }
    
    public void setShowProviderName( boolean showProviderName )
    {
        this.showProviderName = showProviderName;
    }

    /**
     * Stores the list reference as given, without copying it, so later changes by the caller show
     * up in this Service.
     */
    public void setTitles( List<String> titles )
    {
        this.titles = titles;
    }

    public void setWeb( String web )
    {
        this.web = web;
    }
}
