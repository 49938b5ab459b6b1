/*
 * Maps the device manufacturer string to a ROM_TYPE by matching three upper-cased values; a null
 * manufacturer, any other value, or an exception during the lookup gives OTHER_ROM.
 */
package com.base.util;

public class RomUtils {

    public static ROM_TYPE getRomType(){

        ROM_TYPE RomType= ROM_TYPE.OTHER_ROM;
        try{
            String DeviceManufacturer= DeviceInfo2.getManufacturer();
            if(DeviceManufacturer==null){
                return RomType;
            }
            // Upper-casing first makes the match case-insensitive, so a lower-case manufacturer
            // name still hits its case.
            switch(DeviceManufacturer.toUpperCase()){
                case "XIAOMI":
                    RomType= ROM_TYPE.MIUI_ROM;
                    break;
                case "HUAWEI":
                    RomType= ROM_TYPE.EMUI_ROM;
                    break;
                case "OPPO":
                    RomType= ROM_TYPE.OPPO_ROM;
                    break;
            }
           }catch (Exception e){
            e.printStackTrace();
        }

        return RomType;

    }

    /**
     * ROM 类型
     */
    public enum ROM_TYPE{
        MIUI_ROM(),
        EMUI_ROM(),
        OPPO_ROM(),
        OTHER_ROM()
    }


}
