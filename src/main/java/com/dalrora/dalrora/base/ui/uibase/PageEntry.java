/*
 * Pairs a page host with an index, which is -1 by default.
 */
package com.dalrora.dalrora.base.ui.uibase;

public class PageEntry {
   PageHost target;
    int index = -1;
}
