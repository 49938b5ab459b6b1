/*
 * Maps each storage class to its wire string, which toString returns; fromValue reverses this by
 * an exact, case-sensitive scan of all constants and throws IllegalArgumentException when none
 * matches, null included.
 */
package com.sina.cloudstorage.services.scs.model;

public enum StorageClass {
   Standard("STANDARD"),
   ReducedRedundancy("REDUCED_REDUNDANCY"),
   Glacier("GLACIER");
 
 
   private final String storageClassId;
 
 
   private StorageClass(String id)
   {
     this.storageClassId = id;
   }
 
 
   public static StorageClass fromValue(String value)
     throws IllegalArgumentException
   {
     for (StorageClass storageClass : values()) {
       if (storageClass.toString().equals(value)) {
         return storageClass;
       }
     }
 
     throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
   }
 
 
   @Override
   public String toString()
   {
     return this.storageClassId;
   }
 }
