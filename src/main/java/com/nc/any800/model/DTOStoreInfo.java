/*
 * Describes a store: name, address, area and location ids, device details and several flags,
 * extending DTOBaseObject. An instance is built empty, or from name, address and the device flag,
 * and is then filled through setters. isStoreInfoAvailable gives a quick validity check. equals
 * treats two instances of exactly this class as equal when their int id matches.
 */
package com.nc.any800.model;

import com.lannoren.android.bean.ext.DTOBaseObject;
import com.lannoren.android.dto.DTOArea;
import com.lannoren.android.utilities.TextUtil;

public class DTOStoreInfo extends DTOBaseObject
{
    private static final long serialVersionUID = 1L;
    private String storeName;
    private String address;
    private boolean applyDevice;
    /**
     * Both ids are long, but each has a long and an int setter overload; an int argument picks the
     * int version and is widened, so the stored value is the same either way.
     */
    private long sectionId, townId;
    private int id;
    private String fullAddress;
    private DTOArea areaDto;
    private String sceneStr;
    private String deviceNumber;
    private String areaId;
    private String zxing;
    private boolean isBoundWholesale;
	private String village;
    
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}



	
	public void setTownId(long townId) {
		this.townId = townId;
	}



	public String getVillage() {
		return village;
	}



	public void setVillage(String village) {
		this.village = village;
	}



	public DTOArea getAreaDto() {
		return areaDto;
	}


	public void setAreaDto(DTOArea areaDto) {
		this.areaDto = areaDto;
	}


	public String getFullAddress() {
		return fullAddress;
	}


	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}


	/**
	 * Sets only name, address and applyDevice; ids stay 0, the other booleans false and every
	 * other reference null.
	 */
	public DTOStoreInfo(String storeName, String address, boolean applyDevice)
    {
        this.storeName = storeName;
        this.address = address;
        this.applyDevice = applyDevice;
    }
    
    
    
    public String getSceneStr() {
		return sceneStr;
	}


	public void setSceneStr(String sceneStr) {
		this.sceneStr = sceneStr;
	}


	public String getDeviceNumber() {
		return deviceNumber;
	}


	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}


	public String getAreaId() {
		return areaId;
	}


	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}


	public String getZxing() {
		return zxing;
	}


	public void setZxing(String zxing) {
		this.zxing = zxing;
	}


	public DTOStoreInfo(){
        
    }

    public String getStoreName()
    {
        return storeName;
    }

    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public boolean isApplyDevice()
    {
        return applyDevice;
    }

    public void setApplyDevice(boolean applyDevice)
    {
        this.applyDevice = applyDevice;
    }

    public long getSectionId()
    {
        return sectionId;
    }

    public void setSectionId(int sectionId)
    {
        this.sectionId = sectionId;
    }

    public long getTownId()
    {
        return townId;
    }

    public void setTownId(int townId)
    {
        this.townId = townId;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public boolean isBoundWholesale()
    {
        return isBoundWholesale;
    }

    public void setBoundWholesale( boolean isBoundWholesale )
    {
        this.isBoundWholesale = isBoundWholesale;
    }
    
    /**
     * True only when id is non-zero and storeName passes TextUtil.isValidate; for example id 5
     * with an accepted name gives true, while any store with id 0 gives false whatever its name.
     */
    public boolean isStoreInfoAvailable()
    {
        return id != 0 && TextUtil.isValidate( storeName );
    }

    /* 按id判断是否相等. */
    @Override
    public boolean equals(Object o)
    {
        if ( this == o ) return true;
        // The getClass comparison means a subclass instance never equals a DTOStoreInfo, and null
        // gives false.
        if ( o == null || getClass() != o.getClass() ) return false;

        DTOStoreInfo that = (DTOStoreInfo)o;

        if ( id != that.id ) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Starts from the superclass hash, then folds in id with the usual 31 multiplier.
        int result = super.hashCode();
        result = 31 * result + id;
        return result;
    }
}
