/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.melveren.helpers;

public class CardViewHandler
{
}
