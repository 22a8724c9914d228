/*
 * Declares an empty class with no fields or methods.
 */
package com.ixtavik.android.jo.util;

public class XmlParserHakRss {
}
