/*
 * An empty class with no fields or methods.
 */
package com.sina.sports.community.utlis;

public class UploadPost {}
