/*
 * Empty type, returned by BasePurchasesFragment.getActionBarItem.
 */
package com.quateren.logotest.data_obj;

public class ActionBarItem {
}
