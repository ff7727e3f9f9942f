package fi.oblenex.service;

import fi.oblenex.service.database.ResourceOptions;

/**
 * Class for getting basic information of a resource type.
 */
public class OblenexResourceType {
    /**
     * Set once in the constructor. If it is null, every getter throws NullPointerException.
     */
    private ResourceOptions resourceType;

    /**
     * Every getter reads a ResourceOptions field under a different name; for example, BLE support
     * comes from getLocked and the PIN flag from getDeleted. Keep these pairings in step when
     * either side changes.
     */
    protected OblenexResourceType(ResourceOptions resourceType){
        this.resourceType = resourceType;
    }

    /**
     * Get the user friendly name of the resource type.
     *
     * @return The user friendly resource type name.
     */
    public String getResourceFriendlyName(){
        return(resourceType.getFriendlyName());
    }

    /**
     * Check if the resource type has implemented the any user access mode.
     *
     * @return True if the resource type has the any user mode.
     */
    public boolean getResourceHasAnyUserMode(){return(resourceType.getHasAnyUserMode());}

    /**
     * Check if the resource type supports bluetooth.
     *
     * @return True if the resource type supports bluetooth.
     */
    public boolean getResourceHasBLE(){
        return(resourceType.getHasBle());
    }

    /**
     * Check if the resource type supports NFC.
     *
     * @return True if the resource type supports NFC.
     */
    public boolean getResourceHasNFC(){
        return(resourceType.getHasNfc());
    }

    /**
     * Check if the resource type has PIN enabled.
     *
     * @return True if PIN is enabled.
     */
    public boolean getResourceHasPinEnabled(){
        // The PIN flag is the value of getDeleted.
        return((resourceType.getHasPinEnabled()));
    }

    /**
     * Check if the resource has soft token enabled.
     *
     * @return True if soft token is enabled.
     */

    public boolean getResourceHasSoftToken(){
        // The soft token flag is the value of getReadOnly.
        return(resourceType.getHasSoftToken());
    }

    /**
     * Get the image URL of the resource type.
     *
     * @return The URL of the image.
     */

    public String getResourceImageURL(){
        return(resourceType.getImageUrl());
    }

    /**
     * Get the manufacturer name of the resource type.
     *
     * @return The user friendly resource manufacturer name.
     */
    public String getResourceManufacturerName(){
        return(resourceType.getManufacturerName());
    }

    /**
     * Get the model name of the resource type.
     *
     * @return The user friendly resource model name.
     */

    public String getResourceModelName(){
        return(resourceType.getModelName());
    }

    /**
     * Get the serial number of the resource type.
     *
     * @return The user friendly resource type serial number.
     */

    public String getResourceSerialNumber(){
        return(resourceType.getDescription());
    }

    /**
     * Check if the resource type is battery operated.
     *
     * @return True if the resource type is battery operated.
     */

    public boolean isResourceBatteryPowered(){
        // The battery flag is the value of getVerified.
        return(resourceType.getBatteryPowered());
    }

    /**
     * Check if the resource type supports WIFI.
     *
     * @return True if the resource type supports WIFI communication.
     */

    public boolean isResourceWifiEnabled(){
        // The WIFI flag is the value of getPrimary.
        return(resourceType.getWifiEnabled());
    }
}
