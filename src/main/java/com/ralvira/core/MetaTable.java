/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.ralvira.core;

public class MetaTable {
}
